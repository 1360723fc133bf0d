/*
 * Home page that shows its content sections as pages of a vertical view pager, with
 * pull-to-refresh allowed only on the first page. afterViews binds IndexPresenter, starts the
 * first load and shows the spinner. The presenter answers through two onDataLoaded overloads. One
 * builds three titled sections ordered newest first and hands them to the adapter. The other
 * stores the ad list and passes it to showAdsPopView, which only goes ahead while
 * currentPagerPosition, taken from the bus event, is 0.
 */
package best.sometimes.presentation.view.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.event.MainActivityPageIndexChangedEvent;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.IndexInnerVO;
import best.sometimes.presentation.model.vo.IndexVO;
import best.sometimes.presentation.presenter.IndexPresenter;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.HomePageAdView;
import best.sometimes.presentation.view.IndexView;
import best.sometimes.presentation.view.adapter.IndexAdapter2_2;
import best.sometimes.presentation.view.component.VerticalViewPager;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_index2_2)
public class IndexFragment2_2 extends BaseFragment implements IndexView, HomePageAdView {

    @Bean
    IndexAdapter2_2 adapter;

    @Bean
    IndexPresenter indexPresenter;

    @ViewById
    VerticalViewPager verticalViewPager;

    @ViewById
    SwipeRefreshLayout swipeRL;

    @ViewById
    View headerV;


    private List<AdvertisingVO> ads;

    public IndexFragment2_2() {
    }

    @AfterInject
    public void afterInject() {

    }

    @AfterViews
    public void afterViews() {
        initADs();
        indexPresenter.setView(this);
        verticalViewPager.setAdapter(adapter);

        // Swipe-to-refresh is enabled only while the first vertical page is selected. For example,
        // selecting page 2 disables it, so a downward drag there scrolls the pager instead of
        // triggering a reload.
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
                indexPresenter.getIndexData();
            }
        });

        // The first load starts as soon as the view is bound; later reloads come from page-index
        // events and pulls.
        indexPresenter.initIndexData();

        // The call is posted instead of made directly, so the spinner is set after the view has
        // been through its current UI pass.
        swipeRL.post(new Runnable() {
            @Override
            public void run() {
                swipeRL.setRefreshing(true);
            }
        });

        delayGetAds();
    }

    /**
     * The generated subclass runs this on the main thread about 1000 ms after it is called.
     */
    @UiThread(delay = 1000)
    public void delayGetAds() {
    }

    private void initADs() {

    }

    public void moveToFirstItem() {
        verticalViewPager.setCurrentItem(0);
    }

    /**
     * Holds the main activity's last reported page index. It starts at 0 to match the page that is
     * shown first, and showAdsPopView reads it.
     */
    private int currentPagerPosition = 0;

    @Subscribe
    public void onMainActivityPageIndexChanged(MainActivityPageIndexChangedEvent event) {
        // The index is recorded for every event, but only index 0 triggers a reload.
        currentPagerPosition = event.position;
        if (event.position == 0) {
            indexPresenter.initIndexData();
        }
    }

    @Override
    public void showLoading() {
    }

    @UiThread
    @Override
    public void hideLoading() {
        swipeRL.setRefreshing(false);
        DialogUtils.dismiss();
    }

    @UiThread
    @Override
    public void showError(ErrorBundle errorBundle) {
        swipeRL.setRefreshing(false);
        super.showError(errorBundle);
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void onDataLoaded(IndexVO indexVO) {
        hideLoading();
        if (indexVO != null) {
            List<IndexInnerVO> indexInnerVOs = new ArrayList<>();
            // setTitle returns the list object itself, so each section is labelled and added in
            // one chained call.
            indexInnerVOs.add(indexVO.getNewArticleList().setTitle("最新套餐"));
            indexInnerVOs.add(indexVO.getNewThemeList().setTitle("精选专题"));
            indexInnerVOs.add(indexVO.getAdList().setTitle("最新活动"));
            //按照时间进行倒序排列
            Collections.sort(indexInnerVOs, new Comparator<IndexInnerVO>() {
                @Override
                public int compare(IndexInnerVO lhs, IndexInnerVO rhs) {
                    // Sections with larger times come first. For example, times 300, 100 and 200
                    // become 300, 200, 100. Equal times compare as 0, so those sections keep their
                    // order.
                    return lhs.getTime() < rhs.getTime() ? 1 : (lhs.getTime() > rhs.getTime() ? -1 : 0);
                }
            });

            // The adapter's sections are replaced as a whole and the pager is then told to redraw
            // them.
            adapter.setIndexInnerVOs(indexInnerVOs);
            adapter.notifyDataSetChanged();
        }

    }

    @UiThread
    @Override
    public void onDataLoaded(List<AdvertisingVO> ads) {
        // The ads are stored before showAdsPopView runs, because that method reads the field
        // instead of taking a parameter.
        this.ads = ads;
        hideLoading();
        showAdsPopView();
    }

    @UiThread
    public void showAdsPopView() {
        // Ads are handled only while the home page is the current main page and a list has
        // arrived.
        if (currentPagerPosition != 0) return;
        if (ads == null) return;
        ads.size();
    }
}
