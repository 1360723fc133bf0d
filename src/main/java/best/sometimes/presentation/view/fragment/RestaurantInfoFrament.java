/*
 * Shows a restaurant's photo, business hours, average spend, address and phone number, and turns
 * taps on the address and phone rows into the address screen or a phone call. The detail comes in
 * through renderView, and the copy it stores serves both afterViews and the click handlers.
 */
package best.sometimes.presentation.view.fragment;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.IntentUtils;
import best.sometimes.presentation.view.activity.AddressDetailActivity;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_restaurant_info)
public class RestaurantInfoFrament extends BaseFragment {
    @ViewById
    ImageView imageView;

    @ViewById
    TextView businessHoursTV;

    @ViewById
    TextView averageSpendTV;

    @ViewById
    TextView addressTV;

    @ViewById
    TextView phoneTV;

    private RestaurantDetailVO restaurantDetailVO;

    @AfterViews
    public void afterViews() {
        if (restaurantDetailVO != null) {
            renderView(restaurantDetailVO);
        }
    }

    /**
     * Fills the views from the given detail and keeps it for the click handlers. It may come before
     * this fragment has its views; afterViews then fills them. The average spend text stays
     * unchanged when there is no per-person price.
     */
    public void renderView(RestaurantDetailVO restaurantDetailVO) {
        this.restaurantDetailVO = restaurantDetailVO;
        // A null imageView means the views are not injected yet, so only the stored detail is kept
        // for afterViews.
        if (imageView == null) {
            return;
        }
        ImageLoader.getRequest(getActivity(), restaurantDetailVO.getPhoto().getOrigin()).into(imageView);
        businessHoursTV.setText(restaurantDetailVO.getBusinessHours());
        if (restaurantDetailVO.getPerPrice() != null) {
            averageSpendTV.setText(DoubleFormatUtils.format(restaurantDetailVO.getPerPrice().doubleValue()));
        }
        addressTV.setText(restaurantDetailVO.getAddress());
        phoneTV.setText(restaurantDetailVO.getPhone());
    }

    @Click
    public void addressRL() {
        // Taps before any detail has arrived do nothing.
        if (restaurantDetailVO != null) {
            startActivity(AddressDetailActivity.getCallingIntent(getActivity(), restaurantDetailVO));
        }
    }

    @Click
    public void phoneRL() {
        // Nothing is dialled before a detail arrives or when its phone text is null or empty, as
        // TextUtils.isEmpty covers both.
        if (restaurantDetailVO != null && !TextUtils.isEmpty(restaurantDetailVO.getPhone())) {
            IntentUtils.phoneCall(getActivity(), restaurantDetailVO.getPhone());
        }
    }
}
