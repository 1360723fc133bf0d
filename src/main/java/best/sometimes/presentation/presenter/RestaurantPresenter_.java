/*
 * Subclass that supplies the restaurant repository: the private constructor and rebind both store
 * the context and call init_, which sets restaurantDataRepository from
 * RestaurantDataRepository_.getInstance_. getInstance_ returns a new presenter each time.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.RestaurantDataRepository_;

public final class RestaurantPresenter_
    extends RestaurantPresenter
{

    private Context context_;

    private RestaurantPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RestaurantPresenter_ getInstance_(Context context) {
        return new RestaurantPresenter_(context);
    }

    private void init_() {
        restaurantDataRepository = RestaurantDataRepository_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
