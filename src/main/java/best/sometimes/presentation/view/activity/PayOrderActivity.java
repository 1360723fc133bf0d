/*
 * Checkout screen that runs in one of two modes, chosen by which extra it is launched with: a
 * set-meal detail for a new order, or an existing order to pay for again. In new-order mode the
 * user sets quantity, dining date, arrival time, branch and coupon. Each pick goes through
 * SelectActivity or CouponListActivity and comes back through an @OnActivityResult handler into
 * the current* fields. payBtn checks these fields, builds an OrderForm and passes it to
 * OrderPresenter.book. In re-pay mode every field is filled from the order and locked. Payment
 * runs through AlipayService's client call or through AlipayActivity's WAP page, and both paths
 * end in paySuccess or payFailed, which set the order status, close this screen and open the order
 * detail.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.PayRepository;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.form.AlipayWapForm;
import best.sometimes.presentation.model.form.OrderForm;
import best.sometimes.presentation.model.vo.ActiveDetailVO;
import best.sometimes.presentation.model.vo.ArticleDiningDate2VO;
import best.sometimes.presentation.model.vo.ArticleDiningTimeVO;
import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.model.vo.SelectItem;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.presenter.OrderPresenter;
import best.sometimes.presentation.support.alipay.AlipayActivity;
import best.sometimes.presentation.support.alipay.AlipayService;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.PayOrderView;
import best.sometimes.presentation.view.component.CouponEmptyView;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.TitleBar;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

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

@EActivity(R.layout.activity_pay_order)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class PayOrderActivity extends BaseActivity implements PayOrderView {

    // Extra keys shared by the two getCallingIntent overloads and the @Extra fields; whichever one
    // is present decides the mode in initView.
    private static final String INTENT_EXTRA_PARAM_SETMEAL_DETAIL = "INTENT_EXTRA_PARAM_SETMEAL_DETAIL";
    private static final String INTENT_EXTRA_PARAM_ORDER_VO = "INTENT_EXTRA_PARAM_ORDER_VO";
    // Request codes route each returned result to its own @OnActivityResult handler, so they must
    // stay distinct.
    private static final int REQUEST_CODE_SELECT_DINING_DATE = 1001;
    private static final int REQUEST_CODE_SELECT_REACH_TIME = 1002;
    private static final int REQUEST_CODE_GET_AVAILABLE_COUPON = 1003;
    private static final int REQUEST_CODE_ALIPAY_WAP = 1004;
    private static final int REQUEST_CODE_SELECT_RESTAURANT = 1005;

    @Extra(INTENT_EXTRA_PARAM_SETMEAL_DETAIL)
    SetMealDetailVO setMealDetailVO;

    @Extra(INTENT_EXTRA_PARAM_ORDER_VO)
    OrderVO orderVO;

    @Bean
    OrderPresenter orderPresenter;

    @ViewById
    TitleBar titleBar;

    @ViewById
    ImageView setMealDefaultIV;

    @ViewById
    TextView setMealTitleTV;

    @ViewById
    TextView dingingDateTV;

    @ViewById
    TextView reachTimeTV;

    @ViewById
    TextView amountTV;

    @ViewById
    TextView totalTV;

    @ViewById
    TextView couponTV;

    @ViewById
    TextView subtotalTV;

    @ViewById
    CouponEmptyView emptyCouponV;

    @ViewById
    ImageView alipayClientIV;

    @ViewById
    ImageView alipayWapIV;

    @ViewById
    TextView restaurantTV;

    @ViewById
    ImageButton minusBtn;

    @ViewById
    ImageButton plusBtn;

    @ViewById
    RelativeLayout restaurantRL;

    @ViewById
    RelativeLayout dateRL;

    @ViewById
    RelativeLayout reachTimeRL;

    @ViewById
    ImageView dateArrowIV;
    @ViewById
    ImageView timeArrowIV;
    @ViewById
    ImageView restaurantArrowIV;

    @ViewById
    RelativeLayout couponRL;

    @ViewById
    ImageView couponArrowIV;

    // Starts on the client option. selectPayType sets the BaseEnum.PayType value of the tapped
    // row, which payBtn and bookSuccess compare against.
    private int payType = BaseEnum.PayType.ALIPAY_CLIENT.getValue();
    // The order handed to paySuccess and payFailed. bookSuccess sets it in new-order mode and
    // payBtn sets it in re-pay mode, both before payment starts, because those two methods
    // dereference it.
    private OrderVO orderSuccessReturn;
    // Selections that come back from the picker screens. payBtn refuses to book in new-order mode
    // until the date, time and restaurant are set.
    private CouponVO currentCoupon;
    private ArticleDiningDate2VO currentDiningDate;
    private ArticleDiningTimeVO currentDiningTime;
    private RestaurantVO currentRestaurant;

    @Bean
    AlipayService alipayService;
    @Override
    @AfterInject
    public void afterInject() {
    }

    @Override
    @AfterViews
    public void afterViews() {
        // The presenter needs this view before any booking or pay-URL request can report back
        // through bookSuccess, onGetWapPayUrlSuccess or showError.
        orderPresenter.setView(this);

        titleBar.setTitle("支付订单");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
    }

    private void initView() {
        if (setMealDetailVO != null) {
            ImageLoader.getRequestCreator(this, setMealDetailVO.getPhoto()).into(setMealDefaultIV);
            setMealTitleTV.setText(setMealDetailVO.getTitle());

            // updateTotalFee parses amountTV as an integer, so the view must already hold a number
            // when this runs.
            updateTotalFee();

            if (setMealDetailVO.getRestaurants() != null) {
                // A single branch is selected automatically and its arrow hidden, and restaurantRL
                // then returns early. With several branches currentRestaurant stays null until
                // getRestaurantResult sets it. An empty list changes neither the text nor the
                // arrow.
                if (setMealDetailVO.getRestaurants().size() == 1) {
                    restaurantTV.setText(setMealDetailVO.getRestaurants().get(0).getName());
                    restaurantArrowIV.setVisibility(View.INVISIBLE);
                    currentRestaurant = setMealDetailVO.getRestaurants().get(0);
                } else if (setMealDetailVO.getRestaurants().size() > 1) {
                    restaurantTV.setText("请选择");
                    restaurantArrowIV.setVisibility(View.VISIBLE);
                }
            }

            // For a limited activity, coupons are blocked and the quantity is fixed to the
            // activity's available number, with a floor of 1. For example, 3 available shows 3,
            // and 0 shows 1. The total is then recomputed for that quantity.
            if (setMealDetailVO.isLimitActivity()) {
                ActiveDetailVO activeDetailVO = setMealDetailVO.getLimitActive();
                couponTV.setText("活动定制不能使用优惠券");
                couponRL.setEnabled(false);
                couponArrowIV.setVisibility(View.INVISIBLE);
                plusBtn.setVisibility(View.INVISIBLE);
                minusBtn.setVisibility(View.INVISIBLE);
                amountTV.setText((activeDetailVO.getAvailableNum() > 1 ? activeDetailVO.getAvailableNum() : 1) + "");
                updateTotalFee();
            }
        }

        // Re-pay mode: the date, time and branch rows are disabled and show the order's stored
        // values, and the quantity buttons are hidden.
        if (orderVO != null) {
            ImageLoader.getRequest(this, orderVO.getPhoto()).into(setMealDefaultIV);

            setMealTitleTV.setText(orderVO.getOrderName());
            dingingDateTV.setText(orderVO.getDiningDate() + "(" + orderVO.getDingingWeek() + ")");
            reachTimeTV.setText(orderVO.getDiningTime());
            dateRL.setEnabled(false);
            reachTimeRL.setEnabled(false);
            restaurantRL.setEnabled(false);
            dateArrowIV.setVisibility(View.INVISIBLE);
            timeArrowIV.setVisibility(View.INVISIBLE);

            amountTV.setText(orderVO.getAmount()+"");
            minusBtn.setVisibility(View.INVISIBLE);
            plusBtn.setVisibility(View.INVISIBLE);
            updateTotalFee();


            restaurantTV.setText(orderVO.getRestaurant().getName());
            restaurantArrowIV.setVisibility(View.INVISIBLE);

            // Shows the placeholder text when the order has no coupon id, otherwise the coupon
            // discount prefixed with a minus sign.
            couponTV.setText(orderVO.getCouponId() == null ? "未使用" : "-"+ DoubleFormatUtils.format(orderVO.getCouponDiscount().doubleValue()));
            couponRL.setEnabled(false);
            couponArrowIV.setVisibility(View.INVISIBLE);
        }
    }

    public static Intent getCallingIntent(Context context, SetMealDetailVO setMealDetailVO) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(PayOrderActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_SETMEAL_DETAIL, setMealDetailVO);

        return intent;
    }

    public static Intent getCallingIntent(Context context, OrderVO orderVO) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(PayOrderActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_ORDER_VO, orderVO);

        return intent;
    }

    // New-order total = unit price × quantity − coupon discount, floored at 0. For example, price
    // 88, quantity 2 and a 20 coupon give 156, while a 200 coupon gives 0. The subtotal line shows
    // the same parts as text, with each number formatted by DoubleFormatUtils.
    private void updateTotalFee() {
        if (setMealDetailVO != null) {
            double total = setMealDetailVO.getPrice() * Integer.parseInt(amountTV.getText().toString());
            total = total - (currentCoupon != null ? currentCoupon.getDiscount() : 0);

            totalTV.setText(DoubleFormatUtils.format(total > 0 ? total : 0));

            subtotalTV.setText("¥ " + DoubleFormatUtils.format(setMealDetailVO.getPrice()) + " x " + amountTV.getText().toString()+(currentCoupon != null ? " - " + DoubleFormatUtils.format(currentCoupon.getDiscount()) : ""));
        }

        // In re-pay mode the order's stored real price is shown as-is rather than recomputed.
        if (orderVO != null) {
            totalTV.setText(DoubleFormatUtils.format(orderVO.getRealPrice()));

            subtotalTV.setText("¥ " + DoubleFormatUtils.format(orderVO.getUnitPrice()) + " x " + orderVO.getAmount()+(currentCoupon != null ? " - " + DoubleFormatUtils.format(currentCoupon.getDiscount()) : ""));
        }
    }

    @Click({R.id.minusBtn, R.id.plusBtn})
    public void plusMinusAmount(View v) {
        // The current quantity is read back from the TextView, which serves as the only store of
        // the amount.
        int currentAmount = Integer.parseInt(amountTV.getText().toString());
        switch (v.getId()) {
            case R.id.minusBtn:
                // The quantity never goes below 1.
                if (currentAmount > 1) {
                    amountTV.setText((currentAmount - 1) + "");
                    updateTotalFee();
                }
                break;

            case R.id.plusBtn:
                // The upper bound is the meal's maximum minus the number already taken. For
                // example, a maximum of 5 with 2 taken allows a quantity of up to 3.
                if (currentAmount < setMealDetailVO.getMaxNum() - setMealDetailVO.getPartInNum()) {
                    amountTV.setText((currentAmount + 1) + "");
                    updateTotalFee();
                }
                break;
        }
    }

    @Click({R.id.alipayClientRL, R.id.alipayWapRL})
    public void selectPayType(View v) {
        // Both icons are reset to the unselected drawable first, so after any tap only the tapped
        // row looks selected.
        alipayClientIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);
        alipayWapIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);

        switch (v.getId()) {
            case R.id.alipayClientRL:
                alipayClientIV.setBackgroundResource(R.drawable.activity_order_btn_select_pre);
                payType = BaseEnum.PayType.ALIPAY_CLIENT.getValue();
                break;

            case R.id.alipayWapRL:
                alipayWapIV.setBackgroundResource(R.drawable.activity_order_btn_select_pre);
                payType = BaseEnum.PayType.ALIPAY_WAP.getValue();
                break;
        }
    }

    @Click
    public void dateRL() {
        ArrayList<SelectItem> data = new ArrayList<>();
        if (setMealDetailVO != null) {
            List<ArticleDiningDate2VO> diningDateVOs = setMealDetailVO.getDiningDates();
            for (ArticleDiningDate2VO diningDateVO : diningDateVOs) {
                // Sets the display text that SelectActivity shows for each date on the shared date
                // objects. The current date is passed in so the picker can mark it.
                diningDateVO.setContent(diningDateVO.getDate() + "(" + diningDateVO.getWeek() + ")");

                data.add(diningDateVO);
            }

            Intent intent = SelectActivity.getCallingIntent(this, data, "选择就餐日期", currentDiningDate);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DINING_DATE);
        }
    }

    @Click
    public void reachTimeRL() {
        // The date text still holds the placeholder or is empty until getDiningDateResult fills
        // it, and the time filter below needs currentDiningDate.
        if (dingingDateTV.getText().toString().equals("请选择") || TextUtils.isEmpty(dingingDateTV.getText().toString())) {
            ToastUtils.with(this).showLong("请先选择日期");
            return;
        }

        ArrayList<SelectItem> data = new ArrayList<>();

        if (setMealDetailVO != null) {
            List<ArticleDiningTimeVO> diningTimeVOs = setMealDetailVO.getDiningTimes();
            for (ArticleDiningTimeVO diningTimeVO : diningTimeVOs) {
                diningTimeVO.setContent(diningTimeVO.getStart() + " ~ " + diningTimeVO.getEnd());
                // When the chosen date is today, only times flagged isShow are offered; on other
                // days every time is listed.
                if (currentDiningDate.isToday()) {
                    if (diningTimeVO.isShow()) {
                        data.add(diningTimeVO);
                    }
                } else {
                    data.add(diningTimeVO);
                }
            }

            Intent intent = SelectActivity.getCallingIntent(this, data, "选择到达时间", currentDiningTime);
            startActivityForResult(intent, REQUEST_CODE_SELECT_REACH_TIME);
        }
    }

    @Click
    public void restaurantRL() {
        // Nothing to pick when the list is null or holds one branch, since initView already
        // selected that single branch.
        if (setMealDetailVO.getRestaurants() == null || setMealDetailVO.getRestaurants().size() == 1) {
            return;
        } else if (setMealDetailVO.getRestaurants().size() > 1) {
            ArrayList<SelectItem> data = new ArrayList<>();
            for (RestaurantVO restaurantVO : setMealDetailVO.getRestaurants()) {
                restaurantVO.setContent(restaurantVO.getName());
                data.add(restaurantVO);
            }

            Intent intent = SelectActivity.getCallingIntent(this, data, "选择分店", currentRestaurant);
            startActivityForResult(intent, REQUEST_CODE_SELECT_RESTAURANT);
        }
    }

    @Click
    public void couponRL() {
        // Passes -1 when no coupon is selected. Coupons are offered per branch, so with several
        // branches one must be picked first.
        if (currentRestaurant == null) {
            ToastUtils.with(this).showLong("请先选择分店");
            return;
        }
        startActivityForResult(CouponListActivity.getCallingIntent(this, CouponListActivity.TYPE_SELECT_AVAILABLE_COUPON, currentCoupon != null ? currentCoupon.getId() : -1, setMealDetailVO.getId(), currentRestaurant.getId()), REQUEST_CODE_GET_AVAILABLE_COUPON);
    }

    @Click
    public void setMealRL() {
    }

    @Click
    public void payBtn() {
        if (setMealDetailVO != null) {
            // The checks run in order (date, time, branch), and only the first missing one is
            // reported.
            if (currentDiningDate == null) {
                ToastUtils.with(this).showLong("请先选择就餐日期");
                return;
            }

            if (currentDiningTime == null) {
                ToastUtils.with(this).showLong("请先选择到达时间");
                return;
            }

            if (currentRestaurant == null) {
                ToastUtils.with(this).showLong("请先选择分店");
                return;
            }

            if (setMealDetailVO != null) {
                OrderForm orderForm = new OrderForm();
                orderForm.setActivityId(setMealDetailVO.getId());
                orderForm.setAmount(Integer.parseInt(amountTV.getText().toString()));
                if (currentCoupon != null) {
                    orderForm.setCouponId(currentCoupon.getId());
                }
                orderForm.setRestaurantId(currentRestaurant.getId());
                orderForm.setDiningDate(currentDiningDate.getDate());
                // The dining time sent is the "start ~ end" content string built in reachTimeRL,
                // not separate start and end values.
                orderForm.setDiningTime(currentDiningTime.getContent());
                orderForm.setDiningWeek(currentDiningDate.getWeek());
                orderForm.setPayType(payType);
                // The limited-activity id is added only for limited activities, matching the
                // locked quantity set in initView.
                if (setMealDetailVO.isLimitActivity()) {
                    orderForm.setActiveId(setMealDetailVO.getLimitActive().getId());
                }

                orderPresenter.book(orderForm);

                // The progress dialog stays up until bookSuccess dismisses it or showError calls
                // hideLoading.
                DialogUtils.with(this).showHellProgressDialog();
            }
        }

        if (orderVO != null) {
            //重新支付
            orderSuccessReturn = orderVO;
            // In re-pay mode the payment type decides the route. The client option calls
            // AlipayService directly with the order number, name and real price as a string. The
            // WAP option asks the presenter for a pay URL, and the answer arrives in
            // onGetWapPayUrlSuccess.
            if (payType == BaseEnum.PayType.ALIPAY_CLIENT.getValue()) {
                alipayService.alipayQuickPay(orderVO.getNo(), orderVO.getOrderName(), orderVO.getRealPrice().toString(), new PayRepository.AlipayResultCallback() {
                    @Override
                    public void onSuccess() {
                        paySuccess();
                    }

                    @Override
                    public void onFailed(String message) {
                        payFailed(message);
                    }
                });
            } else if (payType == BaseEnum.PayType.ALIPAY_WAP.getValue()) {
                AlipayWapForm alipayWapForm = new AlipayWapForm();
                alipayWapForm.setOrderNo(orderVO.getNo());
                orderPresenter.getWapPayUrl(alipayWapForm);
                DialogUtils.with(this).showHellProgressDialog();
            }
        }
    }

    @OnActivityResult(REQUEST_CODE_SELECT_DINING_DATE)
    public void getDiningDateResult(@OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM) SelectItem item) {
        // A null item or empty content leaves the previous choice in place. The cast assumes
        // SelectActivity returns an item of the type it was given.
        if (item != null && !TextUtils.isEmpty(item.getContent())) {
            dingingDateTV.setText(item.getContent());

            currentDiningDate = (ArticleDiningDate2VO)item;
        }
    }

    @OnActivityResult(REQUEST_CODE_SELECT_REACH_TIME)
    public void getReachTimeResult(@OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM) SelectItem item) {
        if (item != null && !TextUtils.isEmpty(item.getContent())) {
            reachTimeTV.setText(item.getContent());

            currentDiningTime = (ArticleDiningTimeVO)item;
        }
    }

    @OnActivityResult(REQUEST_CODE_SELECT_RESTAURANT)
    public void getRestaurantResult(@OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM) SelectItem item) {
        if (item != null && !TextUtils.isEmpty(item.getContent())) {
            restaurantTV.setText(item.getContent());

            currentRestaurant = (RestaurantVO)item;
        }
    }

    @OnActivityResult(REQUEST_CODE_GET_AVAILABLE_COUPON)
    public void getAvailableCoupon(@OnActivityResult.Extra(CouponListActivity.RESULT_SELECTED_COUPON) CouponVO couponVO) {
        // A null result clears the coupon and restores the placeholder text. Either way the total
        // is recomputed. The discount is shown with no decimals, so 20.0 displays as "- 20".
        if (couponVO != null) {
            currentCoupon = couponVO;
            couponTV.setVisibility(View.VISIBLE);
            couponTV.setText("- " + new DecimalFormat("0").format(currentCoupon.getDiscount()));
        } else {
            currentCoupon = null;
            couponTV.setText("请选择");
        }

        updateTotalFee();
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
        // The progress dialog is closed before the base class shows the error.
        hideLoading();
        super.showError(errorBundle);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void bookSuccess(OrderVO orderVO) {
        DialogUtils.dismiss();

        orderSuccessReturn = orderVO;

        LogUtils.d(JSON.toJSONString(orderVO));

        // A real price of zero or less, for example when a coupon covers the full amount, goes
        // straight to paySuccess without calling Alipay.
        if (orderVO.getRealPrice() <= 0) {
            paySuccess();
        } else {
            // The WAP route opens AlipayActivity only when the server returned a non-empty pay
            // URL. The client route calls AlipayService with the order number, name and real
            // price.
            if (payType == BaseEnum.PayType.ALIPAY_WAP.getValue() && !TextUtils.isEmpty(orderVO.getPayUrl())) {
                startActivityForResult(AlipayActivity.getCallingIntent(this, orderVO.getPayUrl()), REQUEST_CODE_ALIPAY_WAP);
            } else if (payType == BaseEnum.PayType.ALIPAY_CLIENT.getValue()) {
                alipayService.alipayQuickPay(orderVO.getNo(), orderVO.getOrderName(), orderVO.getRealPrice().toString(), new PayRepository.AlipayResultCallback() {
                    @Override
                    public void onSuccess() {
                        paySuccess();
                    }

                    @Override
                    public void onFailed(String message) {
                        payFailed(message);
                    }
                });
            }
        }
    }

    @OnActivityResult(REQUEST_CODE_ALIPAY_WAP)
    public void aliPayWapResult(@OnActivityResult.Extra(AlipayActivity.RESULT_IS_PAYED) Boolean isPayed) {
        // A null or false flag counts as a failure.
        if (isPayed != null && isPayed) {
            paySuccess();
        } else {
            payFailed("支付失败");
        }
    }

    // @UiThread lets the AlipayService callback call this directly.
    @UiThread
    public void paySuccess() {
        ToastUtils.with(this).showLong("支付成功");

        // The status is set on the stored order, the screen finishes, and then the detail screen
        // opens with that updated order.
        orderSuccessReturn.setStatus(BaseEnum.OrderStatus.PAYED.getValue());

        finish();
        startActivity(OrderDetailActivity.getCallingIntent(this, orderSuccessReturn));
    }

    @UiThread
    public void payFailed(String message) {
        ToastUtils.with(this).showLong(message);

        // Same close-and-open-detail sequence as paySuccess, but the order is marked ORDERED
        // instead of PAYED.
        orderSuccessReturn.setStatus(BaseEnum.OrderStatus.ORDERED.getValue());

        finish();
        startActivity(OrderDetailActivity.getCallingIntent(this, orderSuccessReturn));
    }

    @Override
    @UiThread
    public void onGetWapPayUrlSuccess(String url) {
        DialogUtils.dismiss();
        // Uses the same request code as the new-order WAP flow, so both routes report back through
        // aliPayWapResult.
        startActivityForResult(AlipayActivity.getCallingIntent(this, url), REQUEST_CODE_ALIPAY_WAP);
    }
}
