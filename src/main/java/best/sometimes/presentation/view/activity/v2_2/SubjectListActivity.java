/*
 * Shows a paged, pull-to-refresh list of subjects backed by SubjectListAdapter and ThemePresenter.
 * afterViews wires up the list: a refresh reloads the first page, reaching the last visible item
 * asks for the next page, and tapping a row opens SubjectActivity for that subject's id. The
 * presenter answers through onFirstPageDataLoaded, which replaces the adapter's contents, or
 * onNextPageDataLoaded, which appends to them. Both callbacks, and showError, clear the refresh
 * indicator first.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.presenter.ThemePresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.ThemeListView;
import best.sometimes.presentation.view.adapter.SubjectListAdapter;
import best.sometimes.presentation.view.component.HellListView;
import best.sometimes.presentation.view.component.TitleBar;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_subject_list)
public class SubjectListActivity extends BaseActivity implements ThemeListView {

    @ViewById
    TitleBar titleBar;
    @ViewById
    HellListView hellLV;

    /**
     * Holds the loaded themes: replaced by each first page and extended by each later page.
     */
    @Bean
    SubjectListAdapter adapter;

    @Bean
    ThemePresenter themePresenter;

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        themePresenter.setView(this);
        titleBar.setTitle("专题");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hellLV.setAdapter(adapter);
        hellLV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging; its result arrives in onFirstPageDataLoaded and
                // replaces the list.
                themePresenter.getThemesFirstPage();
            }
        });
        hellLV.setOnLastItemVisibleListener(new HellListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Paging position is tracked inside the presenter; this only asks it for the page
                // after the last one loaded.
                themePresenter.getThemesNextPage();
            }
        });
        hellLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the clicked position as an adapter index and opens that theme's detail
                // screen by its id.
                startActivity(SubjectActivity.getCallingIntent(mActivity,adapter.getItem(position).getId()));
            }
        });
        themePresenter.getThemesFirstPage();
        // Posted so the refresh indicator appears after the list is laid out, covering the
        // first-page load started just above.
        hellLV.post(new Runnable() {
            @Override
            public void run() {
                hellLV.setRefreshing(true);
            }
        });
    }

    /**
     * No extras are needed, because the list always starts from the first page.
     */
    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(SubjectListActivity.class));
        return intent;
    }

    //------------------------------------------interface-----------------------------------------


    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        hellLV.setRefreshing(false);
        DialogUtils.dismiss();
    }

    @UiThread
    @Override
    public void showError(ErrorBundle errorBundle) {
        super.showError(errorBundle);
        // Runs the base error handling, then clears the indicator so a failed page load does not
        // leave it spinning.
        hellLV.setRefreshing(false);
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
    public void onFirstPageDataLoaded(List<ThemeListVO> themeListVOs) {
        // The indicator is cleared before the null check, so a null result only skips the adapter
        // update.
        hideLoading();
        if (themeListVOs == null)
            return;
        // Replaces the adapter's contents, which drops any pages loaded before a refresh.
        adapter.setThemeVOs(themeListVOs);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    @Override
    public void onNextPageDataLoaded(List<ThemeListVO> themeListVOs) {
        hideLoading();
        if (themeListVOs == null)
            return;
        // Appends to the existing themes, so earlier pages stay visible above the new ones.
        adapter.addThemeVOs(themeListVOs);
        adapter.notifyDataSetChanged();
    }
}
