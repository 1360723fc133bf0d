/*
 * Shows an order's payment summary, lets the user pick one of three payment channels, runs the
 * payment through the chosen channel, and then opens the order detail screen. After the views are
 * injected, afterViews links the presenter and fills the summary from the orderVO extra.
 * selectPayType stores the chosen channel in payType, which payBtn reads to pick a payment path.
 * Results come back through SDK callbacks, the two @OnActivityResult handlers, or the presenter's
 * onGetWapPayUrlSuccess. Every path ends in paySuccess or payFailed, which update orderVO's
 * status, close this screen and open the order detail.
 */
package best.sometimes.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.PayRepository;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.form.AlipayWapForm;
import best.sometimes.presentation.model.form.PingppForm;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.presenter.OrderPresenter;
import best.sometimes.presentation.support.alipay.AlipayActivity;
import best.sometimes.presentation.support.alipay.AlipayService;
import best.sometimes.presentation.support.pingpp.PingppPaySupport;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.PayOrderView;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_payment)
@WindowFeature({ Window.FEATURE_NO_TITLE })
public class PaymentActivity extends BaseActivity implements PayOrderView {

    // Each request code is matched by one @OnActivityResult handler below, so a returning
    // activity's result reaches the handler for the channel that launched it.
    private static final int REQUEST_CODE_ALIPAY_WAP = 1004;
    private static final int REQUEST_CODE_WX_CLIENT = 1005;

    // These keys are used both by getCallingIntent and by the @Extra fields, so the two must stay
    // identical or the extras arrive as null.
    private static final String INTENT_EXTRA_PARAM_ORDER_VO = "INTENT_EXTRA_PARAM_ORDER_VO";
    private static final String INTENT_EXTRA_PARAM_FROM_ACTIVITY_NAME = "INTENT_EXTRA_PARAM_FROM_ACTIVITY_NAME";

    @ViewById
    TitleBar titleBar;
    @ViewById
    TextView orderNumberTV;
    @ViewById
    TextView setMealTitleTV;
    @ViewById
    TextView unitPriceTV;
    @ViewById
    TextView couponNameTV;
    @ViewById
    TextView couponDiscountTV;
    @ViewById
    TextView totalTV;
    @ViewById
    RelativeLayout couponRL;
    @ViewById
    View dashV;
    @ViewById
    ImageView alipayClientIV, alipayWapIV,wxIV;

    @Bean
    OrderPresenter orderPresenter;

    @Extra(INTENT_EXTRA_PARAM_ORDER_VO)
    OrderVO orderVO;

    @Extra(INTENT_EXTRA_PARAM_FROM_ACTIVITY_NAME)
    String fromActivityName;

    // Alipay client is the default, so pressing pay without tapping a channel row uses that
    // channel.
    private int payType = BaseEnum.PayType.ALIPAY_CLIENT.getValue();

    @Override
    @AfterInject
    public void afterInject() {
    }

    @AfterViews
    @Override
    public void afterViews() {
        // The presenter must hold this view before any request, so that onGetWapPayUrlSuccess and
        // showError can reach this screen.
        orderPresenter.setView(this);
        titleBar.setTitle("确认支付");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initView();
    }

    @Override
    public void onBackPressed() {
        // Coming from either commit screen, going back opens the order detail so the new order
        // stays reachable. Any other caller, including the empty name from the two-argument
        // getCallingIntent, just finishes.
        if (CommitBookingSeatActivity.class.getSimpleName().equals(fromActivityName) || CommitOrderActivity.class.getSimpleName().equals(fromActivityName)) {
            Intent intent = OrderDetailActivity.getCallingIntent(mContext, orderVO);
            startActivity(intent);
        }
        finish();
    }

    private void initView() {
        if (orderVO != null) {
            orderNumberTV.setText("订单编号：" + orderVO.getNo());
            setMealTitleTV.setText(orderVO.getOrderName());
            unitPriceTV.setText("¥ " + DoubleFormatUtils.format(orderVO.getUnitPrice()) + "元");

            // Only the first preferential entry is shown. A null or empty list hides both the
            // coupon row and the dashed divider.
            if (orderVO.getPreferentialList() != null && orderVO.getPreferentialList().size() > 0) {
                couponNameTV.setText(orderVO.getPreferentialList().get(0).getName());
                couponDiscountTV.setText("-" + DoubleFormatUtils.format(orderVO.getPreferentialList().get(0).getPrice()));
                dashV.setVisibility(View.VISIBLE);
                couponRL.setVisibility(View.VISIBLE);
            } else {
                dashV.setVisibility(View.GONE);
                couponRL.setVisibility(View.GONE);
            }
            totalTV.setText(DoubleFormatUtils.format(orderVO.getRealPrice()));
        }
    }

    public static Intent getCallingIntent(Context context, OrderVO orderVO, String fromActivityName) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(PaymentActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_ORDER_VO, orderVO);
        intent.putExtra(INTENT_EXTRA_PARAM_FROM_ACTIVITY_NAME, fromActivityName);
        return intent;
    }

    public static Intent getCallingIntent(Context context, OrderVO orderVO) {
        // An empty caller name matches neither commit screen, so onBackPressed only finishes.
        return getCallingIntent(context, orderVO, "");
    }

    @Click({ R.id.alipayClientRL, R.id.alipayWapRL, R.id.wxPayRL })
    public void selectPayType(View view) {
        // All three indicators are reset before the tapped one is highlighted. An unmatched id
        // would leave none highlighted while payType keeps its old value.
        alipayClientIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);
        alipayWapIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);
        wxIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);
        switch (view.getId()) {
            case R.id.alipayClientRL:
                alipayClientIV.setBackgroundResource(R.drawable.activity_order_btn_select_pre);
                payType = BaseEnum.PayType.ALIPAY_CLIENT.getValue();
                break;
            case R.id.alipayWapRL:
                alipayWapIV.setBackgroundResource(R.drawable.activity_order_btn_select_pre);
                payType = BaseEnum.PayType.ALIPAY_WAP.getValue();
                break;
            case R.id.wxPayRL:
                wxIV.setBackgroundResource(R.drawable.activity_order_btn_select_pre);
                payType = BaseEnum.PayType.WX_CLIENT.getValue();
                break;
            default:
                break;
        }
    }

    @Bean
    AlipayService alipayService;

    @Bean
    PingppPaySupport pingppPaySupport;

    @Click
    public void payBtn() {
        if (orderVO != null) {
            // A real price of zero or less skips every channel and counts as paid at once.
            if (orderVO.getRealPrice() <= 0d) {
                paySuccess();
            } else if (payType == BaseEnum.PayType.ALIPAY_WAP.getValue()) {
                // A pay URL already on the order is reused. Otherwise the presenter fetches one
                // and answers in onGetWapPayUrlSuccess, or in showError, with a progress dialog
                // shown meanwhile.
                if (!TextUtils.isEmpty(orderVO.getPayUrl())) {
                    startActivityForResult(AlipayActivity.getCallingIntent(this, orderVO.getPayUrl()), REQUEST_CODE_ALIPAY_WAP);
                } else {
                    AlipayWapForm alipayWapForm = new AlipayWapForm();
                    alipayWapForm.setOrderNo(orderVO.getNo());
                    orderPresenter.getWapPayUrl(alipayWapForm);
                    DialogUtils.with(mContext).showHellProgressDialog();
                }
            } else if (payType == BaseEnum.PayType.ALIPAY_CLIENT.getValue()) {
                // The price goes to the SDK as the boxed Double's string form, so 12.5 becomes
                // "12.5". The callback routes the outcome to paySuccess or payFailed.
                alipayService.alipayQuickPay(orderVO.getNo(), orderVO.getOrderName(), orderVO.getRealPrice().toString(), new PayRepository.AlipayResultCallback() {
                    @Override
                    public void onSuccess() {
                        paySuccess();
                    }

                    @Override
                    public void onFailed(String content) {
                        payFailed(content);
                    }
                });
            } else if (payType == BaseEnum.PayType.WX_CLIENT.getValue()) {
                // WeChat payment goes through the Pingpp support with channel "wx".
                PingppForm pingppForm = new PingppForm();
                pingppForm.setChannel("wx");
                pingppForm.setOrderNumb(orderVO.getNo());
                // Here onSuccess only dismisses the progress dialog. The actual payment outcome
                // arrives later in onPingppPayResult under REQUEST_CODE_WX_CLIENT.
                pingppPaySupport.pay(mActivity, REQUEST_CODE_WX_CLIENT, pingppForm, new PingppPaySupport.PayCallback() {
                    @Override
                    public void onSuccess() {
                        DialogUtils.dismiss();
                    }

                    @Override
                    public void onError(ErrorBundle errorBundle) {
                        showError(errorBundle);
                    }
                });
                // The dialog is shown after pay is called. It is dismissed by onSuccess, or by
                // showError through hideLoading.
                DialogUtils.with(mActivity).showHellProgressDialog();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    @UiThread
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
    public void showError(ErrorBundle errorBundle) {
        // The progress dialog is closed before the base class reports the error, so the message is
        // not left behind a spinner.
        hideLoading();
        super.showError(errorBundle);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void bookSuccess(OrderVO orderVO) {

    }

    @OnActivityResult(REQUEST_CODE_WX_CLIENT)
    protected void onPingppPayResult(int resultCode, Intent data) {
        // A result other than RESULT_OK does nothing, so this screen stays open for another try.
        // Only a "pay_result" of "success" counts as paid, and any other value is a failure.
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            if ("success".equals(result)) {
                paySuccess();
            } else {
                payFailed("支付失败");
            }
        }
    }

    @OnActivityResult(REQUEST_CODE_ALIPAY_WAP)
    public void aliPayWapResult(@OnActivityResult.Extra(AlipayActivity.RESULT_IS_PAYED) Boolean isPayed) {
        // A missing extra is null and is treated as a failure, the same as false.
        if (isPayed != null && isPayed) {
            paySuccess();
        } else {
            payFailed("支付失败");
        }
    }

    @UiThread
    public void paySuccess() {
        ToastUtils.with(this).showLong("支付成功");
        // The status is written to the local orderVO, which is then passed to the detail screen,
        // so that screen shows the new status.
        orderVO.setStatus(BaseEnum.OrderStatus.PAYED.getValue());
        // finish only schedules closing, so startActivity on the next line still launches the
        // detail screen from this activity.
        finish();
        startActivity(OrderDetailActivity.getCallingIntent(this, orderVO));
    }

    @UiThread
    public void payFailed(String content) {
        ToastUtils.with(this).showLong(content);
        orderVO.setStatus(BaseEnum.OrderStatus.ORDERED.getValue());
        finish();
        startActivity(OrderDetailActivity.getCallingIntent(this, orderVO));
    }

    @UiThread
    @Override
    public void onGetWapPayUrlSuccess(String payUrl) {
        // This dismisses the progress dialog that payBtn opened while fetching the URL. The web
        // payment result then returns to aliPayWapResult.
        DialogUtils.dismiss();
        startActivityForResult(AlipayActivity.getCallingIntent(this, payUrl), REQUEST_CODE_ALIPAY_WAP);
    }
}
