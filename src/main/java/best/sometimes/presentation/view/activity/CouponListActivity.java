/*
 * Shows the user's coupons in one of two modes chosen by the launch extra: a plain list, or a
 * picker of coupons usable for a given article and restaurant. afterViews registers this activity
 * with OrderPresenter, then wires the title bar, pull-to-refresh and item taps, and starts the
 * first load. render and showError, the view callbacks, both run hideLoading first to clear the
 * spinner, the refresh indicator and the progress dialog. In picker mode a tap puts the chosen
 * CouponVO into the launching intent, sets RESULT_OK and leaves through onBackPressed, which also
 * opens the main screen when the launch came from a push.
 */
package best.sometimes.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.presenter.OrderPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.CouponListView;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.adapter.CouponListAdapter;
import best.sometimes.presentation.view.component.CouponEmptyView;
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

@EActivity(R.layout.activity_coupon_list)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class CouponListActivity extends BaseActivity implements CouponListView {

    @Bean
    OrderPresenter orderPresenter;
    @Bean
    CouponListAdapter adapter;

    public static final int TYPE_MY_COUPON_LIST = 0;
    public static final int TYPE_SELECT_AVAILABLE_COUPON = 1;
    public static final String RESULT_SELECTED_COUPON = "RESULT_SELECTED_COUPON";

    /**
     * Picks the mode. A value other than the two TYPE_ constants gets no title and no load
     * request.
     */
    @Extra(INTENT_EXTRA_PARAM_TYPE)
    public int showType;
    /**
     * Used only in selection mode, where it is passed to getMyAvailableConpons. The list-mode
     * factory never sets it, so it keeps the int default 0.
     */
    @Extra(INTENT_EXTRA_PARAM_ARTICLE_ID)
    int articleId;
    @Extra(INTENT_EXTRA_PARAM_RESTAURANT_ID)
    int restaurantId;
    /**
     * Starts as the launch extra and is overwritten with the tapped coupon's id just before the
     * adapter is told to redraw.
     */
    @Extra(INTENT_EXTRA_PARAM_COUPON_ID)
    public int currentCouponId;
    /**
     * Boxed so that a missing extra can be told apart. The selection-mode factory never puts this
     * key, so the field stays null there.
     */
    @Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
    Boolean isFromPush;

    @ViewById
    TitleBar titleBar;
    @ViewById
    HellListView hellLV;

    @ViewById
    View loadingView;

    @ViewById
    CouponEmptyView emptyCouponV;

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        // Registered before any request is made, so the presenter's callbacks reach this activity.
        orderPresenter.setView(this);

        if (showType == TYPE_MY_COUPON_LIST) {
            titleBar.setTitle("我的优惠券");
        }else if (showType == TYPE_SELECT_AVAILABLE_COUPON) {
            titleBar.setTitle("选择优惠券");
            // The right-hand button appears only when picking a coupon. It leaves without calling
            // setResult, so the caller gets the platform default, RESULT_CANCELED.
            titleBar.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            },"取消");
        }
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A pull repeats the same request as the initial load for the current mode.
        hellLV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (showType == TYPE_MY_COUPON_LIST) {
                    orderPresenter.getMyConpons();
                }else if (showType == TYPE_SELECT_AVAILABLE_COUPON) {
                    orderPresenter.getMyAvailableConpons(articleId,restaurantId,0);
                }
            }
        });

        hellLV.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header added below, so list positions are shifted by one
                // against adapter indices; a tap at position 3 reads adapter item 2. In list mode
                // taps do nothing.
                if (position != 0 && showType == TYPE_SELECT_AVAILABLE_COUPON) {
                    currentCouponId = adapter.getItem(position - 1).getId();
                    adapter.notifyDataSetChanged();
                    // The launching intent is reused as the result data, so the caller also gets
                    // back its own extras.
                    Intent intent = getIntent();
                    intent.putExtra(RESULT_SELECTED_COUPON, adapter.getItem(position -1));
                    CouponListActivity.this.setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                }
            }
        });

        // The header is added before setAdapter, which older platform versions require. It is the
        // reason for the position - 1 offset in the click handler.
        hellLV.lv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_coupon_list_header,null));
        hellLV.lv.setAdapter(adapter);
        if (showType == TYPE_MY_COUPON_LIST) {
            orderPresenter.getMyConpons();
        }else if (showType == TYPE_SELECT_AVAILABLE_COUPON) {
            orderPresenter.getMyAvailableConpons(articleId,restaurantId,0);
        }
        // Shown after the request starts and dismissed in hideLoading once data or an error
        // arrives.
        DialogUtils.with(this).showHellProgressDialog();
    }

    /**
     * Launch for selection mode. selectedCouponId is stored under the coupon-id key and read back
     * into currentCouponId.
     */
    public static Intent getCallingIntent(Context context, int type, int selectedCouponId, int articleId, int restaurantId) {
        // isFromPush is not written here, so back navigation from a picker only finishes the
        // activity.
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(CouponListActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_TYPE,type);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_COUPON_ID,selectedCouponId);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_ARTICLE_ID,articleId);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_RESTAURANT_ID, restaurantId);
        return callingIntent;
    }

    private static final String INTENT_EXTRA_PARAM_TYPE = "INTENT_EXTRA_PARAM_TYPE";
    private static final String INTENT_EXTRA_PARAM_COUPON_ID = "INTENT_EXTRA_PARAM_COUPON_ID";
    private static final String INTENT_EXTRA_PARAM_ARTICLE_ID = "INTENT_EXTRA_PARAM_ARTICLE_ID";
    private static final String INTENT_EXTRA_PARAM_RESTAURANT_ID = "INTENT_EXTRA_PARAM_RESTAURANT_ID";
    private static final String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";

    /**
     * Used for list mode. It carries no article or restaurant id, and isFromPush decides where
     * back navigation leads.
     */
    public static Intent getCallingIntent(Context context,int type, int selectedCouponId, boolean isFromPush) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(CouponListActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_TYPE,type);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_COUPON_ID,selectedCouponId);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_IS_FROM_PUSH,isFromPush);

        return callingIntent;
    }

    @Override
    public void onBackPressed() {
        finish();

        // The null check is needed because the selection-mode intent leaves the field unset. A
        // screen opened from a notification goes on to the main screen instead of just closing.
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
        // @UiThread posts this to the main thread, so it can be reached from render or showError
        // whatever thread they are called on.
        loadingView.setVisibility(View.INVISIBLE);
        hellLV.setRefreshing(false);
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

    @Override
    public void showError(ErrorBundle errorBundle) {
        // The indicators are cleared first so that a failed load does not leave the spinner
        // running under the error display.
        hideLoading();
        super.showError(errorBundle);
    }

    @UiThread
    @Override
    public void render(List<CouponVO> couponVOs) {
        hideLoading();

        // A null or empty list hides the list and shows the empty view. A non-empty list replaces
        // the adapter's data and swaps the views back.
        if (couponVOs != null && couponVOs.size() > 0) {
            emptyCouponV.setVisibility(View.GONE);
            hellLV.setVisibility(View.VISIBLE);
            adapter.setCouponVOs(couponVOs);
            adapter.notifyDataSetChanged();
        }else {
            hellLV.setVisibility(View.GONE);
            emptyCouponV.setVisibility(View.VISIBLE);
        }
    }

}
