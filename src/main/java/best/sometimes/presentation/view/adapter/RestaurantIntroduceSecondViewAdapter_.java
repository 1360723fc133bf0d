/*
 * Creates the adapter through getInstance_ and fills restaurantActivity2_2 from the given context
 * when that context is a RestaurantActivity2_2. For any other context it logs a warning and leaves
 * the field unassigned.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.util.Log;

import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;

public final class RestaurantIntroduceSecondViewAdapter_
    extends RestaurantIntroduceSecondViewAdapter
{

    private Context context_;

    private RestaurantIntroduceSecondViewAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static RestaurantIntroduceSecondViewAdapter_ getInstance_(Context context) {
        return new RestaurantIntroduceSecondViewAdapter_(context);
    }

    private void init_() {
        if (context_ instanceof RestaurantActivity2_2) {
            this.restaurantActivity2_2 = ((RestaurantActivity2_2) context_);
        } else {
            Log.w("RestaurantIntroduceSecondViewAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext RestaurantActivity2_2 won't be populated");
        }
    }

    /**
     * Reruns the same check with a new context; if the new one is not the activity, any previously
     * assigned activity stays in place.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
