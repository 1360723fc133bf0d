/*
 * Drives content screens end to end against the test backend through a Phone helper: the theme
 * list and a theme's linked items, the events list reached from the drawer with its detail,
 * sharing and a failed refresh, the cached red-bean rules, the food-tester image and the alternate
 * home fragment. Tests that stop BackendServer.current() to simulate a lost network restart it
 * with Phone.startBackend() in a finally block, so later steps and tests find a running server
 * even when an assertion fails. The private helpers list, row and loaded read the ListView inside
 * a HellListView, find an attached row by its title text and poll for a loaded image.
 */
package best.sometimes;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import best.sometimes.backend.BackendServer;
import best.sometimes.presentation.model.vo.IndexInnerVO;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.EventDetailActivity;
import best.sometimes.presentation.view.EventDetailActivity_;
import best.sometimes.presentation.view.activity.ColumnArticleActivity_;
import best.sometimes.presentation.view.activity.HongDouActivity;
import best.sometimes.presentation.view.activity.HuoDongActivity_;
import best.sometimes.presentation.view.activity.v2_2.CateTesterActivity;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SubjectActivity_;
import best.sometimes.presentation.view.activity.v2_2.SubjectListActivity;
import best.sometimes.presentation.view.adapter.IndexAdapter2_2_2;
import best.sometimes.presentation.view.component.HellListView;
import best.sometimes.presentation.view.fragment.IndexFragment2_2_2_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Themes, events, red beans, food tester, the other home list. */
public class ContentTest extends AppCase {

    /**
     * Application context from Robolectric, used only to build the calling intents of the screens
     * under test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void themeListOpensThemeWhoseItemsOpenTheirTargets() {
        Phone phone = new Phone().start(SubjectListActivity.getCallingIntent(ctx));
        // The backend is expected to serve two themes; the count is read from the inner ListView
        // through list().
        assertEquals(2, list(phone).getCount());
        phone.tap("centerIV"); // the newest theme
        assertEquals(SubjectActivity_.class, phone.activity().getClass());
        assertEquals("魔都约会餐厅", StartTest.text(phone, "subjectNameTV"));
        ViewGroup items = (ViewGroup) phone.find("itemsLL");
        assertEquals(3, items.getChildCount());

        // Entry i of this array is the screen that child i of itemsLL must open: a restaurant, a
        // set meal, then a column article.
        Class<?>[] targets = {RestaurantActivity2_2_.class, SetMealActivity2_2_.class, ColumnArticleActivity_.class};
        for (int i = 0; i < targets.length; i++) {
            // The click goes to linkLL inside each item view, and settle lets the started activity
            // come up before its class is checked.
            items.getChildAt(i).findViewById(R.id.linkLL).performClick();
            phone.settle();
            assertEquals(targets[i], phone.activity().getClass());
            // Back returns to the theme screen, so items, taken once before the loop, still holds
            // the children shown for the next round.
            phone.back();
        }
        // A second back leaves the theme, and the list still shows the same two themes.
        phone.back();
        assertEquals(2, list(phone).getCount());
    }

    @Test
    public void eventsFromTheMenuDetailShareAndBackAfterPush() {
        Phone phone = new Phone().start(MainActivity2_2.getCallingIntent(ctx));
        // The drawer is given 500 ms before its newActivitiesRL entry is tapped.
        phone.tap("hamburgerBtn").waitMs(500).tap("newActivitiesRL");
        assertEquals(HuoDongActivity_.class, phone.activity().getClass());
        assertEquals(2, list(phone).getCount());

        phone.tap("coverIV"); // the newest event
        assertEquals(EventDetailActivity_.class, phone.activity().getClass());
        assertEquals("美食测评师招募", StartTest.text(phone, "titleTV"));
        // Robolectric's WebView shadow records the last URL loaded; only a prefix is checked, so
        // more query parameters may follow id=502.
        String url = org.robolectric.Shadows.shadowOf((WebView) phone.find("webView")).getLastLoadedUrl();
        assertTrue(url, url.startsWith(BackendServer.current().baseUrl() + "/page/discovery?id=502"));
        phone.tap("rightBtn");
        // The share is checked through the last entry recorded in UMSocialService.shared, so
        // shares made earlier in the same run do not matter.
        BaseShareContent shared = UMSocialService.shared.get(UMSocialService.shared.size() - 1);
        assertEquals("美食测评师招募", shared.title);
        assertEquals(BackendServer.current().baseUrl() + "/page/discovery?id=502", shared.targetUrl);
        phone.back();
        assertEquals(HuoDongActivity_.class, phone.activity().getClass());

        // With the server stopped, a pull-down refresh must fail; the toast is reset first so only
        // a toast from this refresh can match, and the list must leave its refreshing state.
        BackendServer.current().stop();
        try {
            ShadowToast.reset();
            phone.swipe("hellLV", "down");
            assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertFalse(((HellListView) phone.find("hellLV")).isRefreshing());
        } finally {
            // Runs even if an assertion above failed, so the push part and later tests have a
            // server.
            Phone.startBackend();
        }

        // Opened with the flag set to true, as from a push, back is expected to land on the main
        // activity even though this Phone never started one.
        Phone push = new Phone().start(EventDetailActivity.getCallingIntent(ctx, 501, true));
        assertEquals("周末美食市集", StartTest.text(push, "titleTV"));
        push.back();
        assertEquals(MainActivity2_2_.class, push.activity().getClass());
    }

    @Test
    public void redBeanRulesComeFromTheCacheForEightHours() {
        // First visit with the server up fills ruleLL with four rule rows.
        Phone phone = new Phone().start(HongDouActivity.getCallingIntent(ctx));
        assertEquals(4, ((ViewGroup) phone.find("ruleLL")).getChildCount());
        assertNotNull(phone.find("• 100颗红豆可兑换一张10元优惠券"));
        phone.back();

        BackendServer.current().stop();
        try {
            ShadowToast.reset();
            // With the server down the same four rules appear and no toast shows, so they can only
            // come from the cache.
            phone.start(HongDouActivity.getCallingIntent(ctx));
            assertEquals(4, ((ViewGroup) phone.find("ruleLL")).getChildCount());
            assertNull(ShadowToast.getTextOfLatestToast());
            phone.back();

            // the rules were stored just over 8 hours ago
            SharedPreferencesUtil.putLong("cache_key_system_info_bean_rules_updated_at", System.currentTimeMillis() - 8 * 3600 * 1000L - 60000);
            // Backdating by 8 h plus 60 000 ms puts the entry just past its limit: 8 * 3600 * 1000
            // = 28 800 000 ms, so it is 28 860 000 ms old and must be fetched again, which fails
            // with the server down.
            phone.start(HongDouActivity.getCallingIntent(ctx));
            // Expired and unreachable, the screen shows no rules, the network toast and no dialog.
            assertEquals(0, ((ViewGroup) phone.find("ruleLL")).getChildCount());
            assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertNull(phone.dialog());
        } finally {
            Phone.startBackend();
        }
    }

    @Test
    public void foodTesterShowsTheConfiguredImage() {
        Phone phone = new Phone().settle().start(CateTesterActivity.getCallingIntent(ctx));
        Drawable image = loaded((ImageView) phone.find("imageView"), phone);
        assertNotNull(image);
        // The configured image is expected at 720 by 1000, so width over height must be 0.72
        // within 0.01.
        assertEquals(720f / 1000f, (float) image.getIntrinsicWidth() / image.getIntrinsicHeight(), 0.01f);
        phone.back();

        // After the config entry is overwritten, loaded runs all 40 polls and must return null.
        SharedPreferencesUtil.putString("SP_KEY_SYS_CONFIG_CEPINGSHI_IMG", "");
        phone.start(CateTesterActivity.getCallingIntent(ctx));
        assertNull(loaded((ImageView) phone.find("imageView"), phone));
    }

    @Test
    public void otherHomeListShowsSectionsAndOpensItems() {
        // Hosts IndexFragment2_2_2_ in a bare FragmentActivity under android.R.id.content, so the
        // fragment is tested apart from its usual main screen.
        Phone phone = new Phone().start(new Intent(ctx, FragmentActivity.class));
        ((FragmentActivity) phone.activity()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IndexFragment2_2_2_.builder().build()).commit();
        // settle lets the commit run and the sections load before the adapter is read.
        phone.settle();
        ListView rows = list(phone);
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's data, not from views, so sections scrolled out of sight
        // are included, in adapter order.
        for (IndexInnerVO section : ((IndexAdapter2_2_2) rows.getAdapter()).getIndexInnerVOs()) {
            titles.add(section.getTitle());
        }
        assertEquals("[最新套餐, 热门套餐, 精选专题, 热门餐厅]", titles.toString());

        // row() finds the section by its visible title, and touch is sent to its centerIV.
        phone.touch(row(rows, "最新套餐").findViewById(R.id.centerIV));
        assertEquals(SetMealActivity2_2_.class, phone.activity().getClass());
        phone.back();

        // row() only searches attached children, so the fourth section is scrolled into view
        // first.
        rows.setSelection(3);
        phone.settle();
        phone.touch(row(rows, "热门餐厅").findViewById(R.id.centerIV));
        assertEquals(RestaurantActivity2_2_.class, phone.activity().getClass());
    }

    private static ListView list(Phone phone) {
        // lv is the ListView inside the HellListView; the tests count, select and click rows on
        // it.
        return ((HellListView) phone.find("hellLV")).lv;
    }

    private static View row(ListView rows, String title) {
        // Only attached children are searched, so the row must be on screen; if no title matches,
        // the test fails with an AssertionError naming it.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.titleTV)).getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The image once the image loader has had its time (about 2 s), or null. */
    private static Drawable loaded(ImageView view, Phone phone) {
        // Polls every 50 ms up to 40 times, 2000 ms at most, and stops as soon as a drawable is
        // set.
        for (int i = 0; i < 40 && view.getDrawable() == null; i++) {
            phone.waitMs(50);
        }
        return view.getDrawable();
    }
}
