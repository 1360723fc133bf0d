/*
 * Fills the @RootContext activity field of CouponListAdapter. getInstance_ builds an instance from
 * a context, and init_ copies that context into the field only when it is a CouponListActivity.
 * For any other context, init_ logs a warning and leaves the field as it was.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.util.Log;

import best.sometimes.presentation.view.activity.CouponListActivity;

public final class CouponListAdapter_
  extends CouponListAdapter
{
  private Context context_;

  private CouponListAdapter_(Context context)
  {
    this.context_ = context;
    init_();
  }

  public static CouponListAdapter_ getInstance_(Context context)
  {
    return new CouponListAdapter_(context);
  }

  private void init_()
  {
    if ((this.context_ instanceof CouponListActivity))
    {
      this.context = ((CouponListActivity)this.context_);
      return;
    }
    // Calls getClass on context_, so a null context throws here.
    Log.w(CouponListAdapter_.class.getSimpleName(), "Due to Context class " + this.context_.getClass().getSimpleName() + ", the @RootContext CouponListActivity won't be populated");
  }

  /**
   * Swaps the stored context and reruns init_; a context that is not a CouponListActivity leaves
   * the earlier activity in place.
   */
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
}
