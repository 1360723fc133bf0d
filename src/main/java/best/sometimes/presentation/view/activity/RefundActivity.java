/*
 * Shows an order's details and lets the user pick or type a refund reason, then submits that
 * reason through OrderPresenter. The order arrives in one of two ways. A full OrderVO extra is
 * shown at once. An order id alone makes afterViews ask the presenter for the detail, and
 * orderDetailLoaded fills the screen when it returns. Tapping one of three reason rows marks that
 * row and copies a preset text into the reason box. actionRL sends the reason, and
 * applyRefundSuccess closes the screen with RESULT_OK and RESULT_IS_APPLYED set to true.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.form.RefundForm;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.Preferential;
import best.sometimes.presentation.presenter.OrderPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.view.OrderDetailView;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_refund)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class RefundActivity extends BaseActivity implements OrderDetailView {

    private static final String INTENT_EXTRA_PARAM_ORDER = "INTENT_EXTRA_PARAM_ORDER";
    private static final String INTENT_EXTRA_PARAM_ORDER_ID = "INTENT_EXTRA_PARAM_ORDER_ID";

    /**
     * Result extra key set to true once the refund request succeeds.
     */
    public static final String RESULT_IS_APPLYED = "RESULT_IS_APPLYED";

    @ViewById
    TitleBar titleBar;

    @ViewById
    TextView setMealNameTV;
    @ViewById
    TextView restaurantNameTV;
    @ViewById
    TextView diningDateTV;
    @ViewById
    TextView diningTimeTV;
    @ViewById
    TextView unitPriceAmountTV;
    @ViewById
    TextView totalFeeTV;

    @ViewById
    RelativeLayout couponRL;
    @ViewById
    TextView couponTypeTV;

    @ViewById
    TextView realFeeTV;

    @ViewById
    ImageView firstOptionIV;
    @ViewById
    ImageView secondOptionIV;
    @ViewById
    ImageView thirdOptionIV;
    @ViewById
    EditText reasonET;

    /**
     * Each getCallingIntent overload sets only one of these two extras, so the other field stays
     * null.
     */
    @Extra(INTENT_EXTRA_PARAM_ORDER)
    OrderVO orderVO;
    @Extra(INTENT_EXTRA_PARAM_ORDER_ID)
    Integer orderId;

    @Bean
    OrderPresenter orderPresenter;

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        orderPresenter.setView(this);

        titleBar.setTitle("申请退款");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without the full order, the screen waits for the presenter's detail callback behind a
        // progress dialog, which orderDetailLoaded dismisses.
        if (orderVO == null) {
            orderPresenter.getOrderDetail(orderId);

            DialogUtils.with(this).showHellProgressDialog();
        } else {
            updateView(orderVO);
        }
    }

    /**
     * Fills the text fields from the given order but reads the discount list from the orderVO
     * field, so the field must already hold the same order; orderDetailLoaded assigns it before
     * calling this.
     */
    public void updateView(OrderVO orderVO) {
        setMealNameTV.setText(orderVO.getOrderName());
        restaurantNameTV.setText(orderVO.getRestaurant().getName());
        diningDateTV.setText(orderVO.getDiningDate());
        diningTimeTV.setText(orderVO.getDiningTime());
        // Reads as the label, then the formatted unit price with 元, then x, then the amount with
        // 份.
        unitPriceAmountTV.setText("订单总计｜ " + DoubleFormatUtils.format(orderVO.getUnitPrice().doubleValue()) + "元 x " + orderVO.getAmount() + "份");
        totalFeeTV.setText(DoubleFormatUtils.format(orderVO.getTotalPrice().doubleValue()) + " 元");

        realFeeTV.setText("实际支付｜" + DoubleFormatUtils.format(orderVO.getRealPrice().doubleValue()) + "元");

        // Only the first discount in the list is shown; a null or empty list hides the coupon row.
        if (this.orderVO.getPreferentialList() != null && this.orderVO.getPreferentialList().size() > 0) {
            couponRL.setVisibility(View.VISIBLE);

            Preferential preferential = this.orderVO.getPreferentialList().get(0);
            couponTypeTV.setText("优惠方式｜" + DoubleFormatUtils.format(preferential.getPrice().doubleValue()) + "元" + preferential.getName());
        } else {
            couponRL.setVisibility(View.GONE);
        }
    }

    public static Intent getCallingIntent(Context context, OrderVO orderVO) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(RefundActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_ORDER, orderVO);
        return callingIntent;
    }

    /**
     * For callers that know only the id; afterViews then loads the detail through the presenter.
     */
    public static Intent getCallingIntent(Context context, Integer orderId) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(RefundActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_ORDER_ID, orderId);
        return callingIntent;
    }

    @Click({R.id.firstOptionRL, R.id.secondOptionRL, R.id.thirdOptionRL})
    public void selectReason(View v) {
        // All three markers are reset first, so exactly one row appears selected after each tap.
        firstOptionIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);
        secondOptionIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);
        thirdOptionIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);

        switch (v.getId()) {
            case R.id.firstOptionRL:
                firstOptionIV.setBackgroundResource(R.drawable.activity_order_btn_select_pre);
                // Replaces whatever is in the reason box with the preset text; the user can still
                // edit it before submitting.
                reasonET.setText(getResources().getString(R.string.refund_reason_1));
                break;
            case R.id.secondOptionRL:
                secondOptionIV.setBackgroundResource(R.drawable.activity_order_btn_select_pre);
                reasonET.setText(getResources().getString(R.string.refund_reason_2));
                break;
            case R.id.thirdOptionRL:
                thirdOptionIV.setBackgroundResource(R.drawable.activity_order_btn_select_pre);
                reasonET.setText(getResources().getString(R.string.refund_reason_3));
                break;
        }
    }

    @Click
    public void actionRL() {
        // Whatever text is in the box, possibly empty, becomes the reason.
        RefundForm refundForm = new RefundForm();
        refundForm.setReason(reasonET.getText().toString());

        // Needs orderVO to be set, either from the extra or after orderDetailLoaded has run.
        orderPresenter.applyRefund(orderVO.getId(), refundForm);

        DialogUtils.with(this).showHellProgressDialog();
    }

    @Override
    public void showLoading() {

    }

    /**
     * Runs on the UI thread through AndroidAnnotations, so the presenter can call it from other
     * threads; it closes the dialog shown by afterViews or actionRL.
     */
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

    @Override
    public void cancelOrderSuccess() {

    }

    @UiThread
    @Override
    public void applyRefundSuccess() {
        hideLoading();

        // Returns the launch intent with RESULT_IS_APPLYED added, so the caller's result handler
        // can tell the refund was requested.
        Intent intent = getIntent();
        intent.putExtra(RESULT_IS_APPLYED, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @UiThread
    @Override
    public void orderDetailLoaded(OrderVO orderVO) {
        hideLoading();

        // Stored before updateView because updateView reads the discount list from this field, and
        // actionRL later needs the order's id.
        this.orderVO = orderVO;

        updateView(this.orderVO);
    }

    @UiThread
    @Override
    public void updateOrderDinningTimeSuccess() {

    }
}
