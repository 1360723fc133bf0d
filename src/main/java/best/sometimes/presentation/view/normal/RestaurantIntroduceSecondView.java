/*
 * Shows a restaurant's detail in a pager whose adapter gets a two-entry list from bind. Every page
 * selection is posted on the shared event bus as a RestaurantActivitySecondViewPageChangedEvent.
 * tabsChanged moves the pager to the posted position, so each instance registered on the bus
 * follows the same page. The annotation framework fills the @ViewById and @Bean fields.
 * afterInject creates the page listener, and it has to run before afterViews attaches that
 * listener and the adapter.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.EventBus;
import best.sometimes.presentation.event.RestaurantActivitySecondViewPageChangedEvent;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.adapter.RestaurantIntroduceSecondViewAdapter;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_restaurant_introduce_second)
public class RestaurantIntroduceSecondView extends RelativeLayout {

    @ViewById
    ViewPager viewPager;

    @Bean
    RestaurantIntroduceSecondViewAdapter adapter;

    @Bean
    EventBus bus;

    private RestaurantDetailVO restaurantDetailVO;

    private RestaurantActivity2_2 restaurantActivity2_2;

    private MyOnPageChangeListener myOnPageChangeListener;

    public RestaurantIntroduceSecondView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RestaurantIntroduceSecondView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RestaurantIntroduceSecondView(Context context) {
        super(context);
    }

    /**
     * Runs before afterViews, so myOnPageChangeListener is not null when the pager receives it.
     */
    @AfterInject
    public void afterInject() {
        myOnPageChangeListener = new MyOnPageChangeListener();
    }

    @AfterViews
    public void afterViews() {
        // The listener is attached before the adapter, so selections caused by setting the adapter
        // already reach the bus.
        viewPager.setOnPageChangeListener(myOnPageChangeListener);
        viewPager.setAdapter(adapter);
    }

    // Registered while in the window, so tabsChanged receives page events, including the ones this
    // view posts itself, and the view of a closed screen gets no more of them.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Keeps both arguments and gives the adapter a fresh list, replacing whatever it showed
     * before.
     */
    public void bind(RestaurantActivity2_2 restaurantActivity2_2, RestaurantDetailVO restaurantDetailVO) {
        this.restaurantActivity2_2 = restaurantActivity2_2;
        this.restaurantDetailVO = restaurantDetailVO;
        // The list holds the same detail object twice: for one restaurant the adapter receives 2
        // entries that both point to that object.
        List<RestaurantDetailVO> restaurantDetailVOs = new ArrayList<>();
        restaurantDetailVOs.add(restaurantDetailVO);
        restaurantDetailVOs.add(restaurantDetailVO);
        adapter.setRestaurantDetailVOs(restaurantDetailVOs);
        // Without this call the pager would keep showing the adapter's previous data.
        adapter.notifyDataSetChanged();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Skips the post while the bus field is still unset, so no event goes out before
            // injection.
            if(bus != null) {
                bus.post(new RestaurantActivitySecondViewPageChangedEvent(position));
            }
        }

    }

    /**
     * Receives every page event on the bus, this view's own included, and moves the pager to the
     * page with that index; for example, selecting page 1 in any registered instance sets page 1
     * here.
     */
    @Subscribe
    public void tabsChanged(RestaurantActivitySecondViewPageChangedEvent event) {
        viewPager.setCurrentItem(event.position);
    }

    public RestaurantIntroduceSecondViewAdapter getAdapter() {
        return adapter;
    }
}
