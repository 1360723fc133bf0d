/*
 * Connects SetMealPresenter to a HellListView through the SetMealListView callbacks. afterViews
 * wires the listeners, asks for the first page and turns on the refresh indicator. The presenter
 * answers through firstPageDataLoaded, nextPageDataLoaded or showError, and each of these turns
 * the indicator off. Pages fill IndexAdapter, which the tap handler reads by list position.
 */
package best.sometimes.presentation.view.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.presenter.SetMealPresenter;
import best.sometimes.presentation.view.SetMealListView;
import best.sometimes.presentation.view.activity.MainActivity;
import best.sometimes.presentation.view.activity.SetMealDetailActivity_;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2;
import best.sometimes.presentation.view.adapter.IndexAdapter;
import best.sometimes.presentation.view.component.HellListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 套餐列表: first page from the cache or server on start, pull to refresh from the server, next
 * page when the end of the list shows. A tap opens the set meal.
 */
@EFragment(R.layout.fragment_index)
public class SetMealListFragment extends BaseFragment implements SetMealListView {

    @ViewById
    HellListView hellLV;

    @Bean
    IndexAdapter adapter;

    @Bean
    SetMealPresenter setMealPresenter;

    @AfterViews
    public void afterViews() {
        // The presenter gets its view before any request, so it can call back.
        setMealPresenter.setView(this);
        hellLV.setAdapter(adapter);
        hellLV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks the server for the first page again.
                setMealPresenter.getFirstPageSetMealListFromCloud();
            }
        });
        hellLV.setOnLastItemVisibleListener(new HellListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                setMealPresenter.getNextPageSetMealListFromCloud();
            }
        });
        hellLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header, so the position is the adapter index.
                ArticleVOList articleVOList = adapter.getItem(position);
                // The old main screen opens the old detail screen.
                if (getActivity() instanceof MainActivity) {
                    // The generated intent builder for SetMealDetailActivity carries the id and
                    // the limit flag.
                    SetMealDetailActivity_.intent(getActivity())
                            .setMealId(articleVOList.getId())
                            .isLimitActive(articleVOList.isLimitActivity())
                            .start();
                } else {
                    // Other hosts open SetMealActivity2_2 with the whole item, and the last
                    // argument is passed as false.
                    startActivity(SetMealActivity2_2.getCallingIntent(getActivity(), articleVOList, articleVOList.isLimitActivity(), false));
                }
            }
        });

        setMealPresenter.initSetMealList();
        // Posted to run after the list is attached and laid out.
        hellLV.post(new Runnable() {
            @Override
            public void run() {
                hellLV.setRefreshing(true);
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @UiThread
    @Override
    public void hideLoading() {
        // @UiThread lets the presenter call this from any thread.
        hellLV.setRefreshing(false);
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
        // The indicator stops on errors too, so a failed refresh can be pulled again.
        hellLV.setRefreshing(false);
        super.showError(errorBundle);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void firstPageDataLoaded(List<ArticleVOList> articleVOList) {
        hideLoading();
        // A null first page keeps the current items, and a list replaces them.
        if (articleVOList != null) {
            adapter.setSetMealVOList(articleVOList);
            adapter.notifyDataSetChanged();
        }
    }

    @UiThread
    @Override
    public void nextPageDataLoaded(List<ArticleVOList> articleVOList) {
        hideLoading();
        // Pages are appended, and a null or empty page changes nothing.
        if (articleVOList != null && articleVOList.size() > 0) {
            adapter.addSetMealVOList(articleVOList);
            adapter.notifyDataSetChanged();
        }
    }
}
