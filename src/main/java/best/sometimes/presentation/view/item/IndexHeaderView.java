/*
 * Home-page banner header made of a ViewPager with a page indicator. afterInject creates the
 * page-change listener first, then afterViews gives the pager the injected adapter and that
 * listener and collapses the pager and the indicator to zero height. updateView keeps them
 * collapsed when the list is null or empty. Otherwise it sets both to 145 dp, builds one page view
 * per list entry, puts them into the adapter and returns the indicator and the pager to the first
 * page.
 */
package best.sometimes.presentation.view.item;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.utils.DisplayUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.adapter.IndexHeaderBannerAdapter;
import best.sometimes.presentation.view.component.HellPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_index_header)
public class IndexHeaderView extends RelativeLayout {

    private MainActivity2_2 context;

    @ViewById
    ViewPager viewPager;

    @ViewById
    HellPageIndicator hellPageIndicator;

    @Bean
    IndexHeaderBannerAdapter adapter;

    /**
     * Created in afterInject, which runs before afterViews installs it on the pager, so it is
     * already set by then.
     */
    IndexHeaderOnPageChangeListener onPageChangeListener;

    public IndexHeaderView(MainActivity2_2 context) {
        super(context);
        this.context = context;
    }

    @AfterInject
    public void afterInject() {
        onPageChangeListener = new IndexHeaderOnPageChangeListener();
    }

    @AfterViews
    public void afterViews() {

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);

        // The pager and the indicator get the same LayoutParams object, so one height change
        // resizes both; a height of 0 hides the header until updateView receives data.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = 0;
        viewPager.setLayoutParams(layoutParams);
        hellPageIndicator.setLayoutParams(layoutParams);
    }

    public void updateView(List<AdvertisingVO> advertisingVOs) {
        if (advertisingVOs == null || advertisingVOs.size() == 0) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
            layoutParams.height = 0;
            viewPager.setLayoutParams(layoutParams);
            hellPageIndicator.setLayoutParams(layoutParams);
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        // Converts 145 dp to pixels for the current screen density.
        layoutParams.height = DisplayUtils.dip2px(context, 145);
        viewPager.setLayoutParams(layoutParams);
        hellPageIndicator.setLayoutParams(layoutParams);

        List<View> views = new ArrayList<View>();
        for (AdvertisingVO advertisingVO : advertisingVOs) {
            PanicBuyingActiveView panicBuyingActiveView = PanicBuyingActiveView_.build(context);
            views.add(panicBuyingActiveView);
        }
        LogUtils.e("view size:" + views.size());
        adapter.setViews(views);
        adapter.notifyDataSetChanged();
        // Resets the indicator to the new page count with the first page selected, matching the
        // setCurrentItem(0) call below.
        hellPageIndicator.updateView(adapter.getCount(), 0);
        viewPager.setCurrentItem(0);
    }


    public class IndexHeaderOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reads the page count from the adapter on every selection, so the indicator stays
            // correct after updateView replaces the pages.
            hellPageIndicator.updateView(adapter.getCount(), position);
            switch (position) {
                case 0:

                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
