/*
 * Creates SetMealDetailAdapter through getInstance_ and assigns its context field when the given
 * Context is a SetMealDetailActivity. Otherwise it logs a warning and leaves the field unset, and
 * getView then passes that field to the item builders.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.util.Log;

import best.sometimes.presentation.view.activity.SetMealDetailActivity;

public final class SetMealDetailAdapter_
    extends SetMealDetailAdapter
{

    private Context context_;

    private SetMealDetailAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SetMealDetailAdapter_ getInstance_(Context context) {
        return new SetMealDetailAdapter_(context);
    }

    private void init_() {
        if (context_ instanceof SetMealDetailActivity) {
            this.context = ((SetMealDetailActivity) context_);
        } else {
            Log.w("SetMealDetailAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext SetMealDetailActivity won't be populated");
        }
    }

    /**
     * Reruns the check with a new context; one that does not match keeps the previous activity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
