/*
 * Subclass whose init_ does nothing. The constructor hands the context to the parent, which builds
 * every page from it. rebind changes only context_, not the parent's context, so pages keep using
 * the original context unless setContext is called.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;

public final class RestaurantIntroduceFirstViewAdapter_
  extends RestaurantIntroduceFirstViewAdapter
{
  private Context context_;

  private RestaurantIntroduceFirstViewAdapter_(Context context)
  {
    super(context);
    this.context_ = context;
    init_();
  }

  public static RestaurantIntroduceFirstViewAdapter_ getInstance_(Context context)
  {
    return new RestaurantIntroduceFirstViewAdapter_(context);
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
