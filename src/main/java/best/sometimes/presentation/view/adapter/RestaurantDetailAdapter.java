/*
 * Pages through restaurant detail entries with two kinds of page. Position 0 uses a
 * RestaurantIntroduceFirstView, and every later position uses a RestaurantIntroduceSecondView.
 * Each kind is built at most once, from restaurantActivity2_2, kept in a field and rebound with
 * that position's entry on every instantiateItem. That field must hold the activity before the
 * first page is built. getRestaurantIntroduceSecondView hands out the cached second view.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.normal.RestaurantIntroduceFirstView;
import best.sometimes.presentation.view.normal.RestaurantIntroduceFirstView_;
import best.sometimes.presentation.view.normal.RestaurantIntroduceSecondView;
import best.sometimes.presentation.view.normal.RestaurantIntroduceSecondView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RestaurantDetailAdapter extends PagerAdapter {
    private List<RestaurantDetailVO> restaurantDetailVOs = new ArrayList<>();
    private RestaurantIntroduceFirstView restaurantIntroduceFirstView;
    private RestaurantIntroduceSecondView restaurantIntroduceSecondView;
    @RootContext
    RestaurantActivity2_2 restaurantActivity2_2;
    /**
     * Set by the constructor; instantiateItem builds views from restaurantActivity2_2 instead.
     */
    private Context context;

    public RestaurantDetailAdapter(Context context) {
        this.context = context;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position == 0) {
            // Built once and then kept, so later calls rebind the same instance rather than
            // creating another.
            if (restaurantIntroduceFirstView == null) {
                restaurantIntroduceFirstView = RestaurantIntroduceFirstView_.build(restaurantActivity2_2);
            }
            // Rebinding on each call makes the reused view show the current list entry.
            restaurantIntroduceFirstView.bind(restaurantActivity2_2, restaurantDetailVOs.get(position));
            view = restaurantIntroduceFirstView;
        } else {
            // Every position from 1 on shares this one instance; each call rebinds it to that
            // position's entry, so binding position 2 replaces what position 1 showed.
            if (restaurantIntroduceSecondView == null) {
                restaurantIntroduceSecondView = RestaurantIntroduceSecondView_.build(restaurantActivity2_2);
            }
            restaurantIntroduceSecondView.bind(restaurantActivity2_2, restaurantDetailVOs.get(position));
            view = restaurantIntroduceSecondView;

        }
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from the pager only; the cached field keeps it for the next
        // instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return restaurantDetailVOs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    public List<RestaurantDetailVO> getRestaurantDetailVOs() {
        return restaurantDetailVOs;
    }

    public void setRestaurantDetailVOs(List<RestaurantDetailVO> restaurantDetailVOs) {
        // Replaces the list without notifying the pager; the cached views keep their old data
        // until rebound.
        this.restaurantDetailVOs = restaurantDetailVOs;
    }

    public RestaurantIntroduceSecondView getRestaurantIntroduceSecondView() {
        // Stays null until a page at position 1 or later has been instantiated.
        return restaurantIntroduceSecondView;
    }
}
