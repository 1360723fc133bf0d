/*
 * Fills RestaurantDetailAdapter's @RootContext activity field. The constructor passes the context
 * to the parent and keeps its own copy. init_ then sets restaurantActivity2_2 only when that
 * context is a RestaurantActivity2_2, and otherwise logs a warning and leaves the field null, or
 * unchanged after an earlier set.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.util.Log;

import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;

public final class RestaurantDetailAdapter_
  extends RestaurantDetailAdapter
{
  private Context context_;

  private RestaurantDetailAdapter_(Context context)
  {
    super(context);
    this.context_ = context;
    init_();
  }

  public static RestaurantDetailAdapter_ getInstance_(Context context)
  {
    return new RestaurantDetailAdapter_(context);
  }

  private void init_()
  {
    if ((this.context_ instanceof RestaurantActivity2_2))
    {
      this.restaurantActivity2_2 = ((RestaurantActivity2_2)this.context_);
      return;
    }
    // Calls getClass on context_, so a null context throws NullPointerException here.
    Log.w(RestaurantDetailAdapter_.class.getSimpleName(), "Due to Context class " + this.context_.getClass().getSimpleName() + ", the @RootContext RestaurantActivity2_2 won't be populated");
  }

  /**
   * Reruns init_ with the new context; the parent's constructor-set context is not changed.
   */
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
}
