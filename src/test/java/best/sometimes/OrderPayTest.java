/*
 * Drives the ordering and payment screens end to end through a Phone: set-meal orders, table
 * reservations, paying an existing unpaid order through each payment channel, and the older
 * PayOrderActivity flow. Every test starts from a fresh logged-in Phone and then taps, types and
 * picks as a user would. After each step it asserts which activity is on top, which toast appeared
 * and which prices are shown. The backend's seed data decides the outcomes, so the meal ids 101,
 * 103, 104 and 105, the restaurant id 1 and the order id 701 must exist there with the prices and
 * limits these assertions expect.
 */
package best.sometimes;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import best.sometimes.backend.BackendServer;
import best.sometimes.data.net.ApiManager;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.model.vo.ArticleDiningDate2VO;
import best.sometimes.presentation.model.vo.ArticleVOBase;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.SelectItem;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.support.alipay.AlipayActivity_;
import best.sometimes.presentation.view.activity.CommitBookingSeatActivity_;
import best.sometimes.presentation.view.activity.CommitOrderActivity;
import best.sometimes.presentation.view.activity.CommitOrderActivity_;
import best.sometimes.presentation.view.activity.CouponListActivity_;
import best.sometimes.presentation.view.activity.OrderDetailActivity;
import best.sometimes.presentation.view.activity.OrderDetailActivity_;
import best.sometimes.presentation.view.activity.PayOrderActivity;
import best.sometimes.presentation.view.activity.PaymentActivity_;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayTest extends AppCase {

    /**
     * Robolectric's application context; used only to build the calling intents of the screens
     * under test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * A new Phone per test, so activity stacks never carry over; logIn opens the login screen,
     * fills it, submits and waits 300 ms of looper time.
     */
    private Phone loggedIn() {
        return new Phone().logIn("13800000000", "123456");
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * Resetting after the comparison makes the next assertToast see only a toast shown after this
     * point: with no new toast the latest text is null and the assertion fails instead of matching
     * an older message.
     */
    private static void assertToast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /**
     * Fetches a meal detail synchronously through the API layer, so a test can hand it straight to
     * a screen's calling intent without going through the meal page.
     */
    private static SetMealDetailVO detail(int id, boolean isLimit) {
        return ApiManager.setMealApi.getActivityDetail(id, isLimit).getResult();
    }

    /** Taps the first item of SelectActivity whose label holds part, never today's date. */
    private static void pick(Phone phone, String part) {
        // Matching goes by adapter item rather than by view; the chosen item is then tapped by its
        // label text, so that label must be on a shown row for the tap to land.
        Adapter items = ((ListView) phone.find("listView")).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            SelectItem item = (SelectItem) items.getItem(i);
            // Today's entry is passed over even when it matches, so the chosen date never depends
            // on whether the test runs on that weekday; for "周六" on a Saturday the next Saturday
            // is taken.
            if (item.getContent().contains(part) && !(item instanceof ArticleDiningDate2VO && ((ArticleDiningDate2VO) item).isToday())) {
                phone.tap(item.getContent());
                return;
            }
        }
        // Failing here makes a missing option a test failure instead of a tap that silently finds
        // no view.
        fail("no item with " + part);
    }

    @Test
    public void orderSetMealGoesToPayment() {
        Phone phone = loggedIn();
        ArticleVOBase meal = new ArticleVOBase();
        meal.setId(101);
        // The wait lets the meal page finish loading before its book button is tapped.
        phone.start(SetMealActivity2_2.getCallingIntent(ctx, meal)).waitMs(1000).tap("bookBtn");
        assertEquals(CommitOrderActivity_.class, phone.activity().getClass());

        // Choosing a reach time before any date must be refused with a toast, so the date has to
        // be picked first.
        phone.tap("reachTimeRL");
        assertToast("请先选择日期");
        phone.tap("dateRL");
        pick(phone, "周六");
        assertEquals("¥ 188元/2位", text(phone, "unitPriceTV"));  // 168 + 20 on weekends
        phone.tap("reachTimeRL").tap("11:30 ~ 13:30").tap("payBtn");
        assertToast("请先选择分店");
        // plusBtn raises the amount from 1 to 2, which the later total depends on: 2 × 188 − 20
        // coupon = 356.
        phone.tap("restaurantRL").tap("鼎泰丰（陆家嘴店）").tap("plusBtn");

        phone.tap("couponRL");
        assertEquals(CouponListActivity_.class, phone.activity().getClass());
        // find returns null for anything not shown, so these two coupons must be absent from the
        // list, not merely disabled.
        assertNull(phone.find("海鲜专享券"));  // for another set meal
        assertNull(phone.find("春节券"));  // expired
        phone.tap("新人礼券");
        assertEquals("- 20", text(phone, "couponTV"));
        assertEquals("356", text(phone, "totalTV"));

        // The payment screen must carry over the title, the coupon and the total computed on the
        // order screen.
        phone.type("remarkET", "靠窗").tap("payBtn");
        assertEquals(PaymentActivity_.class, phone.activity().getClass());
        assertEquals("鼎泰丰小笼包双人套餐", text(phone, "setMealTitleTV"));
        assertEquals("新人礼券", text(phone, "couponNameTV"));
        assertEquals("356", text(phone, "totalTV"));
    }

    @Test
    public void reserveTableGoesToPayment() {
        Phone phone = loggedIn();
        // Restaurant id 1; the wait lets the restaurant page load before booking.
        phone.start(RestaurantActivity2_2.getCallingIntent(ctx, 1)).waitMs(1000).tap("bookSeatBtn");
        assertEquals(CommitBookingSeatActivity_.class, phone.activity().getClass());
        phone.tap("commitBtn");
        assertToast("请先选择就餐日期");

        phone.tap("dateRL");
        // The date list is read directly to check its length and its first entry without tapping
        // anything.
        Adapter dates = ((ListView) phone.find("listView")).getAdapter();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(30, dates.getCount());
        // The first offered date is tomorrow, formatted yyyy-MM-dd at the start of its label; both
        // the Calendar and the format use the default time zone, so they agree.
        assertTrue(((SelectItem) dates.getItem(0)).getContent().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime())));
        phone.tap(((SelectItem) dates.getItem(0)).getContent()).tap("commitBtn");
        assertToast("请先选择到达时间");

        // The party is raised and a remark added before committing; the total asserted below stays
        // the same.
        phone.tap("reachTimeRL").tap("17:30 ~ 19:30").tap("plusBtn").type("remarkET", "生日").tap("commitBtn");
        assertEquals(PaymentActivity_.class, phone.activity().getClass());
        assertEquals("鼎泰丰（新天地店） 订座", text(phone, "setMealTitleTV"));
        assertEquals("50", text(phone, "totalTV"));  // the restaurant's booking price, whatever the party size
    }

    @Test
    public void payAnUnpaidOrderThroughEachChannel() {
        Phone phone = loggedIn();
        // Order 701 is opened and its action button leads to the payment screen once the detail
        // has loaded.
        phone.start(OrderDetailActivity.getCallingIntent(ctx, 701, false)).waitMs(500).tap("actionBtn");
        assertEquals(PaymentActivity_.class, phone.activity().getClass());
        // Strips the label prefix to get the bare order number, used below to check both the pay
        // string and the web URL.
        String no = text(phone, "orderNumberTV").substring("订单编号：".length());

        // The channel selected when the screen opens is used; a failed payment must return to the
        // order detail.
        phone.tap("payBtn");  // Alipay app: the stand-in answers unpaid
        assertToast("支付失败");
        assertEquals(OrderDetailActivity_.class, phone.activity().getClass());
        // The last recorded pay request must name this order as out_trade_no, written in double
        // quotes.
        assertTrue(PayTask.payInfos.get(PayTask.payInfos.size() - 1).contains("out_trade_no=\"" + no + "\""));

        // Each retry starts again from the order detail's action button and selects a different
        // channel row before paying.
        phone.tap("actionBtn").tap("wxPayRL").tap("payBtn");  // WeChat: charge from the server, left unpaid
        assertToast("支付失败");
        assertEquals(OrderDetailActivity_.class, phone.activity().getClass());

        phone.tap("actionBtn").tap("alipayWapRL").tap("payBtn");
        assertEquals(AlipayActivity_.class, phone.activity().getClass());
        WebView web = (WebView) phone.find("webView");
        // The web channel must load the server's pay page for this order number.
        assertEquals(Constants.BASE_URL + "/pay/alipay/wap?orderNo=" + no, shadowOf(web).getLastLoadedUrl());
        // The order is marked paid on the backend before the callback, so the order detail loaded
        // afterwards shows the paid state with 申请退款 as its action.
        BackendServer.markPaidForTest(701);
        // Calls the page's WebViewClient directly with the callback URL, as a redirect from the
        // page would; the URL is passed exactly as the client matches it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constants.BASE_URL + "/alipay/callback/wap/succsss");
        // Settling runs whatever the callback posted, such as the status request and the return to
        // the order detail.
        phone.settle();
        assertToast("支付成功");
        assertEquals(OrderDetailActivity_.class, phone.activity().getClass());
        assertEquals("申请退款", text(phone, "actionBtn"));
    }

    @Test
    public void olderPayOrderActivityBooksAndPays() {
        Phone phone = loggedIn();
        // The older screen takes a meal detail fetched straight from the API.
        phone.start(PayOrderActivity.getCallingIntent(ctx, detail(101, false)));
        phone.tap("dateRL");
        pick(phone, "周三");
        phone.tap("reachTimeRL").tap("17:30 ~ 19:30").tap("payBtn");
        assertToast("请先选择分店");
        phone.tap("restaurantRL").tap("鼎泰丰（新天地店）").tap("payBtn");
        // Paying through the default channel fails, and the app still lands on the order detail of
        // the booked meal.
        assertToast("支付失败");
        assertEquals(OrderDetailActivity_.class, phone.activity().getClass());
        assertEquals("鼎泰丰小笼包双人套餐", text(phone, "setMealTitleTV"));
    }

    @Test
    public void amountCapSurchargeAndFlashSale() {
        Phone phone = loggedIn();
        SetMealDetailVO meal = detail(103, false);
        // The most places left for this meal, e.g. maxNum 10 with partInNum 6 gives a cap of 4.
        int cap = meal.getMaxNum() - meal.getPartInNum();
        // A minus tap at the starting amount leaves 1, so the amount never drops below 1.
        phone.start(CommitOrderActivity.getCallingIntent(ctx, meal)).tap("minusBtn");
        assertEquals("1", text(phone, "amountTV"));
        // Tapping two more times than the cap must stop at the cap, e.g. with a cap of 4, six taps
        // from 1 still show 4.
        for (int i = 0; i < cap + 2; i++) {
            phone.tap("plusBtn");
        }
        assertEquals(cap + "", text(phone, "amountTV"));
        phone.tap("dateRL");
        // Takes the first date whose label contains "(" and is not today.
        pick(phone, "(");
        phone.tap("reachTimeRL").tap("20:00 ~ 22:00");
        assertEquals("¥ 638元/2位", text(phone, "unitPriceTV"));  // 588 + 50 after 20:00
        // The total is unit price × amount, e.g. 638 × 4 = 2552 with a cap of 4.
        assertEquals(638 * cap + "", text(phone, "totalTV"));
        phone.tap("reachTimeRL").tap("18:00 ~ 20:00");
        // Switching back to an earlier slot must drop the surcharge again.
        assertEquals("¥ 588元/2位", text(phone, "unitPriceTV"));

        // Meal 104 is loaded as a limited sale: the amount is fixed, coupons are refused and the
        // plus button is not shown.
        phone.start(CommitOrderActivity.getCallingIntent(ctx, detail(104, true)));
        assertEquals("2", text(phone, "amountTV"));
        assertEquals("1376", text(phone, "totalTV"));
        assertEquals("活动定制不能使用优惠券", text(phone, "couponTV"));
        assertNull(phone.find("plusBtn"));
    }

    @Test
    public void refusedOrderStaysAndFreeOrderIsPaid() {
        Phone phone = loggedIn();
        phone.start(CommitOrderActivity.getCallingIntent(ctx, detail(105, false)));  // sale not started
        phone.tap("dateRL");
        pick(phone, "(");
        phone.tap("reachTimeRL").tap("14:00 ~ 16:00").tap("payBtn");
        // The backend's refusal appears as a toast, the order screen stays on top and no dialog is
        // left showing.
        assertToast("活动尚未开始");
        assertEquals(CommitOrderActivity_.class, phone.activity().getClass());
        assertNull(phone.dialog());

        // Order 701 is reused with its real price set to 0 and fed to bookSuccess directly; a zero
        // total must skip payment and open the order detail.
        OrderVO free = ApiManager.orderApi.getOrderDetail(701).getResult();
        free.setRealPrice(0d);
        ((CommitOrderActivity) phone.activity()).bookSuccess(free);
        phone.settle();
        assertEquals(OrderDetailActivity_.class, phone.activity().getClass());
    }

    @Test
    public void couponRowAsksForABranchFirst() {
        Phone phone = loggedIn();
        phone.start(CommitOrderActivity.getCallingIntent(ctx, detail(101, false))).tap("couponRL");  // two branches, none picked
        assertToast("请先选择分店");
        assertEquals(CommitOrderActivity_.class, phone.activity().getClass());

        phone.start(PayOrderActivity.getCallingIntent(ctx, detail(101, false))).tap("couponRL");
        assertToast("请先选择分店");
        // The running class is a subclass of PayOrderActivity, so the check compares its
        // superclass.
        assertEquals(PayOrderActivity.class, phone.activity().getClass().getSuperclass());
        // Once a branch is chosen, the coupon row opens the coupon list.
        phone.tap("restaurantRL").tap("鼎泰丰（陆家嘴店）").tap("couponRL");
        assertEquals(CouponListActivity_.class, phone.activity().getClass());
    }
}
