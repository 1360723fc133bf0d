/*
 * Home page variant that lists content sections in a HellListView and uses a blocking progress
 * dialog instead of a pull spinner. afterViews binds IndexPresenter, starts the load and opens the
 * dialog. hideLoading closes the dialog when the presenter reports back through onDataLoaded. That
 * callback gathers four titled sections, orders them by time and hands them to the adapter. Each
 * time the bus reports main page index 0, the data is requested again without the dialog.
 */
package best.sometimes.presentation.view.fragment;

import android.content.Context;

import best.sometimes.R;
import best.sometimes.presentation.event.MainActivityPageIndexChangedEvent;
import best.sometimes.presentation.model.vo.IndexInnerVO;
import best.sometimes.presentation.model.vo.IndexVO;
import best.sometimes.presentation.presenter.IndexPresenter;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.IndexView;
import best.sometimes.presentation.view.adapter.IndexAdapter2_2_2;
import best.sometimes.presentation.view.component.HellListView;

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

@EFragment(R.layout.fragment_index2_2_2)
public class IndexFragment2_2_2 extends BaseFragment implements IndexView {

    @Bean
    IndexAdapter2_2_2 adapter;

    @Bean
    IndexPresenter indexPresenter;

    @ViewById
    HellListView hellLV;

    public IndexFragment2_2_2() {
    }

    @AfterInject
    public void afterInject() {

    }

    @AfterViews
    public void afterViews() {

        // The view must be bound before initIndexData, because the result comes back through
        // onDataLoaded.
        indexPresenter.setView(this);
        hellLV.setAdapter(adapter);


        indexPresenter.initIndexData();
        // The dialog stays open until hideLoading calls DialogUtils.dismiss from onDataLoaded.
        DialogUtils.with(getActivity()).showHellProgressDialog();
    }


    @Subscribe
    public void onMainActivityPageIndexChanged(MainActivityPageIndexChangedEvent event) {
        // Reloads after a page switch do not show the dialog; the list is simply updated when the
        // data arrives.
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
        DialogUtils.dismiss();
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
        // The dialog is closed before the null check, so it also goes away when no data came back.
        hideLoading();
        if (indexVO != null) {
            List<IndexInnerVO> indexInnerVOs = new ArrayList<>();
            // setTitle returns the section list itself, which lets each section be labelled while
            // it is added.
            indexInnerVOs.add(indexVO.getHotArticleList().setTitle("热门套餐"));
            indexInnerVOs.add(indexVO.getHotRestaurantList().setTitle("热门餐厅"));
            indexInnerVOs.add(indexVO.getNewArticleList().setTitle("最新套餐"));
            indexInnerVOs.add(indexVO.getNewThemeList().setTitle("精选专题"));
            //按照时间进行倒序排列
            Collections.sort(indexInnerVOs, new Comparator<IndexInnerVO>() {
                @Override
                public int compare(IndexInnerVO lhs, IndexInnerVO rhs) {
                    // A section with a smaller time than the other is placed after it. For
                    // example, lhs=100 and rhs=200 gives 1, so the section with 200 comes first.
                    return lhs.getTime() < rhs.getTime() ? 1 : -1;
                }
            });

            // The adapter's sections are replaced as a whole before the list is redrawn.
            adapter.setIndexInnerVOs(indexInnerVOs);
            adapter.notifyDataSetChanged();
        }

    }

}
