/*
 * Subclass of IndexHeaderBannerAdapter built through getInstance_. Its init_ does nothing, so
 * rebind only records the new context and sets no other field.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;

public final class IndexHeaderBannerAdapter_
  extends IndexHeaderBannerAdapter
{
  private Context context_;

  private IndexHeaderBannerAdapter_(Context context)
  {
    this.context_ = context;
    init_();
  }

  public static IndexHeaderBannerAdapter_ getInstance_(Context context)
  {
    return new IndexHeaderBannerAdapter_(context);
  }

  private void init_()
  {
  }

  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
}
