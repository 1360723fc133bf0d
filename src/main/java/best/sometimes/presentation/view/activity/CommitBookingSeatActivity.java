/*
 * Books a seat at the restaurant passed in as an intent extra: it shows the restaurant's name and
 * price, lets the user change the party size, and picks a dining date and an arrival slot through
 * SelectActivity. Each choice comes back as an activity result and is kept in currentDiningDate or
 * currentDiningTime. commitBtn needs both before it builds an OrderForm for OrderPresenter.
 * afterViews registers this view with the presenter first, so bookSuccess can later close the
 * progress dialog and swap this screen for PaymentActivity.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.model.form.OrderForm;
import best.sometimes.presentation.model.vo.ArticleDiningDate2VO;
import best.sometimes.presentation.model.vo.ArticleDiningTimeVO;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.model.vo.SelectItem;
import best.sometimes.presentation.presenter.OrderPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DateUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.PayOrderView;
import best.sometimes.presentation.view.component.TitleBar;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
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

@EActivity(R.layout.activity_commit_booking_seat)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class CommitBookingSeatActivity extends BaseActivity implements PayOrderView {

  @ViewById TitleBar titleBar;
  @ViewById TextView restaurantNameTV;
  @ViewById TextView totalTV;
  @ViewById TextView amountTV;
  @ViewById TextView dingingDateTV;
  @ViewById TextView reachTimeTV;
  @ViewById RelativeLayout dateRL;
  @ViewById RelativeLayout reachTimeRL;
  @ViewById EditText remarkET;

  /**
   * Filled from the extra that getCallingIntent puts. afterViews reads its name and price
   * directly, while each click handler does nothing when it is null.
   */
  @Extra(INTENT_EXTRA_PARAM_RESTAURANT_DETAIL_VO) RestaurantDetailVO restaurantDetailVO;

  @Bean OrderPresenter orderPresenter;

  private static final int REQUEST_CODE_SELECT_DINING_DATE = 1001;
  private static final int REQUEST_CODE_SELECT_REACH_TIME = 1002;
  /**
   * Hold the items last returned by SelectActivity. They are passed back to it as the current
   * item, and commitBtn refuses to submit while either is null.
   */
  private ArticleDiningDate2VO currentDiningDate;
  private ArticleDiningTimeVO currentDiningTime;

  private static final String INTENT_EXTRA_PARAM_RESTAURANT_DETAIL_VO =
      "INTENT_EXTRA_PARAM_RESTAURANT_DETAIL_VO";

  @Override @AfterInject public void afterInject() {
  }

  @Override @AfterViews public void afterViews() {
    // Lets the presenter call bookSuccess on this activity once book completes.
    orderPresenter.setView(this);

    titleBar.setTitle("预定座位");
    titleBar.setLeftBtnListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    restaurantNameTV.setText(restaurantDetailVO.getName());
    totalTV.setText(DoubleFormatUtils.format(restaurantDetailVO.getPrice().doubleValue()));
  }

  @Click({ R.id.plusBtn, R.id.minusBtn }) public void plusMinusAmount(View v) {
    // The label is the only store of the party size, so it must always hold an integer or parseInt
    // throws.
    int amount = Integer.parseInt(amountTV.getText().toString());
    switch (v.getId()) {
      case R.id.minusBtn:
        // Minus stops at 1 (3 becomes 2, 1 stays 1), while plus has no upper bound.
        if (amount > 1) {
          amount--;
          amountTV.setText(amount + "");
        }
        break;
      case R.id.plusBtn:
        amount++;
        amountTV.setText(amount + "");
        break;
    }
  }

  @Click public void dateRL() {
    ArrayList<SelectItem> items = new ArrayList<>();
    if (restaurantDetailVO != null) {
      List<ArticleDiningDate2VO> diningDate2VOs = new ArrayList<>();
      // Offers the 30 days starting tomorrow: i = 0 adds one day and i = 29 adds thirty. A fresh
      // Calendar on each pass keeps the offsets from adding up.
      for (int i = 0; i < 30; i++) {
        Calendar nowCal = Calendar.getInstance();
        nowCal.add(Calendar.DATE, i + 1);
        ArticleDiningDate2VO articleDiningDate2VO = new ArticleDiningDate2VO();
        articleDiningDate2VO.setDate(DateUtils.formatyyyyMMdd(nowCal.getTime()));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes Constants.weeks from 0
        // to 6.
        articleDiningDate2VO.setWeek(Constants.weeks[nowCal.get(Calendar.DAY_OF_WEEK) - 1]);
        diningDate2VOs.add(articleDiningDate2VO);
      }

      for (ArticleDiningDate2VO diningDate2VO : diningDate2VOs) {
        // The content is the text the selector lists, and the result handler later copies it into
        // dingingDateTV, for example a date followed by its weekday in brackets.
        diningDate2VO.setContent(diningDate2VO.getDate() + "(" + diningDate2VO.getWeek() + ")");
        items.add(diningDate2VO);
      }
      Intent intent = SelectActivity.getCallingIntent(this, items, "选择就餐日期", currentDiningDate);
      startActivityForResult(intent, REQUEST_CODE_SELECT_DINING_DATE);
    }
  }

  @Click public void reachTimeRL() {
    ArrayList<SelectItem> items = new ArrayList<>();
    if (restaurantDetailVO != null) {
      // The content is set on the restaurant's own time objects, so each open rewrites their label
      // as "start ~ end".
      List<ArticleDiningTimeVO> diningTimeVOs = restaurantDetailVO.getDiningTimeList();
      for (ArticleDiningTimeVO diningTimeVO : diningTimeVOs) {
        diningTimeVO.setContent(diningTimeVO.getStart() + " ~ " + diningTimeVO.getEnd());
        items.add(diningTimeVO);
      }
      Intent intent =
          SelectActivity.getCallingIntent(this, items, "选择到达时间", currentDiningTime);
      startActivityForResult(intent, REQUEST_CODE_SELECT_REACH_TIME);
    }
  }

  @OnActivityResult(REQUEST_CODE_SELECT_DINING_DATE) public void getDiningDateResult(
      @OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM) SelectItem selectedItem) {
    // A null result, or one with empty content, leaves the earlier choice and label unchanged.
    if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getContent())) {
      dingingDateTV.setText(selectedItem.getContent());
      // The cast relies on the selector returning one of the ArticleDiningDate2VO items that
      // dateRL put in the list.
      currentDiningDate = (ArticleDiningDate2VO) selectedItem;
    }
  }

  @OnActivityResult(REQUEST_CODE_SELECT_REACH_TIME) public void getReachTimeResult(
      @OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM) SelectItem selectedItem) {
    if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getContent())) {
      reachTimeTV.setText(selectedItem.getContent());
      // The cast relies on the selector returning one of the ArticleDiningTimeVO items built in
      // reachTimeRL.
      currentDiningTime = (ArticleDiningTimeVO) selectedItem;
    }
  }

  @Click public void commitBtn() {
    if (restaurantDetailVO != null) {
      if (currentDiningDate == null) {
        ToastUtils.with(this).showLong("请先选择就餐日期");
      } else if (currentDiningTime == null) {
        ToastUtils.with(this).showLong("请先选择到达时间");
      } else {
        //请求后台下单
        OrderForm orderForm = new OrderForm();
        orderForm.setRestaurantId(restaurantDetailVO.getId());
        // Reads the party size back from the label that plusMinusAmount keeps.
        orderForm.setAmount(Integer.parseInt(amountTV.getText().toString()));
        orderForm.setDiningDate(currentDiningDate.getDate());
        // The time is sent as the "start ~ end" label built in reachTimeRL, whereas the date and
        // weekday are sent as separate fields.
        orderForm.setDiningTime(currentDiningTime.getContent());
        orderForm.setDiningWeek(currentDiningDate.getWeek());
        orderForm.setRemark(remarkET.getText().toString());
        orderForm.setType(BaseEnum.OrderType.BOOK.getValue());
        orderPresenter.book(orderForm);
        // The progress dialog stays up until bookSuccess dismisses it.
        DialogUtils.with(this).showHellProgressDialog();
      }
    }
  }

  public static Intent getCallingIntent(Context context, RestaurantDetailVO restaurantDetailVO) {
    Intent callingIntent =
        new Intent(context, ClassUtils.getAAClass(CommitBookingSeatActivity.class));
    // Becomes the restaurantDetailVO field through the matching @Extra key.
    callingIntent.putExtra(INTENT_EXTRA_PARAM_RESTAURANT_DETAIL_VO, restaurantDetailVO);
    return callingIntent;
  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  @Override public void showRetry() {

  }

  @Override public void hideRetry() {

  }

  @Override public Context getContext() {
    return null;
  }

  /**
   * Runs on the UI thread, so the presenter may report the result from any thread.
   */
  @UiThread @Override public void bookSuccess(OrderVO orderVO) {
    DialogUtils.dismiss();

    //跳转到支付
    LogUtils.d(JSON.toJSONString(orderVO));
    // Finishing first takes this form off the back stack, so leaving the payment screen does not
    // return here. The source is given to PaymentActivity as this class's simple name.
    finish();
    startActivity(PaymentActivity.getCallingIntent(mContext, orderVO, CommitBookingSeatActivity.class.getSimpleName()));
  }

  @UiThread @Override public void onGetWapPayUrlSuccess(String payUrl) {

  }
}
