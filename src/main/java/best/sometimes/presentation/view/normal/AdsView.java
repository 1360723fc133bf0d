/*
 * Shows a swipeable strip of ads with a row of indicator dots under it. afterViews creates the
 * pager adapter and a page listener, so updateView may only run once the layout is bound.
 * updateView then builds one item view per ad, hands the list to the adapter and sets which dots
 * are visible. Each page change marks its matching dot as active.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.item.AdItemView;
import best.sometimes.presentation.view.item.AdItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_ads)
public class AdsView extends RelativeLayout {
  @ViewById
  ViewPager viewPager;
  @ViewById
  LinearLayout pagerIndicatorLL;

  /**
   * Set only by the constructor that takes the main activity; the two attribute constructors leave
   * it null. updateView passes it to AdItemView_.build.
   */
  private MainActivity2_2 context;
  private AdsAdapter adapter;

  public AdsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public AdsView(MainActivity2_2 context) {
    super(context);
    this.context = context;
  }

  /**
   * Runs once the layout views are bound, so viewPager and pagerIndicatorLL are non-null here; the
   * adapter made here is the one updateView fills later.
   */
  @AfterViews
  public void afterViews() {
    adapter = new AdsAdapter(getContext());
    viewPager.setAdapter(adapter);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the highlighted dot in step with the page the user lands on.
        updatePagerIndicator(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Hides every dot first, then shows one dot per ad, starting at the first child. For example, 5
   * dots in the layout and 3 ads leave dots 0 to 2 visible and dots 3 and 4 gone.
   */
  private void initPagerIndicator(List<AdvertisingVO> ads) {
    for (int i = 0; i < pagerIndicatorLL.getChildCount(); i++) {
      pagerIndicatorLL.getChildAt(i).setVisibility(View.GONE);
    }
    for (int i = 0; i < ads.size(); i++) {
      pagerIndicatorLL.getChildAt(i).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Resets every dot to the normal drawable and then sets only the dot at currentItem to active,
   * so exactly one dot is highlighted afterwards.
   */
  private void updatePagerIndicator(int currentItem) {
    for (int i = 0; i < pagerIndicatorLL.getChildCount(); i++) {
      pagerIndicatorLL.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_nor);
    }
    pagerIndicatorLL.getChildAt(currentItem).setBackgroundResource(R.drawable.page_indicator_active);
  }

  /**
   * Each call builds fresh item views for the whole list. Because getItemPosition returns
   * POSITION_NONE, notifyDataSetChanged then drops every old page and instantiates the new ones.
   */
  public void updateView(List<AdvertisingVO> ads) {
    initPagerIndicator(ads);
    List<View> views = new ArrayList<>();
    for (AdvertisingVO ad : ads) {
      AdItemView adItemView = AdItemView_.build(context);
      views.add(adItemView);
      adItemView.bind(ad);
    }
    LogUtils.e("view size:" + views.size());
    adapter.setViews(views);
    adapter.notifyDataSetChanged();
  }

  /**
   * Pages are the item views themselves: instantiateItem returns the view as the page key, and
   * isViewFromObject matches on identity.
   */
  public class AdsAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();
    private Context context;

    public AdsAdapter(Context context) {
      this.context = context;
    }

    @Override
    public int getCount() {
      return views.size();
    }

    public List<View> getViews() {
      return views;
    }

    /**
     * Replaces the list reference without notifying the pager, so the caller must call
     * notifyDataSetChanged afterwards, as updateView does.
     */
    public void setViews(List<View> views) {
      this.views = views;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // This holds because instantiateItem returns the page view itself as its key object.
      return view == object;
    }

    // After setViews every page is rebuilt, so that new ads replace the old pages.
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Detaches the page view that the pager is dropping; the view stays in the list and can be
      // added again later.
      container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
      ((ViewPager) container).addView(views.get(position));
      // The view added to the container is the same object returned as the key.
      return views.get(position);
    }
  }
}
