/*
 * Shows a restaurant's booking details and routes the user's taps. bind stores the detail object
 * and fills the opening hours, per-person spend, address, phone, price, a bulleted list of claims
 * and one recommended set meal row per article. The address, phone and booking taps all read the
 * stored detail object, so they depend on bind having run first. Booking asks a logged-out user to
 * log in before it opens the booking screen.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.IntentUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.activity.AddressDetailActivity;
import best.sometimes.presentation.view.activity.CommitBookingSeatActivity;
import best.sometimes.presentation.view.activity.LoginActivity;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.item.RecommendSetMealItemView_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_bookseat_info)
public class BookingSeatInfoView extends RelativeLayout {
  @ViewById
  TextView businessHoursTV;
  @ViewById
  TextView addressTV;
  @ViewById
  TextView phoneTV;
  @ViewById
  TextView priceTV;
  @ViewById
  TextView averageSpendTV;
  @ViewById
  LinearLayout noticeLL;
  @ViewById
  TextView staticRecommendTV;
  @ViewById
  LinearLayout shakeLL;
  @ViewById
  LinearLayout recommendsLL;

  /**
   * Set only by the constructor that takes the restaurant activity; the address and booking
   * handlers start their activities through it.
   */
  private RestaurantActivity2_2 context;
  /**
   * Null until bind is called; the phone and booking handlers check for null before using it.
   */
  private RestaurantDetailVO restaurantDetailVO;

  public BookingSeatInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BookingSeatInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public BookingSeatInfoView(RestaurantActivity2_2 context) {
    super(context);
    this.context = context;
  }

  @AfterViews
  public void afterViews() {

  }


  /**
   * getPerPrice and getPrice must be non-null, since doubleValue is called on both. Amounts are
   * shown with a yuan suffix, and the spend also gets a per-person suffix.
   */
  public void bind(RestaurantDetailVO restaurantDetailVO) {
    this.restaurantDetailVO = restaurantDetailVO;

    businessHoursTV.setText(restaurantDetailVO.getBusinessHours());
    averageSpendTV.setText(DoubleFormatUtils.format(restaurantDetailVO.getPerPrice().doubleValue()) + "元/人");
    addressTV.setText(restaurantDetailVO.getAddress());
    phoneTV.setText(restaurantDetailVO.getPhone());
    priceTV.setText(DoubleFormatUtils.format(restaurantDetailVO.getPrice().doubleValue()) + "元");

    // Clearing the old rows first means that calling bind again does not duplicate the notices.
    noticeLL.removeAllViews();
    if (restaurantDetailVO.getClaims() != null) {
      for (String notice : restaurantDetailVO.getClaims()) {
        // Each claim becomes its own inflated TextView with a bullet prefix; a null claims list
        // leaves the section empty.
        TextView noticeTV = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_notice_tv, null);
        noticeTV.setText("• " + notice);
        noticeLL.addView(noticeTV);
      }
    }

    renderRecommends(restaurantDetailVO);
  }

  /**
   * A null or empty article list hides the recommend list, its title and shakeLL together.
   * Otherwise all three are shown, the old rows are cleared, and one row is added per article
   * index; each row's bind receives the whole detail object plus its index.
   */
  private void renderRecommends(RestaurantDetailVO restaurantDetailVO) {
    if (restaurantDetailVO.getArticleList() == null || restaurantDetailVO.getArticleList().size() <= 0) {
      recommendsLL.setVisibility(GONE);
      staticRecommendTV.setVisibility(GONE);
      shakeLL.setVisibility(GONE);
      return;
    }
    recommendsLL.setVisibility(VISIBLE);
    staticRecommendTV.setVisibility(VISIBLE);
    shakeLL.setVisibility(VISIBLE);

    recommendsLL.removeAllViews();
    for (int i = 0; i < restaurantDetailVO.getArticleList().size(); i++) {
      recommendsLL.addView(RecommendSetMealItemView_.build(getContext()).bind(restaurantDetailVO, i));
    }
  }

  @Click
  public void addressRL() {
    context.startActivity(AddressDetailActivity.getCallingIntent(getContext(), this.restaurantDetailVO));
  }

  @Click
  public void phoneRL() {
    // Does nothing when no detail is bound yet or the phone string is null or empty.
    if (restaurantDetailVO != null && !TextUtils.isEmpty(restaurantDetailVO.getPhone())) {
      IntentUtils.phoneCall(getContext(), restaurantDetailVO.getPhone());
    }
  }

  @Click
  public void bookSeatBtn() {
    if (!AppData.isLogin()) {
      // Shows a toast asking the user to log in first, then opens the login screen and passes this
      // activity's simple class name to it.
      ToastUtils.with(context).showLong("请先登录");
      context.startActivity(LoginActivity.getCallingIntent(context, RestaurantActivity2_2.class.getSimpleName()));
    } else {
      // While logged in but before bind has run, the tap is ignored.
      if (restaurantDetailVO != null) {
        context.startActivity(
            CommitBookingSeatActivity.getCallingIntent(context, restaurantDetailVO));
      }
    }
  }

}
