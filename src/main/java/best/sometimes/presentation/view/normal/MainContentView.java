/*
 * Hosts the main screen's three-tab ViewPager and its tab header. Once the views are bound, it
 * creates the three fragments and adds them to a fragment adapter backed by the activity's support
 * fragment manager. Tapping a tab either switches to that page or, if the tab is already showing,
 * asks its fragment to move to its first item. Each page selection posts the new index on the
 * activity's bus and recolors the tab titles and underline indicators.
 */
package best.sometimes.presentation.view.normal;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.event.MainActivityPageIndexChangedEvent;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.view.adapter.ViewPagerFragmentAdapter;
import best.sometimes.presentation.view.fragment.ColumnFragment2_2;
import best.sometimes.presentation.view.fragment.IndexFragment2_2;
import best.sometimes.presentation.view.fragment.RestaurantListFragment;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_main_content)
public class MainContentView extends RelativeLayout{
  @ViewById
  ViewPager viewPager;
  /**
   * The hosting activity; it supplies the fragment manager and the bus that page changes are
   * posted on.
   */
  private BaseActivity context;
  @ViewById
  TextView firstTabTitleTV;
  @ViewById
  TextView secondTabTitleTV;
  @ViewById
  TextView thirdTabTitleTV;
  @ViewById
  View firstTabIndicatorV;
  @ViewById
  View secondTabIndicatorV;
  @ViewById
  View thirdTabIndicatorV;

  private ViewPagerFragmentAdapter adapter;
  private MainOnPageChangeListener mainOnPageChangeListener;
  private IndexFragment2_2 indexFragment2_2;
  private ColumnFragment2_2 columnFragment2_2;
  private RestaurantListFragment restaurantListFragment;

  public MainContentView(BaseActivity context) {
    super(context);
    this.context = context;
  }

  @AfterInject
  public void afterInject() {
    // initViewPager attaches this listener to the pager, so it must be created before afterViews
    // runs.
    mainOnPageChangeListener = new MainOnPageChangeListener();
  }

  @AfterViews
  public void afterViews() {
    initViewPager();
  }

  private void initViewPager() {
    // The fragment order added below fixes the page indexes: 0 is the index, 1 the columns, 2 the
    // restaurant list. clickTabs and onPageSelected rely on this order.
    indexFragment2_2 = (IndexFragment2_2) ClassUtils.getAAFragmentInstance(IndexFragment2_2.class);
    columnFragment2_2 = (ColumnFragment2_2) ClassUtils.getAAFragmentInstance(ColumnFragment2_2.class);
    restaurantListFragment = (RestaurantListFragment) ClassUtils.getAAFragmentInstance(RestaurantListFragment.class);
    adapter = new ViewPagerFragmentAdapter(
        context.getSupportFragmentManager());
    adapter.addFragment(indexFragment2_2);
    adapter.addFragment(columnFragment2_2);
    adapter.addFragment(restaurantListFragment);

    viewPager.setOnPageChangeListener(mainOnPageChangeListener);
    viewPager.setAdapter(adapter);
    // With three pages, a limit of 2 keeps both other fragments alive from any page. For example,
    // on page 0, pages 1 and 2 are both within 2 and are not destroyed.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setCurrentItem(0);
  }

  @Click({R.id.firstTabLL, R.id.secondTabLL, R.id.thirdTabLL})
  public void clickTabs(View v) {
    switch (v.getId()) {
      case R.id.firstTabLL:
        // Tapping the tab that is already showing scrolls its fragment back to the first item
        // instead of reselecting the page.
        if (viewPager.getCurrentItem() == 0) {
          indexFragment2_2.moveToFirstItem();
        } else {
          viewPager.setCurrentItem(0);
        }
        break;
      case R.id.secondTabLL:
        if (viewPager.getCurrentItem() == 1) {
          columnFragment2_2.moveToFirstItem();
        } else {
          viewPager.setCurrentItem(1);
        }
        break;
      case R.id.thirdTabLL:
        if (viewPager.getCurrentItem() == 2) {
          restaurantListFragment.moveToFirstItem();
        } else {
          viewPager.setCurrentItem(2);
        }
        break;
    }
  }

  public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Posts only when both the activity and its bus exist, so a listener without them still
      // updates the tab header.
      if (context != null && context.bus != null) {
        context.bus.post(new MainActivityPageIndexChangedEvent(position));
      }

      int selectColor = Color.parseColor("#f86109");
      // All three tabs are reset to white with hidden indicators first, so only the selected tab
      // is highlighted. A position outside 0 to 2 leaves every tab reset.
      firstTabTitleTV.setTextColor(Color.WHITE);
      secondTabTitleTV.setTextColor(Color.WHITE);
      thirdTabTitleTV.setTextColor(Color.WHITE);
      firstTabIndicatorV.setVisibility(INVISIBLE);
      secondTabIndicatorV.setVisibility(INVISIBLE);
      thirdTabIndicatorV.setVisibility(INVISIBLE);
      switch (position) {
        case 0:
          firstTabTitleTV.setTextColor(selectColor);
          firstTabIndicatorV.setVisibility(VISIBLE);
          break;
        case 1:
          secondTabTitleTV.setTextColor(selectColor);
          secondTabIndicatorV.setVisibility(VISIBLE);
          break;
        case 2:
          thirdTabTitleTV.setTextColor(selectColor);
          thirdTabIndicatorV.setVisibility(VISIBLE);
          break;
      }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  }
}
