/*
 * Shows a restaurant's media as a swipeable pager with a "current/total" counter, and lets the
 * user move the activity's vertical pager to its second page. renderView runs from both bind and
 * afterViews, and it only attaches the adapter once a detail object with a media list is present.
 * While the view is attached, a detail-loaded event on the bus replaces the detail and re-renders
 * the pages. Each page selection updates the counter and posts the new index on the same bus.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.EventBus;
import best.sometimes.presentation.event.RestaurantActivityFirstViewPageChangedEvent;
import best.sometimes.presentation.event.RestaurantDetailLoadedEvent;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.adapter.RestaurantIntroduceFirstViewAdapter;

import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_restaurant_introduce)
public class RestaurantIntroduceFirstView extends RelativeLayout {
  @Bean
  EventBus bus;
  @ViewById
  ViewPager viewPager;
  @ViewById
  TextView indicatorTV;
  /**
   * Receives the media list in renderView; its data must be refreshed with notifyDataSetChanged
   * after each setMediaVOs call.
   */
  @Bean
  RestaurantIntroduceFirstViewAdapter adapter;

  private RestaurantDetailVO restaurantDetailVO;
  private RestaurantActivity2_2 restaurantActivity2_2;

  public RestaurantIntroduceFirstView(Context context) {
    super(context);
  }

  public RestaurantIntroduceFirstView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RestaurantIntroduceFirstView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Stores the activity used by bottomRL as well as the detail, then renders the pages.
   */
  public void bind(RestaurantActivity2_2 restaurantActivity2_2, RestaurantDetailVO restaurantDetailVO) {
    this.restaurantActivity2_2 = restaurantActivity2_2;
    this.restaurantDetailVO = restaurantDetailVO;
    renderView();
  }

  @AfterViews
  public void afterViews() {
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Shows the position counting from one, for example position 2 of 5 media items becomes
        // "3/5". A page can only be selected after renderView has set the adapter, and that
        // happens only when the detail and its media list are non-null.
        indicatorTV.setText(new StringBuilder(String.valueOf(position + 1)).append("/").
            append(restaurantDetailVO.getMediaList().size()).toString());

        // Lets other listeners on the bus follow which media page is showing.
        bus.post(new RestaurantActivityFirstViewPageChangedEvent(position));
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Covers the case where the detail arrived before the views were bound.
    renderView();
  }

  // Registered while in the window, so that a later RestaurantDetailLoadedEvent replaces the detail
  // and re-renders the pages, and the view of a closed screen gets no more events.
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
   * Without a detail or media list, nothing changes and the previous adapter and counter stay.
   * Otherwise the counter restarts at the first page, for example "1/4" for four media items.
   */
  private void renderView() {
    if (restaurantDetailVO != null && restaurantDetailVO.getMediaList() != null) {
      viewPager.setAdapter(adapter);
      adapter.setMediaVOs(restaurantDetailVO.getMediaList());
      adapter.notifyDataSetChanged();

      indicatorTV.setText("1/" + restaurantDetailVO.getMediaList().size());
    }
  }

  @Subscribe
  public void onRestaurantDetailLoaded(RestaurantDetailLoadedEvent event) {
    // The event's detail replaces whatever bind stored, and the pages are rebuilt from it.
    this.restaurantDetailVO = event.restaurantDetailVO;
    renderView();
  }

  @Click
  public void bottomRL() {
    // Ignored until bind has supplied the activity; index 1 is the second page of its vertical
    // pager.
    if (restaurantActivity2_2 != null) {
      restaurantActivity2_2.getVerticalViewPager().setCurrentItem(1);
    }
  }
}
