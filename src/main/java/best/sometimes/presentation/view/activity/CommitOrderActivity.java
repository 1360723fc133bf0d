/*
 * Lets a user book a set meal, or view an already placed order read-only, and then sends the user
 * on to payment or to the order detail screen. The mode depends on which intent extra is present:
 * setMealDetailVO leaves the date, time, restaurant, coupon and quantity editable, while orderVO
 * fills fixed values and disables the pickers. Each pick is made in a child activity, and its
 * result lands in a current* field and re-runs updateTotalFee, which adds the surcharge found by
 * countPriceByDifferentTime. payBtn requires date, time and restaurant, builds an OrderForm and
 * passes it to orderPresenter.book. bookSuccess and onGetWapPayUrlSuccess handle the outcomes that
 * follow.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.form.OrderForm;
import best.sometimes.presentation.model.vo.ActiveDetailVO;
import best.sometimes.presentation.model.vo.ArticleDiningDate2VO;
import best.sometimes.presentation.model.vo.ArticleDiningTimeVO;
import best.sometimes.presentation.model.vo.ArticleExtraPriceVO;
import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.model.vo.SelectItem;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.presenter.OrderPresenter;
import best.sometimes.presentation.support.alipay.AlipayActivity;
import best.sometimes.presentation.support.alipay.AlipayService;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DateUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.PayOrderView;
import best.sometimes.presentation.view.component.CouponEmptyView;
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

/**
 * AndroidAnnotations builds the concrete activity from this class, which is why the intent
 * factories below target ClassUtils.getAAClass(CommitOrderActivity.class) instead of this class.
 */
@EActivity(R.layout.activity_commit_order)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class CommitOrderActivity extends BaseActivity implements PayOrderView {

  /** call this activity with this extra param */
  private static final String INTENT_EXTRA_PARAM_SETMEAL_DETAIL = "INTENT_EXTRA_PARAM_SETMEAL_DETAIL";

  // Each factory sets exactly one of the two extras, so only one of setMealDetailVO and orderVO is
  // non-null, and that one picks the branch taken in initView and updateTotalFee.
  private static final String INTENT_EXTRA_PARAM_ORDER_VO = "INTENT_EXTRA_PARAM_ORDER_VO";

  // Each code pairs a startActivityForResult call with the @OnActivityResult method that has the
  // same code, so the returned item reaches the matching handler.
  private static final int REQUEST_CODE_SELECT_DINING_DATE = 1001;
  private static final int REQUEST_CODE_SELECT_REACH_TIME = 1002;
  private static final int REQUEST_CODE_GET_AVAILABLE_COUPON = 1003;
  private static final int REQUEST_CODE_ALIPAY_WAP = 1004;
  private static final int REQUEST_CODE_SELECT_RESTAURANT = 1005;

  @ViewById
  TitleBar titleBar;

  @Extra(INTENT_EXTRA_PARAM_SETMEAL_DETAIL)
  SetMealDetailVO setMealDetailVO;

  @Extra(INTENT_EXTRA_PARAM_ORDER_VO)
  OrderVO orderVO;

  @ViewById
  TextView amountTV;

  @ViewById
  TextView unitPriceTV;

  @ViewById
  TextView subtotalTV;

  @ViewById
  TextView totalTV;

  @ViewById
  ImageButton minusBtn;
  @ViewById
  ImageButton plusBtn;

  @ViewById
  TextView restaurantTV;

  @ViewById
  ImageView restaurantArrowIV;

  @ViewById
  CouponEmptyView emptyCouponV;

  @ViewById
  TextView dingingDateTV;

  @ViewById
  TextView reachTimeTV;

  @ViewById
  ImageView dateArrowIV;

  @ViewById
  ImageView timeArrowIV;

  @ViewById
  TextView setMealTitleTV;

  @ViewById
  EditText remarkET;

  @ViewById
  TextView couponTV;

  @ViewById
  ImageView couponArrowIV;

  @ViewById
  RelativeLayout dateRL;

  @ViewById
  RelativeLayout reachTimeRL;

  @ViewById
  RelativeLayout couponRL;

  @ViewById
  RelativeLayout restaurantRL;

  @ViewById
  ImageView alipayClientIV;

  @ViewById
  ImageView alipayWapIV;

  @Bean
  AlipayService alipayService;

  // Selections made in child screens stay null until picked, and payBtn will not book while the
  // date, time or restaurant is null; initView presets currentRestaurant only when the meal has
  // exactly one restaurant.
  private CouponVO currentCoupon;
  private ArticleDiningDate2VO currentDiningDate;
  private ArticleDiningTimeVO currentDiningTime;
  private RestaurantVO currentRestaurant;

  /** the extra price matching dingingDate and reachTime*/
  private ArticleExtraPriceVO currentExtraPrice;

  // 0: wap alipay. 1: alipay client
  private int payType = BaseEnum.PayType.ALIPAY_CLIENT.getValue();

  @Bean
  OrderPresenter orderPresenter;

  @Override
  @AfterInject
  public void afterInject() {

  }

  @Override
  @AfterViews
  public void afterViews() {
    // The presenter gets this view before initView runs and before any click can reach payBtn,
    // which calls orderPresenter.book.
    orderPresenter.setView(this);
    titleBar.setTitle("提交订单");
    titleBar.setLeftBtnListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    initView();
  }

  private void initView() {
    // The unit label shows the party size only when it is above one: price 88 with amount 2 gives
    // "¥ 88元/2位", and amount 1 gives "¥ 88元/位" (the price as formatted by DoubleFormatUtils).
    if (setMealDetailVO != null) {
      setMealTitleTV.setText(setMealDetailVO.getTitle());
      unitPriceTV.setText("¥ " + DoubleFormatUtils.format(setMealDetailVO.getPrice()) + "元/"+(setMealDetailVO.getAmount() > 1 ? setMealDetailVO.getAmount() : "") + "位" );
      // updateTotalFee parses amountTV as an int, so this first call relies on the layout's
      // initial amount text being an integer.
      updateTotalFee();
      if (setMealDetailVO.getRestaurants() != null) {
        // With a single restaurant it becomes the selection and its arrow is hidden, so couponRL
        // and payBtn pass their restaurant check without the user picking one.
        if (setMealDetailVO.getRestaurants().size() == 1) {
          restaurantTV.setText(setMealDetailVO.getRestaurants().get(0).getName());
          restaurantArrowIV.setVisibility(View.INVISIBLE);
          currentRestaurant = setMealDetailVO.getRestaurants().get(0);
        } else if (setMealDetailVO.getRestaurants().size() > 1) {
          restaurantTV.setText("请选择");
          restaurantArrowIV.setVisibility(View.VISIBLE);
        }
      }

      /** 如果为限量活动 */
      if (setMealDetailVO.isLimitActivity() == true) {
        // A limited activity blocks coupons and fixes the quantity to the available count, with a
        // floor of 1: availableNum 3 shows "3", and 0 or 1 shows "1". The fee is then recomputed
        // for that amount.
        ActiveDetailVO activeDetailVO = setMealDetailVO.getLimitActive();
        couponTV.setText("活动定制不能使用优惠券");
        couponRL.setEnabled(false);
        couponArrowIV.setVisibility(View.INVISIBLE);
        plusBtn.setVisibility(View.INVISIBLE);
        minusBtn.setVisibility(View.INVISIBLE);
        amountTV.setText(
            (activeDetailVO.getAvailableNum() > 1 ? activeDetailVO.getAvailableNum() : "1") + "");
        updateTotalFee();
      }
    }

    // Review mode takes every value from the existing order and disables all pickers. The current*
    // fields stay null here, and payBtn does nothing because setMealDetailVO is null.
    if (orderVO != null) {
      setMealTitleTV.setText(orderVO.getActivity().getTitle());
      dingingDateTV.setText(orderVO.getDiningDate() + "(" + orderVO.getDingingWeek() + ")");
      reachTimeTV.setText(orderVO.getDiningTime());

      dateRL.setEnabled(false);
      reachTimeRL.setEnabled(false);
      restaurantRL.setEnabled(false);
      dateArrowIV.setVisibility(View.INVISIBLE);
      timeArrowIV.setVisibility(View.INVISIBLE);

      amountTV.setText(orderVO.getAmount() + "");
      minusBtn.setVisibility(View.INVISIBLE);
      plusBtn.setVisibility(View.INVISIBLE);
      updateTotalFee();
      restaurantTV.setText(orderVO.getRestaurant().getName());
      restaurantArrowIV.setVisibility(View.INVISIBLE);

      // A null couponId means no coupon was used; otherwise the formatted discount is shown with a
      // minus sign.
      couponTV.setText(orderVO.getCouponId() == null ? "未使用" : "-" + DoubleFormatUtils.format(orderVO.getCouponDiscount()));
      couponRL.setEnabled(false);
      couponArrowIV.setVisibility(View.INVISIBLE);
    }


  }

  public static Intent getCallingIntent(Context context, SetMealDetailVO setMealDetailVO) {
    Intent callingIntent = new Intent(context, ClassUtils.getAAClass(CommitOrderActivity.class));
    callingIntent.putExtra(INTENT_EXTRA_PARAM_SETMEAL_DETAIL, setMealDetailVO);
    return callingIntent;
  }

  public static Intent getCallingIntent(Context context, OrderVO orderVO) {
    Intent callingIntent = new Intent(context, ClassUtils.getAAClass(CommitOrderActivity.class));
    callingIntent.putExtra(INTENT_EXTRA_PARAM_ORDER_VO, orderVO);
    return callingIntent;
  }

  // Set-meal example: price 100, surcharge 20, amount 2 and coupon 30 give subtotal 120 and total
  // 2*120-30 = 210, with the label "¥ 120 x 2 - 30". A coupon larger than the product is clamped
  // so the total shows 0. Review mode instead shows the order's own realPrice and unitPrice.
  private void updateTotalFee() {
    double unitFee = countPriceByDifferentTime();

    if (setMealDetailVO != null) {
      double subtotalFee = unitFee + setMealDetailVO.getPrice();
      // parseInt throws if amountTV holds non-integer text; every write to amountTV in this class
      // is an integer string.
      double total = Integer.parseInt(
          amountTV.getText().toString()) * subtotalFee - (currentCoupon != null ? currentCoupon
          .getDiscount() : 0);
      totalTV.setText(DoubleFormatUtils.format(total > 0 ? total : 0));
      subtotalTV.setText("¥ " + DoubleFormatUtils
          .format(setMealDetailVO.getPrice() + unitFee) + " x " + amountTV
          .getText().toString() +
          (currentCoupon != null ? " - " + DoubleFormatUtils
              .format(currentCoupon.getDiscount()) : ""));
    }
    if (orderVO != null) {
      totalTV.setText(DoubleFormatUtils.format(orderVO.getRealPrice()));
      subtotalTV.setText("¥ " + DoubleFormatUtils
          .format(orderVO.getUnitPrice()) + " x " + orderVO.getAmount()
          + (currentCoupon != null ?
          " - " + DoubleFormatUtils.format(currentCoupon.getDiscount())
          : ""));
    }
    if (setMealDetailVO != null) {
      unitPriceTV.setText("¥ " + DoubleFormatUtils
          .format(setMealDetailVO.getPrice() + unitFee) + "元/" + (
                  setMealDetailVO.getAmount() > 1 ? setMealDetailVO.getAmount() : "") + "位");
    }
  }

  /**
   * extra unit price according to dingingDate and reachTime
   */
  private double countPriceByDifferentTime() {
    // Walks the extra-price list in order, returns the price of the first entry that matches, and
    // records that entry in currentExtraPrice so payBtn can send its id. Returns 0 when there is
    // no list.
    if (setMealDetailVO == null || setMealDetailVO.getExtraPriceList() == null) {
      return 0;
    }
    List<ArticleExtraPriceVO> extraPriceVOList = setMealDetailVO.getExtraPriceList();
    boolean found = false;
    // found is false at the start of every pass, since a true value returns at once, so an entry
    // with neither a week list nor a time window never matches.
    for (ArticleExtraPriceVO extraPriceVO : extraPriceVOList) {

      // weekList can contain all the dinging dates
      if (extraPriceVO.getWeekList() != null && !extraPriceVO.getWeekList().isEmpty()) {
        // Matches when the chosen date's week value is in the entry's week list. Example: a list
        // holding the Saturday and Sunday values matches a Saturday date, and nothing matches
        // before a date is picked.
        found = (currentDiningDate != null) && extraPriceVO.getWeekList()
            .contains(currentDiningDate.getWeek());
      }

      // when a restaurant does not request concrete time for Date,we do not do the filtering
      if (extraPriceVO.getStartTime() != null && extraPriceVO.getEndTime() != null) {
        // When both bounds are set, this result replaces the week result, so for such entries only
        // the time test decides. The chosen slot must lie inside the window: start bound ≤ parsed
        // slot start and end bound ≥ parsed slot end, compared as getTime() values.
        found = (currentDiningTime != null)
            && (extraPriceVO.getStartTime() <= DateUtils.parseHHmm(currentDiningTime.getStart())
            .getTime()) && extraPriceVO.getEndTime() >= DateUtils
            .parseHHmm(currentDiningTime.getEnd()).getTime();
      }

      if (found) {
        currentExtraPrice = extraPriceVO;
        return extraPriceVO.getPrice();
      }
    }
    // With no match, the previous surcharge entry is cleared so that an outdated extraPriceId is
    // not sent with the order.
    currentExtraPrice = null;
    return 0;
  }

  @Click({R.id.minusBtn, R.id.plusBtn})
  public void plusMinusAmount(View view) {
    int currentAmount = Integer.parseInt(amountTV.getText().toString());
    switch (view.getId()) {
      case R.id.minusBtn:
        // The minimum is 1; the minus press is ignored at 1, so the total never uses a zero
        // amount.
        if (currentAmount > 1) {
          amountTV.setText((--currentAmount) + "");
          updateTotalFee();
        }
        break;
      case R.id.plusBtn:
        // The maximum is maxNum minus partInNum: with maxNum 10 and partInNum 7 the amount stops
        // at 3. The buttons are hidden in review mode, where setMealDetailVO would be null.
        if (currentAmount < (setMealDetailVO.getMaxNum() - setMealDetailVO.getPartInNum())) { //那些定制的已经使用的数量
          amountTV.setText((++currentAmount) + "");
          updateTotalFee();
        }
        break;
    }
  }


  @Click({R.id.alipayClientRL, R.id.alipayWapRL})
  public void selectPayType(View view) {
    // Both icons are reset before the chosen one is highlighted, so only one shows as selected;
    // payType is what payBtn puts in the OrderForm.
    alipayClientIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);
    alipayWapIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);
    switch (view.getId()) {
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
    // Each date gets a "date(week)" label written onto the VO itself, and the same objects go to
    // SelectActivity, so the returned item can be cast back to ArticleDiningDate2VO.
    // currentDiningDate lets the picker mark the existing choice.
    ArrayList<SelectItem> diningDateSelects = new ArrayList<>();
    if (setMealDetailVO != null) {
      List<ArticleDiningDate2VO> diningDates = setMealDetailVO.getDiningDates();
      for (ArticleDiningDate2VO d : diningDates) {
        d.setContent(d.getDate() + "(" + d.getWeek() + ")");
        diningDateSelects.add(d);
      }
      Intent intent = SelectActivity
          .getCallingIntent(this, diningDateSelects, "选择就餐日期", currentDiningDate);
      startActivityForResult(intent, REQUEST_CODE_SELECT_DINING_DATE);
    }
  }

  @Click
  public void reachTimeRL() {
    // Whether a date has been picked is judged from the label's text, checked against the prompt
    // string and against empty text, before currentDiningDate is used below.
    if (dingingDateTV.getText().toString().equals("请选择")
        || TextUtils.isEmpty(dingingDateTV.getText().toString())) {
      ToastUtils.with(this).showLong("请先选择日期");
    } else {
      ArrayList<SelectItem> diningTimeSelects = new ArrayList<>();
      if (setMealDetailVO != null) {
        List<ArticleDiningTimeVO> diningTimes = setMealDetailVO.getDiningTimes();
        for (ArticleDiningTimeVO d : diningTimes) {
          // The label built here, such as "11:30 ~ 13:00", is also what payBtn sends as the dining
          // time.
          d.setContent(d.getStart() + " ~ " + d.getEnd());
          // if current day is today filter the has passed time
          if (currentDiningDate.isToday()) {
            if (d.isShow()){
              diningTimeSelects.add(d);
            }
          } else {
            diningTimeSelects.add(d);
          }
        }
        Intent intent = SelectActivity
            .getCallingIntent(this, diningTimeSelects, "选择到达时间", currentDiningTime);
        startActivityForResult(intent, REQUEST_CODE_SELECT_REACH_TIME);
      }
    }
  }

  @Click
  public void restaurantRL() {
    // Only a list with more than one restaurant opens the picker; with one it was preselected in
    // initView.
    if (setMealDetailVO.getRestaurants() != null) {
      if (setMealDetailVO.getRestaurants().size() == 1) {
        // do nothing because it is only one restaurant
      } else if (setMealDetailVO.getRestaurants().size() > 1) {
        ArrayList<SelectItem> restaurantSelects = new ArrayList<>();
        for (RestaurantVO restaurantVO : setMealDetailVO.getRestaurants()) {
          restaurantVO.setContent(restaurantVO.getName());
          restaurantSelects.add(restaurantVO);
        }
        Intent intent = SelectActivity
            .getCallingIntent(this, restaurantSelects, "选择分店", currentRestaurant);
        startActivityForResult(intent, REQUEST_CODE_SELECT_RESTAURANT);
      }
    }
  }

  @Click
  public void couponRL() {
    // Coupons are offered per branch, so with several branches one must be picked first.
    if (currentRestaurant == null) {
      ToastUtils.with(this).showLong("请先选择分店");
      return;
    }
    // only get coupon available
    startActivityForResult(CouponListActivity.getCallingIntent(
        this, CouponListActivity.TYPE_SELECT_AVAILABLE_COUPON,
        currentCoupon != null ? currentCoupon.getId() : -1,
        setMealDetailVO.getId(),
        currentRestaurant.getId()),
        REQUEST_CODE_GET_AVAILABLE_COUPON);
  }

  @Click
  public void setMealRL() {

  }

  // Checks run in the order date, time, restaurant, and only the first missing one is reported by
  // a toast.
  @Click
  public void payBtn() {
    if (setMealDetailVO != null) {
      if (currentDiningDate == null) {
        ToastUtils.with(this).showLong("请先选择就餐日期");
      } else if (currentDiningTime == null) {
        ToastUtils.with(this).showLong("请先选择到达时间");
      } else if (currentRestaurant == null) {
        ToastUtils.with(this).showLong("请先选择分店");
      } else {
        if (setMealDetailVO != null) {
          OrderForm orderForm = new OrderForm();
          orderForm.setActivityId(setMealDetailVO.getId());
          orderForm.setAmount(Integer.parseInt(amountTV.getText().toString()));
          if (currentCoupon != null) {
            orderForm.setCouponId(currentCoupon.getId());
          }
          orderForm.setRestaurantId(currentRestaurant.getId());
          orderForm.setDiningDate(currentDiningDate.getDate());
          // The time is sent as the picker label, not as separate start and end values.
          orderForm.setDiningTime(currentDiningTime.getContent());
          orderForm.setDiningWeek(currentDiningDate.getWeek());
          orderForm.setPayType(payType);
          orderForm.setRemark(remarkET.getText().toString());

          if (setMealDetailVO.isLimitActivity() == true) {
            orderForm.setActiveId(setMealDetailVO.getLimitActive().getId());
          }
          // currentExtraPrice was set by the latest countPriceByDifferentTime run, which follows
          // every date or time change.
          if (currentExtraPrice != null) {
            orderForm.setExtraPriceId(currentExtraPrice.getId());
          }
          // make a order
          orderPresenter.book(orderForm);

          // show a progress dialog
          DialogUtils.with(this).showHellProgressDialog();
        }
      }
    }
  }

  @OnActivityResult(REQUEST_CODE_SELECT_DINING_DATE)
  public void getDiningDateResult(
      @OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM) SelectItem selectedItem) {
    // An empty or blank-content result keeps the earlier selection. The cast holds because
    // SelectActivity was given ArticleDiningDate2VO items.
    if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getContent())) {
      dingingDateTV.setText(selectedItem.getContent());
      currentDiningDate = (ArticleDiningDate2VO) selectedItem;

      updateTotalFee();

    }
  }

  @OnActivityResult(REQUEST_CODE_SELECT_REACH_TIME)
  public void getReachTimeResult(
      @OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM) SelectItem selectedItem) {
    // The new slot is applied and the fee recomputed, since the surcharge can depend on the time
    // window.
    if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getContent())) {
      reachTimeTV.setText(selectedItem.getContent());
      currentDiningTime = (ArticleDiningTimeVO) selectedItem;

      updateTotalFee();
    }
  }

  @OnActivityResult(REQUEST_CODE_SELECT_RESTAURANT)
  public void getRestaurantResult(
      @OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM) SelectItem selectedItem) {
    // The fee is not recomputed here, because neither the price nor the surcharge uses the
    // restaurant.
    if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getContent())) {
      restaurantTV.setText(selectedItem.getContent());
      currentRestaurant = (RestaurantVO) selectedItem;
    }
  }

  @OnActivityResult(REQUEST_CODE_GET_AVAILABLE_COUPON)
  public void getAvailableCoupon(@OnActivityResult.Extra(CouponListActivity.RESULT_SELECTED_COUPON) CouponVO couponVO) {
    // A returned coupon is stored and shown, while a null result clears the discount and restores
    // the prompt. The "0" pattern rounds only the label; the total uses the exact discount.
    if (couponVO != null) {
      currentCoupon = couponVO;
      couponTV.setVisibility(View.VISIBLE);
      DecimalFormat decimalFormat = new DecimalFormat("0");
      couponTV.setText("- " + decimalFormat.format(currentCoupon.getDiscount()));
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
    // Runs on the UI thread, so it can be called from a background callback and from showError.
    DialogUtils.dismiss();
  }

  @Override
  public void showRetry() {

  }

  @Override
  public void hideRetry() {

  }

  private OrderVO orderSuccessReturn;

  @Override
  public void showError(ErrorBundle errorBundle) {
    hideLoading();
    super.showError(errorBundle);
  }

  @Override
  public Context getContext() {
    return null;
  }

  @Override
  public void bookSuccess(final OrderVO orderEntity) {
    // The order is kept and this screen finished before the next one opens, so going back does not
    // return to the submit form.
    DialogUtils.dismiss();

    orderSuccessReturn = orderEntity;
    LogUtils.d(JSON.toJSONString(orderEntity));
    finish();
    // A positive real price goes to PaymentActivity, which is told the calling screen's simple
    // name. A zero price is marked PAYED locally and opens the order detail directly.
    if (orderEntity.getRealPrice() > 0) {
      startActivity(PaymentActivity.getCallingIntent(mContext, orderEntity, CommitOrderActivity.class.getSimpleName()));
    } else {
      // 支付金额为0 就直接显示支付成功
      orderEntity.setStatus(BaseEnum.OrderStatus.PAYED.getValue());
      startActivity(OrderDetailActivity.getCallingIntent(mActivity,orderEntity));
    }
  }

  @Override
  @UiThread
  public void onGetWapPayUrlSuccess(String wapPayUrl) {
    DialogUtils.dismiss();
    // The WAP payment page opens in AlipayActivity for a result under REQUEST_CODE_ALIPAY_WAP,
    // after the progress dialog is dismissed.
    startActivityForResult(AlipayActivity
        .getCallingIntent(this, wapPayUrl), REQUEST_CODE_ALIPAY_WAP);
  }


}
