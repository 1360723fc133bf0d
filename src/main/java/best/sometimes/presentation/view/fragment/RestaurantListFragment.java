/*
 * Shows restaurants as pages of a vertical view pager, with pull-to-refresh, loading them through
 * RestaurantPresenter. Loading starts when a bus event reports that the main screen moved to page
 * index 2, and again on each swipe refresh. Results come back in onFirstPageDataLoaded, which
 * replaces the adapter's list. Swipe refresh is enabled only while the pager shows its first page.
 */
package best.sometimes.presentation.view.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.event.MainActivityPageIndexChangedEvent;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.presenter.RestaurantPresenter;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.RestaurantListView;
import best.sometimes.presentation.view.adapter.RestaurantListAdapter;
import best.sometimes.presentation.view.component.VerticalViewPager;

import com.squareup.otto.Subscribe;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_restaurant_list)
public class RestaurantListFragment extends BaseFragment implements RestaurantListView {
    @Bean
    RestaurantListAdapter adapter;

    @ViewById
    VerticalViewPager verticalViewPager;

    @Bean
    RestaurantPresenter restaurantPresenter;

    @ViewById
    SwipeRefreshLayout swipeRL;

    @AfterInject
    public void afterInject() {
    }

    @AfterViews
    public void afterViews() {
        // Registers this fragment as the presenter's view before any load can be requested.
        restaurantPresenter.setView(this);
        verticalViewPager.setAdapter(adapter);
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Refresh is allowed only at the top; for example, after paging to position 3 it
                // stays disabled until the pager is back at position 0.
                if (position == 0) {
                    swipeRL.setEnabled(true);
                } else {
                    swipeRL.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                restaurantPresenter.getFirstPageRestaurants();
            }
        });
    }

    public void moveToFirstItem() {
        // Jumps the pager straight back to the first restaurant page.
        verticalViewPager.setCurrentItem(0);
    }

    @Subscribe
    public void onMainActivityPageIndexChanged(MainActivityPageIndexChangedEvent event) {
        // Only a change to main page index 2 starts a load, and each such change reloads the first
        // page even when pages are already shown.
        if (event.position == 2) {
            restaurantPresenter.getFirstPageRestaurants();
            // The spinner is shown only while the adapter is empty, so a reload over existing
            // pages runs without it; it is posted so setRefreshing runs from the layout's message
            // queue.
            if (adapter.getCount() <= 0) {
                swipeRL.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRL.setRefreshing(true);
                    }
                });
            }
        }
    }

    @UiThread
    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        // Stops the swipe spinner and dismisses any progress dialog; the spinner is switched on
        // directly, not through showLoading.
        swipeRL.setRefreshing(false);
        DialogUtils.dismiss();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @UiThread
    @Override
    public void showError(ErrorBundle errorBundle) {
        // Only the spinner is stopped before the base class reports the error; unlike hideLoading,
        // no dialog is dismissed.
        swipeRL.setRefreshing(false);
        super.showError(errorBundle);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void onFirstPageDataLoaded(List<RestaurantVO> restaurantVOs) {
        // The new list replaces the adapter's content as a whole.
        hideLoading();
        adapter.setRestaurantVOs(restaurantVOs);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    @Override
    public void onNextPageDataLoaded(List<RestaurantVO> restaurantVOs) {

    }
}
