/*
 * Shows the user's orders in a paged, pull-to-refresh list, with OrderPresenter loading the pages
 * and calling back through the OrderListView methods. afterViews registers the fragment with the
 * presenter and then wires the listeners, so refresh, scrolling to the end and resuming all send
 * requests through that presenter. First-page results replace the adapter's content and switch the
 * no-order image; next-page results are appended. Tapping an order opens the detail screen for a
 * result, and hideLoading clears the loading view, the swipe spinner and the progress dialog
 * together.
 */
package best.sometimes.presentation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.OrderVOList;
import best.sometimes.presentation.presenter.OrderPresenter;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.OrderListView;
import best.sometimes.presentation.view.activity.OrderDetailActivity;
import best.sometimes.presentation.view.adapter.OrderListAdapter;
import best.sometimes.presentation.view.component.HellListView;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_order)
public class OrderFragment extends BaseFragment implements OrderListView {
    /**
     * Request code that routes the detail screen's result back to onOrderDetailReturn.
     */
    private static final int REQUEST_CODE_GO_ORDER_DETAIL = 3001;

    @Bean
    OrderListAdapter adapter;

    @ViewById
    HellListView hellLV;

    @Bean
    OrderPresenter orderPresenter;

    @ViewById
    View loadingView;

    @ViewById
    ImageView noOrderIV;

    @AfterInject
    public void afterInject() {
    }

    @AfterViews
    public void afterViews() {
        // The view is set before any listener is attached, so presenter callbacks started by those
        // listeners always have a target.
        orderPresenter.setView(this);
        showLoading();
        hellLV.lv.setTransitionEffect(10);
        hellLV.setAdapter(adapter);
        hellLV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page; hideLoading stops the spinner once
                // results or an error arrive.
                orderPresenter.getFirstPageOrders();
            }
        });
        hellLV.setOnLastItemVisibleListener(new HellListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last visible row asks for the following page, which arrives in
                // renderNextPageData.
                orderPresenter.getNextPageOrders();
                LogUtils.d("加载更多");
            }
        });
        hellLV.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item at the tapped position is wrapped in a new OrderVO and handed
                // to the detail screen.
                Intent intent = OrderDetailActivity.getCallingIntent(getActivity(), new OrderVO(adapter.getItem(position)));
                startActivityForResult(intent, REQUEST_CODE_GO_ORDER_DETAIL);
            }
        });
    }

    @Override
    public void onResume() {
        // The first page reloads on each resume, including the return from the detail screen; a
        // logged-out user's older main screen keeps this page unloaded until the login.
        if (AppData.isLogin()) {
            refresh();
        }
        super.onResume();
    }

    public void refresh() {
        orderPresenter.getFirstPageOrders();
        // Along with the request, a progress dialog is shown; hideLoading dismisses it when the
        // presenter reports back.
        DialogUtils.with(getActivity()).showHellProgressDialog();
    }

    @OnActivityResult(REQUEST_CODE_GO_ORDER_DETAIL)
    public void onOrderDetailReturn() {
    }

    @UiThread
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @UiThread
    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
        // One call clears all three loading signals: the inline loading view, the swipe spinner
        // and the progress dialog.
        hellLV.setRefreshing(false);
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
        // Loading indicators are cleared before the base class shows the error.
        hideLoading();
        super.showError(errorBundle);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void renderFirstPageData(List<OrderVOList> orderVOs) {
        // A null list leaves everything as it was, loading indicators included; an empty list
        // hides loading and shows the no-order image but keeps the adapter's older rows.
        if (orderVOs != null) {
            hideLoading();

            if (orderVOs.size() > 0) {
                adapter.setOrderVOs(orderVOs);
                adapter.notifyDataSetChanged();
                noOrderIV.setVisibility(View.GONE);
            } else {
                noOrderIV.setVisibility(View.VISIBLE);
            }
        }
    }

    @UiThread
    @Override
    public void renderNextPageData(List<OrderVOList> orderVOs) {
        // Later pages are only appended; an empty page hides loading and changes nothing else, so
        // the no-order image is never shown from here.
        if (orderVOs != null) {
            hideLoading();

            if (orderVOs.size() > 0) {
                adapter.addOrderVos(orderVOs);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
