/*
 * Covers the newer and older set-meal screens: photo and menu paging, like and share, branch
 * picking, buying with and without login, flash-sale countdowns and the buy button's states. Most
 * tests launch the app and wait 1100 ms before opening a screen, then drive it with Phone taps.
 * Some call the activity's own callbacks (onSetMealDataLoaded, updateView, renderSetMealDetail)
 * with hand-built value objects to reach states like sold out or a sale hours away. Time-dependent
 * checks fix the default time zone or build sale windows relative to now. One test pumps the main
 * looper by hand to catch a layout loop.
 */
package best.sometimes;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.model.vo.ActiveDetailVO;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.ArticleVOBase;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.view.activity.CommitOrderActivity_;
import best.sometimes.presentation.view.activity.LoginActivity_;
import best.sometimes.presentation.view.activity.PanicBuyingRulelActivity_;
import best.sometimes.presentation.view.activity.PhotoViewActivity_;
import best.sometimes.presentation.view.activity.SetMealDetailActivity_;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SetMealListActivity;
import best.sometimes.presentation.view.common.JumpLogic;

import com.umeng.socialize.controller.UMSocialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetMealTest extends AppCase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds the minimal article passed to SetMealActivity2_2's calling intent. Only the id is
     * set, so everything asserted on screen comes from loading it.
     */
    private static ArticleVOBase meal(int id) {
        ArticleVOBase article = new ArticleVOBase();
        article.setId(id);
        return article;
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * Returns the resource id the view's background drawable was built from, so like icons are
     * compared by R.drawable value.
     */
    private static int background(Phone phone, String id) {
        return shadowOf(phone.find(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void setMealPagePhotosLikeShareBranchesAndBuy() {
        // launch followed by a 1100 ms wait lets start-up finish before another screen is opened
        // on top.
        Phone phone = new Phone().launch().waitMs(1100);
        phone.start(SetMealActivity2_2.getCallingIntent(ctx, meal(101)));
        assertEquals("鼎泰丰（新天地店）", text(phone, "titleTV"));
        assertEquals("鼎泰丰小笼包双人套餐", text(phone, "setMealNameTV"));
        // This meal has three menu photos, and the indicator reads position/count starting at 1.
        assertEquals("1/3", text(phone, "pagerIndicatorTV"));
        assertEquals("• 请至少提前一天预订", ((TextView) ((ViewGroup) phone.find("noticeLL")).getChildAt(0)).getText().toString());
        // Pressing previous on the first photo and next past the last must leave the pager on the
        // third photo.
        phone.tap("prePhotoRL").tap("nextPhotoRL").tap("nextPhotoRL").tap("nextPhotoRL");
        assertEquals("3/3", text(phone, "pagerIndicatorTV"));
        assertEquals("虾仁蛋炒饭", text(phone, "menuNameTV"));
        // One step back lands on photo 2, and the photo viewer opens on that same index, 2/3.
        phone.tap("prePhotoRL").tap("menuPhotoIV");
        assertEquals(PhotoViewActivity_.class, phone.activity().getClass());
        assertEquals("2/3", text(phone, "indicatorTV"));
        assertEquals("酸辣汤", text(phone, "nameTV"));
        phone.back();

        // Two taps on rightBtn2 toggle the like icon on and then off.
        phone.tap("rightBtn2");
        assertEquals(R.drawable.icon_liked, background(phone, "rightIV2"));
        phone.tap("rightBtn2");
        assertEquals(R.drawable.icon_unlike, background(phone, "rightIV2"));
        phone.tap("rightBtn1");
        // The newest entry is the one from this tap, so it is read from the end of shared.
        String shared = UMSocialService.shared.get(UMSocialService.shared.size() - 1).targetUrl;
        // Set meal 101 opened outside a flash sale shares with isLimit=false.
        assertTrue(shared, shared.endsWith("/page/share?id=101&isLimit=false"));

        // two branches: the picker, then the branch's page
        phone.tap("titleTV");
        assertTrue(phone.find("选择分店") != null);
        phone.tap("鼎泰丰（陆家嘴店）");
        assertEquals(RestaurantActivity2_2_.class, phone.activity().getClass());
        phone.back();

        // Logged out, the buy button shows the log-in toast and opens the login screen.
        phone.tap("bookBtn");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity_.class, phone.activity().getClass());
        phone.back();
        // After logging in, the phone is back on the set meal screen, and the same button now
        // reaches order confirmation with this meal.
        phone.logIn("13800000000", "123456");
        assertEquals(SetMealActivity2_2_.class, phone.activity().getClass());
        phone.tap("bookBtn");
        assertEquals(CommitOrderActivity_.class, phone.activity().getClass());
        assertEquals("鼎泰丰小笼包双人套餐", text(phone, "setMealTitleTV"));
    }

    @Test
    public void restaurantSetMealsOpenPageByPage() {
        Phone phone = new Phone().launch().waitMs(1100);
        phone.start(RestaurantActivity2_2.getCallingIntent(ctx, 3, 1, false));
        ViewGroup recommends = (ViewGroup) phone.find("recommendsLL");
        // Clicks the image of the second recommended set meal, which opens the set meal page on
        // that meal.
        recommends.getChildAt(1).findViewById(R.id.imageView).performClick();
        phone.settle();
        assertEquals(SetMealActivity2_2_.class, phone.activity().getClass());
        assertEquals("福1088私房晚宴", text(phone, "setMealNameTV"));
        ((ViewPager) phone.find("viewPager")).setCurrentItem(0);
        phone.settle();
        // After the pager moves to item 0 and settles, the first meal shows its own price and a
        // disabled not-started button.
        assertEquals("128元/位", text(phone, "priceTV"));
        assertEquals("未开始", text(phone, "bookBtn"));
        assertFalse(phone.find("bookBtn").isEnabled());
    }

    @Test
    public void flashSaleCountdownRulesAndOriginalSetMeal() {
        TimeZone zone = TimeZone.getDefault();
        // The countdown format is checked in Shanghai time. The finally block restores the JVM
        // default so later tests don't run in it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));  // a phone in China
        try {
            Phone phone = new Phone().launch().waitMs(1100);
            AdvertisingVO ad = new AdvertisingVO();
            // An advert targeting an active article goes through JumpLogic.customJump, as a tapped
            // banner would, and must land on the set meal screen.
            ad.setTargetType(BaseEnum.TargetType.ACTIVE_ARTICLE.getValue());
            ad.setTargetId(103);
            ad.setArticleId(103);
            JumpLogic.customJump(phone.activity(), ad);
            phone.settle();
            assertEquals(SetMealActivity2_2_.class, phone.activity().getClass());
            // The pattern allows 00 hours and 00 to 39 minutes, so less than 40 minutes may
            // remain. The button stays disabled during the countdown.
            assertTrue(text(phone, "qBookBtn"), text(phone, "qBookBtn").matches("抢购倒计时：00:[0-3]\\d:\\d\\d"));
            assertFalse(phone.find("qBookBtn").isEnabled());

            phone.tap("qInfoTV");
            assertEquals(PanicBuyingRulelActivity_.class, phone.activity().getClass());
            // The rules page loads the fixed rules path under BASE_URL into its WebView.
            assertEquals(Constants.BASE_URL + "/page/rules", shadowOf((WebView) phone.find("webView")).getLastLoadedUrl());
            // Two backs leave the rules page and then the flash sale screen.
            phone.back().back();

            // Set meal 104 is mid-sale, so the quick buy button is enabled.
            phone.start(SetMealActivity2_2.getCallingIntent(ctx, meal(104), true, false));
            assertEquals("立即抢购", text(phone, "qBookBtn"));
            assertTrue(phone.find("qBookBtn").isEnabled());
            // originSetMealTV switches to the normal version of the meal: the plain buy button
            // shows and the rules link is gone.
            phone.tap("originSetMealTV");
            assertEquals("甬府东海海鲜套餐", text(phone, "setMealNameTV"));
            assertEquals("立即购买", text(phone, "bookBtn"));
            assertEquals(null, phone.find("qInfoTV"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void buyButtonFollowsStatusStockAndSaleTime() {
        Phone phone = new Phone().launch().waitMs(1100);
        phone.start(SetMealActivity2_2.getCallingIntent(ctx, meal(106)));
        // Set meal 106 is past its sale, so the button shows the ended text and is disabled.
        assertEquals("已结束", text(phone, "bookBtn"));
        assertFalse(phone.find("bookBtn").isEnabled());

        // no menu photos: the menu text, hints and notices still show
        phone.back().start(SetMealActivity2_2.getCallingIntent(ctx, meal(102)));
        assertEquals("【冷菜】（四选二）", text(phone, "menuTypeTV"));
        assertEquals("套餐为四人份", ((TextView) ((ViewGroup) phone.find("hintsFL")).getChildAt(0)).getText().toString());
        assertEquals("• 不接受订座，凭订单到店排队", ((TextView) ((ViewGroup) phone.find("noticeLL")).getChildAt(0)).getText().toString());
        assertEquals("立即购买", text(phone, "bookBtn"));

        // From here the test feeds hand-built details straight into the open page's load callback.
        SetMealActivity2_2 page = (SetMealActivity2_2) phone.activity();
        RestaurantVO restaurant = new RestaurantVO();
        // Between the two loads below only partInNum changes. Status, price, amount and maxNum
        // stay as set here.
        restaurant.setStatus((byte) 1);
        SetMealDetailVO detail = new SetMealDetailVO();
        detail.setRestaurants(Arrays.asList(restaurant));
        detail.setStatus((byte) 2);
        detail.setPrice(98.0);
        detail.setAmount(1);
        detail.setMaxNum(20);
        // partInNum equal to maxNum, 20 of 20, makes the meal sold out. Dropping it to 19 below
        // reopens buying.
        detail.setPartInNum(20);
        page.onSetMealDataLoaded(detail, 0);
        assertEquals("已售罄", text(phone, "bookBtn"));
        assertFalse(phone.find("bookBtn").isEnabled());
        // Price 98.0 with amount 1 renders as a whole number per person.
        assertEquals("98元/位", text(phone, "priceTV"));
        detail.setPartInNum(19);
        page.onSetMealDataLoaded(detail, 0);
        assertEquals("立即购买", text(phone, "bookBtn"));
        assertTrue(phone.find("bookBtn").isEnabled());

        // Sale windows are built from the current time, so the future and ended cases hold
        // whenever the test runs.
        ActiveDetailVO sale = new ActiveDetailVO();
        long now = System.currentTimeMillis();
        // A sale starting three hours out gets the start-time text rather than a countdown.
        sale.setStartAt(new Date(now + 3 * 3600000L));
        sale.setEndAt(new Date(now + 6 * 3600000L));
        page.updateView(sale);
        phone.settle();
        TextView quick = (TextView) page.findViewById(R.id.qBookBtn);  // hidden on this page, drawn all the same
        assertTrue(quick.getText().toString(), quick.getText().toString().startsWith("开抢时间："));
        // A window that ended an hour ago shows the ended text and disables the button.
        sale.setStartAt(new Date(now - 2 * 3600000L));
        sale.setEndAt(new Date(now - 3600000L));
        page.updateView(sale);
        phone.settle();
        assertEquals("已结束", quick.getText().toString());
        assertFalse(quick.isEnabled());

        // Unknown id 999: the not-found toast shows and no dialog remains.
        phone.back().start(SetMealActivity2_2.getCallingIntent(ctx, meal(999)));
        assertEquals("套餐不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, phone.dialog());
    }

    @Test
    public void olderDetailPageShowsItsSetMealAndTabs() {
        Phone phone = new Phone().launch().waitMs(1100);
        // The older screen is opened through the generated intent builder with only setMealId set.
        phone.start(SetMealDetailActivity_.intent(ctx).setMealId(101).get());
        assertEquals("鼎泰丰小笼包双人套餐", text(phone, "titleTV"));
        // The price 168 for two people shows beside the 228 original price, with the amount as per
        // 2 people.
        assertEquals("¥ 168", text(phone, "priceTV"));
        assertEquals("元/2位", text(phone, "amountTV"));
        assertEquals("228元", text(phone, "originPriceTV"));
        phone.tap("rightBtn");
        String shared = UMSocialService.shared.get(UMSocialService.shared.size() - 1).targetUrl;
        // The share link must equal what Constants.getSetmealSharedLink builds for id 101 outside
        // a sale.
        assertEquals(Constants.getSetmealSharedLink(101, false), shared);

        ((ListView) phone.find("listView")).setSelection(2);
        // Selecting row 2 and settling lays out the highlight row before its title is read.
        phone.settle();
        assertEquals("十八道褶", text(phone, "lightspotTitleTV"));
        phone.tap("detailBtn");
        assertEquals("• 请至少提前一天预订", ((TextView) ((ViewGroup) phone.find("containerLL")).getChildAt(0)).getText().toString());
        phone.tap("noteBtn");
        assertEquals("美食家Leo", text(phone, "authorNameTV"));
        // The book button on the older screen also sends a logged-out user to login.
        phone.tap("bookBtn");
        assertEquals(LoginActivity_.class, phone.activity().getClass());
        phone.back().back();

        // a second page gets its own set meal; the rows of the closed one are off the bus
        phone.start(SetMealDetailActivity_.intent(ctx).setMealId(104).isLimitActive(true).get());
        assertEquals("甬府东海海鲜套餐", text(phone, "titleTV"));
        assertEquals("立即抢购", text(phone, "qBookBtn"));
        // Set meal 106 shows as ended here too, the same as on the newer screen.
        phone.back().start(SetMealDetailActivity_.intent(ctx).setMealId(106).get());
        assertEquals("已结束", text(phone, "bookBtn"));
        assertFalse(phone.find("bookBtn").isEnabled());
    }

    @Test
    public void olderDetailPageComesToRestAfterAReloadOnTheNotesTab() throws InterruptedException {
        Phone phone = new Phone().launch().waitMs(1100);
        phone.start(SetMealDetailActivity_.intent(ctx).setMealId(101).get());
        ((ListView) phone.find("listView")).setSelection(2);
        phone.settle();
        phone.tap("noteBtn");
        ((SetMealDetailActivity_) phone.activity()).reloadData();
        // the reload turns on the tabs' scroll styling; the list must stop laying itself out
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        // Counts main-looper tasks run. The cap of 5000 turns an endless layout loop into a failed
        // assertion instead of a hang.
        int tasks = 0;
        // The loop ends after 20 quiet checks in a row. Quiet means the main looper is idle and
        // the background executor has nothing active or queued, and any work resets the count.
        for (int quiet = 0; quiet < 20 && tasks < 5000; ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                tasks++;
                quiet = 0;
            } else if (background.getActiveCount() > 0 || !background.getQueue().isEmpty()) {
                // Background work is still running: sleep 20 ms and stay non-quiet, so results it
                // posts to the main looper are run on later passes.
                Thread.sleep(20);
                quiet = 0;
            } else {
                quiet++;
            }
        }
        // Stopping under 5000 tasks means the page stopped re-laying itself out.
        assertTrue("still laying out after " + tasks + " tasks", tasks < 5000);
        phone.settle();
        assertEquals("美食家Leo", text(phone, "authorNameTV"));
    }

    /**
     * Builds a one-hour sale starting ms from now. The end reads the clock a second time, so it
     * can be a few ms past start plus one hour.
     */
    private static ActiveDetailVO saleIn(long ms) {
        ActiveDetailVO sale = new ActiveDetailVO();
        sale.setStartAt(new Date(System.currentTimeMillis() + ms));
        sale.setEndAt(new Date(System.currentTimeMillis() + ms + 3600000L));
        return sale;
    }

    @Test
    public void flashSaleCountdownStartsAgainAfterTheSaleLeavesAndReentersTheTwoHours() throws InterruptedException {
        // the old page: its detail comes back with the sale three hours off, the countdown ends on its
        // next tick; a pull brings the sale back to half an hour
        Phone phone = new Phone().launch().waitMs(1100);
        // Set meal 103 on the older screen in limit mode starts out counting down.
        phone.start(SetMealDetailActivity_.intent(ctx).setMealId(103).isLimitActive(true).get());
        assertTrue(text(phone, "qBookBtn"), text(phone, "qBookBtn").startsWith("抢购倒计时："));
        SetMealDetailActivity_ old = (SetMealDetailActivity_) phone.activity();
        // Reusing the page's own detail keeps every other field as loaded, so only the sale time
        // differs.
        SetMealDetailVO moved = old.getSetMealDetailVO();
        moved.setLimitActive(saleIn(3 * 3600000L));
        old.renderSetMealDetail(moved, true);
        phone.settle();
        // Waits in real time, then a pull on swipeRL reloads and must bring the countdown back.
        Thread.sleep(1500);
        phone.swipe("swipeRL", "down");
        assertTrue(text(phone, "qBookBtn"), text(phone, "qBookBtn").startsWith("抢购倒计时："));

        // the pages: one in the two hours, then three hours off, then back in the two hours
        phone.back().start(SetMealActivity2_2.getCallingIntent(ctx, meal(103), true, false));
        // The newer screen opened on 103 also starts with a countdown.
        assertTrue(text(phone, "qBookBtn"), text(phone, "qBookBtn").startsWith("抢购倒计时："));
        SetMealActivity2_2 page = (SetMealActivity2_2) phone.activity();
        RestaurantVO restaurant = new RestaurantVO();
        restaurant.setStatus((byte) 1);
        SetMealDetailVO later = new SetMealDetailVO();
        later.setRestaurants(Arrays.asList(restaurant));
        later.setPrice(588.0);
        later.setAmount(2);
        // The same three-hour move on the newer screen: after the wait it must show the start
        // time.
        later.setLimitActive(saleIn(3 * 3600000L));
        page.onSetMealDataLoaded(later, 0);
        phone.settle();
        Thread.sleep(1500);
        phone.settle();
        assertTrue(text(phone, "qBookBtn"), text(phone, "qBookBtn").startsWith("开抢时间："));
        // Back to 30 minutes out, a new load must start a fresh countdown instead of keeping the
        // start-time text.
        later.setLimitActive(saleIn(30 * 60000L));
        page.onSetMealDataLoaded(later, 0);
        phone.settle();
        assertTrue(text(phone, "qBookBtn"), text(phone, "qBookBtn").startsWith("抢购倒计时："));
    }

    @Test
    public void setMealListOpensEachSetMeal() {
        Phone phone = new Phone().launch().waitMs(1100);
        // Each meal is opened by tapping its name in the list.
        phone.start(SetMealListActivity.getCallingIntent(ctx));
        phone.tap("甬府东海海鲜套餐");
        assertEquals(SetMealActivity2_2_.class, phone.activity().getClass());
        assertEquals("立即抢购", text(phone, "qBookBtn"));
        // A meal not yet on sale opens with the not-started button text.
        phone.back().tap("福1088春季下午茶");
        assertEquals("福1088春季下午茶", text(phone, "setMealNameTV"));
        assertEquals("未开始", text(phone, "bookBtn"));
    }
}
