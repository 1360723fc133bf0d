/*
 * Shows a column page with two tabs: a pull-to-refresh article list and a scrolling stack of
 * editor rows. ColumnPresenter is bound to this fragment once the views exist, and it reports back
 * through onArticlesLoaded, onEditorsLoaded and showError. Each of those runs on the main thread,
 * stops the refresh spinner, and then either fills the adapter or rebuilds the editor rows.
 * Loading starts from the event bus: when the main page index becomes 1, both articles and editors
 * are requested. Tapping a tab swaps which view is visible and which title is dark, and opening
 * the editors tab fetches them again.
 */
package best.sometimes.presentation.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.event.MainActivityPageIndexChangedEvent;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.UserVOEditor;
import best.sometimes.presentation.presenter.ColumnPresenter;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.ColumnListView;
import best.sometimes.presentation.view.adapter.ColumnArticleAdapter;
import best.sometimes.presentation.view.component.HellListView;
import best.sometimes.presentation.view.item.AuthorsItemView_;

import com.squareup.otto.Subscribe;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_column2_2)
public class ColumnFragment2_2 extends BaseFragment implements ColumnListView {

    @Bean
    ColumnArticleAdapter adapter;

    @Bean
    ColumnPresenter columnPresenter;

    @ViewById
    HellListView hellLV;

    @ViewById
    ScrollView authorsSV;

    @ViewById
    LinearLayout authorsLL;

    @ViewById
    TextView authorTabTitleTV;
    @ViewById
    TextView articleTabTitleTV;


    public ColumnFragment2_2() {
    }

    @AfterInject
    public void afterInject() {

    }

    @AfterViews
    public void afterViews() {
        // The presenter must know its view before any initColumn call, because every result is
        // delivered back through these view methods.
        columnPresenter.setView(this);
        hellLV.lv.setTransitionEffect(1);
        hellLV.setAdapter(adapter);
        // A pull only reloads the article list; editors are refreshed by page switches and by
        // opening the editors tab.
        hellLV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                columnPresenter.initColumn();
            }
        });
    }

    public void moveToFirstItem() {
        // When the editors tab is showing, the list is GONE and this call does nothing.
        if (hellLV.getVisibility() == View.VISIBLE) hellLV.lv.smoothScrollToPosition(0);
    }

    @Subscribe
    public void onMainActivityPageIndexChanged(MainActivityPageIndexChangedEvent event) {
        // Other page indexes are ignored, so switching to another page never starts a load here.
        if (event.position == 1) {

            columnPresenter.initColumn();
            columnPresenter.getEditorsFromCloud();

            // The spinner is shown only while the adapter is empty, so revisiting a filled list
            // reloads without the indicator.
            if (adapter.getCount() <= 0) {
                // The call is queued on the view's message queue instead of running at once, so
                // the spinner is set after the current UI pass.
                hellLV.post(new Runnable() {
                    @Override
                    public void run() {
                        hellLV.setRefreshing(true);
                    }
                });
            }
        }
    }

    // two editors per row; an odd last editor gets a row of its own
    private void renderAuthors(List<UserVOEditor> editors) {
        // Old rows are cleared first, so repeated loads replace the rows instead of appending
        // duplicates.
        authorsLL.removeAllViews();
        for (int i = 0; i < editors.size(); i++) {
            // Each odd index closes a pair. With 5 editors, i=1 adds (0,1) and i=3 adds (2,3); the
            // check below then adds (4,null), giving 3 rows. An empty list leaves the layout
            // empty.
            if (i % 2 == 1) {
                authorsLL.addView(AuthorsItemView_.build(getActivity()).bind(editors.get(i - 1), editors.get(i)));
            }
        }
        if (editors.size() % 2 != 0) {
            // The null second slot stands for the empty half of the last row.
            authorsLL.addView(AuthorsItemView_.build(getActivity()).bind(editors.get(editors.size() - 1), null));
        }
    }

    @Click({R.id.articleBtn, R.id.authorBtn})
    public void changeView(View v) {
        int activeColor = Color.parseColor("#2d2d2d");
        int inactiveColor = Color.parseColor("#818181");
        // Only the two tab buttons are wired to this handler; any other id changes nothing.
        switch (v.getId()) {
            case R.id.articleBtn:
                hellLV.setVisibility(View.VISIBLE);
                authorsSV.setVisibility(View.GONE);
                articleTabTitleTV.setTextColor(activeColor);
                authorTabTitleTV.setTextColor(inactiveColor);
                break;
            case R.id.authorBtn:
                authorsSV.setVisibility(View.VISIBLE);
                hellLV.setVisibility(View.GONE);
                authorTabTitleTV.setTextColor(activeColor);
                articleTabTitleTV.setTextColor(inactiveColor);
                // Editors are fetched on every visit to this tab, and the result arrives in
                // onEditorsLoaded.
                columnPresenter.getEditorsFromCloud();
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @UiThread
    @Override
    public void hideLoading() {
        hellLV.setRefreshing(false);
        // This also closes any progress dialog opened through DialogUtils, not just the list's
        // spinner.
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
        // The spinner is stopped first so it does not keep turning behind the error shown by the
        // base class.
        hellLV.setRefreshing(false);
        super.showError(errorBundle);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void onArticlesLoaded(List<ColumnVOList> columnVOList) {
        hideLoading();
        // A null result still ends loading but leaves the current list untouched.
        if (columnVOList != null) {
            adapter.setColumnVOLists(columnVOList);
            adapter.notifyDataSetChanged();
        }
    }

    @UiThread
    @Override
    public void onEditorsLoaded(List<UserVOEditor> editors) {
        hideLoading();
        // On a null result the existing editor rows stay in place.
        if (editors != null) {
            renderAuthors(editors);
        }
    }
}
