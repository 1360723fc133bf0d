/*
 * Covers the signed-in order and coupon screens against the test backend: the paged order list
 * reached from the drawer, order detail actions by status, refund, rating, coupons and a freshly
 * registered user with nothing. Most tests sign in with a seeded account through loggedIn and open
 * an order by id through openOrder; the tests expect each of the ids 701 to 709 to come back in a
 * fixed state, which status() reads from the drawable behind statusTV. bookTable and the register
 * steps call ApiManager directly to change backend data before a screen loads it again. drag
 * builds raw touch sequences for the pull-to-refresh and load-more gestures of HellListView.
 */
package best.sometimes;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import best.sometimes.backend.BackendServer;
import best.sometimes.data.net.ApiManager;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.form.OrderForm;
import best.sometimes.presentation.model.form.RegisterForm;
import best.sometimes.presentation.model.vo.OrderVOList;
import best.sometimes.presentation.utils.DateUtils;
import best.sometimes.presentation.utils.EncodeUtils;
import best.sometimes.presentation.view.activity.CouponListActivity;
import best.sometimes.presentation.view.activity.CouponListActivity_;
import best.sometimes.presentation.view.activity.LoginActivity_;
import best.sometimes.presentation.view.activity.OrderDetailActivity;
import best.sometimes.presentation.view.activity.OrderDetailActivity_;
import best.sometimes.presentation.view.activity.PaymentActivity_;
import best.sometimes.presentation.view.activity.RateActivity_;
import best.sometimes.presentation.view.activity.RefundActivity_;
import best.sometimes.presentation.view.activity.SelectActivity_;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.OrderListActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.OrderListActivity2_2_;
import best.sometimes.presentation.view.component.HellListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersTest extends AppCase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Same seeded credentials as the drawer login in the list test; logIn returns the Phone so
     * calls can chain.
     */
    private Phone loggedIn() {
        return new Phone().logIn("13800000000", "123456");
    }

    /**
     * Every call signs in on a new Phone before opening the order, so each test builds its own
     * session.
     */
    private Phone openOrder(int id) {
        return loggedIn().start(OrderDetailActivity.getCallingIntent(ctx, id, false));
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * The state is shown as an image, so it is compared through the drawable resource id that
     * Robolectric's shadow records for the background of statusTV.
     */
    private static int status(Phone phone) {
        return shadowOf(phone.find("statusTV").getBackground()).getCreatedFromResId();
    }

    /** A finger drag over the view, in ten steps of 50 ms. */
    private static void drag(View view, float fromY, float toY) {
        // All events share downTime t; move times step 50 ms apart up to t + 500, and the up event
        // comes at t + 550.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i lies i tenths of the way: for fromY 10 and toY 600 the moves go to 69, 128
            // and so on up to 600.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private void bookTable() {
        // The booking date is always tomorrow, so it stays in the future whenever the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        OrderForm form = new OrderForm();
        form.setType(BaseEnum.OrderType.BOOK.getValue());
        form.setRestaurantId(3);
        form.setAmount(2);
        form.setDiningDate(DateUtils.formatyyyyMMdd(tomorrow.getTime()));
        form.setDiningTime("18:00 ~ 20:00");
        // A return code of 0 is treated as success; each call adds one order for the signed-in
        // user.
        assertEquals(0, ApiManager.orderApi.book(form).getReturnCode());
    }

    @Test
    public void myOrdersFromDrawerPageByPageAndPullToRefresh() {
        Phone phone = new Phone().start(MainActivity2_2.getCallingIntent(ctx));
        // Not signed in, the drawer's order entry leads to login first.
        phone.tap("hamburgerBtn").tap("orderRL").waitMs(100);
        assertEquals(LoginActivity_.class, phone.activity().getClass());
        phone.type("phoneET", "13800000000").type("passwordET", "123456").tap("loginBtn").waitMs(300);
        // After login the app returns to the main screen, and the same entry now opens the order
        // list.
        assertEquals(MainActivity2_2_.class, phone.activity().getClass());
        phone.tap("hamburgerBtn").tap("orderRL").waitMs(100);
        assertEquals(OrderListActivity2_2_.class, phone.activity().getClass());
        HellListView hellLV = (HellListView) phone.find("hellLV");
        // Nine orders come on the first load.
        assertEquals(9, hellLV.lv.getCount());

        // Two bookings raise the user's orders to 11; the pull-down from y 10 to 600 refreshes,
        // and the list shows 10, the first page.
        bookTable();
        bookTable();
        drag(hellLV, 10, 600);
        phone.waitMs(1000);
        assertEquals(10, hellLV.lv.getCount());
        // Drags up from near the bottom until the last row is visible, at most ten times, waiting
        // 1 s after each for the next page; the list must then hold 11 rows with order 704 at
        // position 10.
        for (int i = 0; i < 10 && hellLV.lv.getLastVisiblePosition() < hellLV.lv.getCount() - 1; i++) {
            drag(hellLV, hellLV.getHeight() - 10, 10);
            phone.waitMs(1000);
        }
        assertEquals(11, hellLV.lv.getCount());
        assertEquals(704, ((OrderVOList) hellLV.lv.getItemAtPosition(10)).getId().intValue());

        // The last attached child is clicked as position 10, and the detail's order number must
        // end with 0704.
        hellLV.lv.performItemClick(hellLV.lv.getChildAt(hellLV.lv.getChildCount() - 1), 10, 10);
        phone.settle();
        assertEquals(OrderDetailActivity_.class, phone.activity().getClass());
        assertTrue(text(phone, "orderNoTV").endsWith("0704"));
    }

    @Test
    public void orderDetailChangesDateAndTimeCallsPaysAndCancels() {
        // Order 701 is expected unpaid: pay mark and pay label on actionBtn.
        Phone phone = openOrder(701);
        assertEquals("鼎泰丰小笼包双人套餐", text(phone, "setMealTitleTV"));
        assertEquals(R.drawable.order_state_word_pay, status(phone));
        assertEquals("立即支付", text(phone, "actionBtn"));

        // The date is picked in SelectActivity by tapping its contentTV entry, which the check
        // below expects to be tomorrow; the time is picked by tapping the option's text.
        phone.tap("dinningDateLL");
        assertEquals(SelectActivity_.class, phone.activity().getClass());
        phone.tap("contentTV");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        phone.tap("dinningTimeLL").tap("19:30 ~ 21:30");
        // Reopening the order loads it again, so the new date and time are checked as the backend
        // returns them.
        phone.start(OrderDetailActivity.getCallingIntent(ctx, 701, false));
        assertEquals(DateUtils.formatyyyyMMdd(tomorrow.getTime()), text(phone, "diningDateTV"));
        assertEquals("19:30 ~ 21:30", text(phone, "diningTimeTV"));

        phone.tap("restaurantPhoneRL");
        // The dial intent leaves the app, so it is read from otherIntents rather than from the
        // current activity.
        assertTrue(phone.otherIntents().get(0).contains("DIAL"));
        phone.tap("actionBtn");
        assertEquals(PaymentActivity_.class, phone.activity().getClass());
        phone.back();

        // Cancel asks in a dialog; after confirming, the mark turns to cancelled, both buttons are
        // gone and a reload keeps it cancelled.
        phone.tap("cancelBtn");
        assertEquals("确定要取消订单吗？", ((TextView) phone.dialog().findViewById(android.R.id.message)).getText().toString());
        phone.tap("确定");
        assertEquals(R.drawable.order_state_word_cancle, status(phone));
        assertFalse(phone.find("actionBtn") != null || phone.find("cancelBtn") != null);
        phone.start(OrderDetailActivity.getCallingIntent(ctx, 701, false));
        assertEquals(R.drawable.order_state_word_cancle, status(phone));
    }

    @Test
    public void refundWithPresetOrOwnReasonShowsRefunding() {
        // Order 702 offers refund as its action.
        Phone phone = openOrder(702);
        assertEquals("申请退款", text(phone, "actionBtn"));
        phone.tap("actionBtn");
        assertEquals(RefundActivity_.class, phone.activity().getClass());
        // The first preset fills reasonET with refund_reason_1; typing then sets an own reason,
        // and the detail later shows only the typed text after its prefix.
        phone.tap("firstOptionRL");
        assertEquals(ctx.getString(R.string.refund_reason_1), text(phone, "reasonET"));
        phone.type("reasonET", "临时出差");
        phone.tap("actionRL");

        // Submitting returns to the detail in the refunding state with no action button.
        assertEquals(OrderDetailActivity_.class, phone.activity().getClass());
        assertEquals(R.drawable.order_state_word_refund, status(phone));
        assertEquals("申请退款：临时出差", text(phone, "messageTV"));
        assertTrue(phone.find("actionBtn") == null);
    }

    @Test
    public void rateNeedsEveryStarBarAndTextThenShowsRated() {
        Phone phone = openOrder(703);
        phone.tap("立即评价");
        assertEquals(RateActivity_.class, phone.activity().getClass());
        // toasts[i] is expected after submit i; the bar at index i is rated 4 only after its
        // toast, so each submit fails on the next missing part: three bars, then the text.
        String[] toasts = {"请先给描述相符度打个分吧！", "请先给用餐环境打个分吧！", "请先服务态度打个分吧！", "您还没有写体验内容呢！"};
        String[] bars = {"complianceRB", "environmentRB", "attitudeRB"};
        for (int i = 0; i < toasts.length; i++) {
            phone.tap("submitRL");
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < bars.length) {
                ((RatingBar) phone.find(bars[i])).setRating(4);
            }
        }
        // With every bar rated and text typed, submit succeeds and the detail shows the finished
        // mark.
        phone.type("contentET", "蟹粉豆腐很好吃").tap("submitRL");

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailActivity_.class, phone.activity().getClass());
        assertEquals(R.drawable.order_state_word_over, status(phone));
        assertTrue(phone.find("actionBtn") == null);
    }

    @Test
    public void actionByStatusAndTimesEditableOnlyWhileOrderedOrPaid() {
        // Parallel arrays: entry i gives the order id, its status mark, the action label or null
        // when there is no button, and the row count of refundInfoItemLL, 0 when it is absent.
        int[] ids = {707, 704, 705, 706, 708, 709};
        int[] marks = {R.drawable.order_state_word_cancle, R.drawable.order_state_word_over, R.drawable.order_state_word_cancle,
                R.drawable.order_state_word_refund, R.drawable.order_state_word_time, R.drawable.order_state_word_pay};
        String[] actions = {null, null, null, null, "申请退款", "立即支付"};
        int[] refundLogs = {3, 0, 0, 1, 0, 0};
        Phone phone = loggedIn();
        for (int i = 0; i < ids.length; i++) {
            phone.start(OrderDetailActivity.getCallingIntent(ctx, ids[i], false));
            assertEquals(marks[i], status(phone));
            View action = phone.find("actionBtn");
            assertEquals(actions[i], action == null ? null : ((TextView) action).getText().toString());
            View refundLog = phone.find("refundInfoItemLL");
            assertEquals(refundLogs[i], refundLog == null ? 0 : ((ViewGroup) refundLog).getChildCount());
        }
        // Read after the loop, so the seat count belongs to the last order, 709.
        assertEquals("4人", text(phone, "seatsNumTV"));
        // Order 708 shows the time mark; tapping date and time must keep the detail on screen and
        // no edit icon may show, so its times cannot be changed.
        phone.start(OrderDetailActivity.getCallingIntent(ctx, 708, false)).tap("dinningDateLL").tap("dinningTimeLL");
        assertEquals(OrderDetailActivity_.class, phone.activity().getClass());
        assertTrue(phone.find("dateEditIV") == null);
    }

    @Test
    public void myCouponsFromDrawerAndPush() {
        Phone phone = loggedIn();
        phone.start(MainActivity2_2.getCallingIntent(ctx)).tap("hamburgerBtn").tap("couponRL").waitMs(100);
        assertEquals(CouponListActivity_.class, phone.activity().getClass());
        assertEquals("我的优惠券", text(phone, "titleTV"));
        ListView lv = ((HellListView) phone.find("hellLV")).lv;
        // One count checks the whole adapter; the two text lookups below check that both the used
        // and the expired labels appear.
        assertEquals(1 + 4, lv.getCount());
        assertEquals("新人礼券", text(phone, "couponNameTV"));
        assertTrue(phone.find("已使用") != null && phone.find("已过期") != null);

        // Opened directly with the last flag true, back lands on the main activity, not on the
        // coupon list opened from the drawer before.
        phone.start(CouponListActivity.getCallingIntent(ctx, CouponListActivity.TYPE_MY_COUPON_LIST, 0, true));
        assertEquals(5, ((HellListView) phone.find("hellLV")).lv.getCount());
        phone.back();
        assertEquals(MainActivity2_2_.class, phone.activity().getClass());
    }

    @Test
    public void newUserSeesNoOrdersAndEmptyCoupons() {
        Phone phone = new Phone();
        // Registers a new number through the API: an SMS code is requested, read back with
        // BackendServer.lastCode, and the password is sent as its MD5 hash; the same plain
        // password then signs in.
        assertEquals(0, ApiManager.loginApi.getSmsCode("13700001111", BaseEnum.CodeType.REGISTER.ordinal()).getReturnCode());
        RegisterForm form = new RegisterForm();
        form.setPhone("13700001111");
        form.setCode(BackendServer.lastCode("13700001111"));
        form.setPassword(EncodeUtils.md5("111111"));
        assertEquals(0, ApiManager.loginApi.register(form).getReturnCode());
        phone.logIn("13700001111", "111111");
        phone.start(OrderListActivity2_2.getCallingIntent(ctx));
        // A new user gets noOrderIV and zero rows; the coupon screen shows emptyCouponV with no
        // list at all.
        assertTrue(phone.find("noOrderIV") != null);
        assertEquals(0, ((HellListView) phone.find("hellLV")).lv.getCount());
        phone.start(CouponListActivity.getCallingIntent(ctx, CouponListActivity.TYPE_MY_COUPON_LIST, 0, false));
        assertTrue(phone.find("emptyCouponV") != null && phone.find("hellLV") == null);
    }
}
