/*
 * Shows a paged list of discovery items from DiscoveryPresenter. afterViews registers the view,
 * wires the list and loads the first page. Pull-to-refresh reloads the first page, and reaching
 * the last visible item asks for the next page. The presenter answers through
 * onFirstPageDataLoaded, which replaces the adapter's data, or onNextPageDataLoaded, which appends
 * to it, both on the UI thread. Tapping an item opens EventDetailActivity for that item's id. When
 * isFromPush is true, leaving also starts MainActivity2_2.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.presenter.DiscoveryPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.DiscoveryView;
import best.sometimes.presentation.view.EventDetailActivity;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.adapter.HuoDongAdapter;
import best.sometimes.presentation.view.component.HellListView;
import best.sometimes.presentation.view.component.TitleBar;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_huo_dong)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class HuoDongActivity extends BaseActivity implements DiscoveryView {
    @ViewById
    HellListView hellLV;
    @Bean
    HuoDongAdapter adapter;
    @Bean
    DiscoveryPresenter discoveryPresenter;
    @ViewById
    TitleBar titleBar;
    private static final String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";
    /**
     * Boxed Boolean, so it stays null when the activity is started through the getCallingIntent
     * overload without the flag.
     */
    @Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
    Boolean isFromPush;

    /**
     * Call when class constructed to provide extra attributes
     */
    @AfterInject
    @Override
    public void afterInject() {
    }

    @AfterViews
    @Override
    public void afterViews(){
        // Registered before any page request, so presenter callbacks have a view to reach.
        discoveryPresenter.setView(this);
        titleBar.setTitle("活动");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so the title-bar button and the system Back key
                // follow the same isFromPush rule.
                HuoDongActivity.this.onBackPressed();
            }
        });
        hellLV.setAdapter(adapter);
        hellLV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page one, and onFirstPageDataLoaded then replaces the whole
                // list.
                discoveryPresenter.getFirstPageDiscoveryList();
            }
        });
        hellLV.setOnLastItemVisibleListener(new HellListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Can fire each time the last row becomes visible; the presenter decides which
                // page comes next.
                discoveryPresenter.getNextPageDiscoveryList();
            }
        });
        hellLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Calls intValue on the item's id, so every item must have a non-null id.
                startActivity(EventDetailActivity.getCallingIntent(mActivity, adapter.getItem(position).getId().intValue()));
            }
        });

        // The first load opens a dialog as well as the list; hideLoading closes both the dialog
        // and any refresh spinner.
        discoveryPresenter.getFirstPageDiscoveryList();
        DialogUtils.with(mContext).showHellProgressDialog();
    }

    public static Intent getCallingIntent(Context context){
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(HuoDongActivity.class));
        return callingIntent;
    }
    /**
     * Sets the flag that makes onBackPressed also open MainActivity2_2.
     */
    public static Intent getCallingIntent(Context context, boolean isFromPush){
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(HuoDongActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_IS_FROM_PUSH, isFromPush);
        return callingIntent;
    }

    @Override
    public void onBackPressed() {
        // Finishes first. With isFromPush null or false, that is all that happens.
        finish();
        if (isFromPush != null && isFromPush) {
            Intent intent = new Intent(this, ClassUtils.getAAClass(MainActivity2_2.class));
            startActivity(intent);
        }
    }

    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh spinner as well as the dialog, because the same callback ends
        // both initial and refresh loads.
        hellLV.setRefreshing(false);
        DialogUtils.dismiss();
    }

    @UiThread
    @Override
    public void showError(ErrorBundle errorBundle) {
        // The parent shows the error, and the spinner is stopped so a failed refresh does not keep
        // spinning.
        super.showError(errorBundle);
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
    public void onFirstPageDataLoaded(List<DiscoveryListVO> discoveryListVOs) {
        hideLoading();
        // Replaces the adapter's list with the new first page.
        adapter.setDiscoveryListVOs(discoveryListVOs);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    @Override
    public void onNextPageDataLoaded(List<DiscoveryListVO> discoveryListVOs) {
        hideLoading();
        // Appends the next page to what is already shown, unlike the first-page callback.
        adapter.addDiscoveryListVOs(discoveryListVOs);
        adapter.notifyDataSetChanged();
    }
}
