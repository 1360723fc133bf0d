/*
 * Robolectric tests that drive the app through the Phone helper against the backend reached by
 * BackendServer.current(), covering four journeys: the splash-to-guide-to-main first start, the
 * main screen's tabs, drawer and exit-on-second-back, the home tab's sections and where they lead,
 * and showing the cached index offline before a pull refresh. Each test builds fresh Phone
 * instances and checks the activity in front, views looked up by id name or text, and toasts
 * captured by ShadowToast. The offline test stops the shared backend and restarts it with a
 * rewritten seed in its finally block, so later code again finds a server running.
 */
package best.sometimes;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import best.sometimes.backend.BackendServer;
import best.sometimes.presentation.model.vo.IndexInnerVO;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.EventDetailActivity_;
import best.sometimes.presentation.view.activity.GuideActivity_;
import best.sometimes.presentation.view.activity.HuoDongActivity_;
import best.sometimes.presentation.view.activity.LaunchActivity_;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SubjectActivity_;
import best.sometimes.presentation.view.adapter.IndexAdapter2_2;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Splash, guide, main screen, home tab. */
public class StartTest extends AppCase {

    /**
     * The Robolectric application context, used only to build MainActivity2_2's calling intent.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void splashShowsGuideOnceThenMain() {
        // At 900 ms the splash is still in front, yet the config values are already saved, so the
        // config fetch finishes before the splash moves on.
        Phone phone = new Phone().launch().waitMs(900);
        assertEquals(LaunchActivity_.class, phone.activity().getClass());
        assertTrue(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_CEPINGSHI_IMG").endsWith("/img/cepingshi_720x1000.png"));
        assertEquals("/page/rules", SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_RULES_PAGE"));
        // The saved domain must equal whatever base URL the running backend has, so the check
        // holds wherever that server listens.
        assertEquals(BackendServer.current().baseUrl(), SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_SERVER_DOMAIN"));

        phone.waitMs(200);
        assertEquals(GuideActivity_.class, phone.activity().getClass());
        // Three guide pages: a touch on page 0 stays on the guide, while two left swipes reach the
        // last page, whose touch opens the main screen.
        assertEquals(3, ((ViewPager) phone.find("viewPager")).getAdapter().getCount());
        phone.touch("viewPager"); // the first page is only looked at
        assertEquals(GuideActivity_.class, phone.activity().getClass());
        phone.swipe("viewPager", "left").swipe("viewPager", "left").touch("viewPager");
        assertEquals(MainActivity2_2_.class, phone.activity().getClass());

        // A second launch in the same test sees the preferences the first one wrote, so after the
        // same 1100 ms (900 + 200) it skips the guide and lands on main.
        Phone again = new Phone().launch().waitMs(1100);
        assertEquals(MainActivity2_2_.class, again.activity().getClass());
    }

    @Test
    public void mainScreenTabsDrawerAndBackTwiceToExit() {
        Phone phone = new Phone().start(MainActivity2_2.getCallingIntent(ctx));
        ViewPager tabs = (ViewPager) phone.find("viewPager");
        phone.tap("餐厅").waitMs(500); // the pager scrolls to the tab before a finger can swipe it
        // The "餐厅" tab is page 2; a right swipe then moves back one page, to 1.
        assertEquals(2, tabs.getCurrentItem());
        assertTabHighlighted(phone, "thirdTab");
        phone.swipe("viewPager", "right");
        assertEquals(1, tabs.getCurrentItem());
        assertTabHighlighted(phone, "secondTab");

        // Tapping "首页" again while the home tab is shown sends the vertical pager back to section
        // 0 after two up swipes had reached section 2.
        phone.tap("首页");
        ViewPager sections = (ViewPager) phone.find("verticalViewPager");
        phone.swipe("verticalViewPager", "up").swipe("verticalViewPager", "up");
        assertEquals(2, sections.getCurrentItem());
        phone.tap("首页");
        assertEquals(0, sections.getCurrentItem());

        MenuDrawer drawer = ((MainActivity2_2) phone.activity()).getmDrawer();
        // hamburgerBtn toggles the drawer; the 500 ms waits let the open and close settle before
        // the state is read.
        phone.tap("hamburgerBtn").waitMs(500);
        assertEquals(MenuDrawer.STATE_OPEN, drawer.getDrawerState());
        assertEquals("未登录", text(phone, "nicknameTV"));
        phone.tap("hamburgerBtn").waitMs(500);
        assertEquals(MenuDrawer.STATE_CLOSED, drawer.getDrawerState());
        phone.logIn("13800000000", "123456");
        phone.tap("hamburgerBtn").waitMs(500);
        // After logIn the drawer shows the nickname the backend holds for that phone instead of
        // "未登录".
        assertEquals("小食客", text(phone, "nicknameTV"));
        phone.tap("hamburgerBtn").waitMs(500);

        // Cleared so that the latest toast can only come from this back press.
        ShadowToast.reset();
        phone.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity2_2_.class, phone.activity().getClass());
        SecurityManager system = System.getSecurityManager();
        // An empty checkPermission lets every other check pass, including restoring the old
        // manager in finally; checkExit turns System.exit into an exception carrying the status,
        // so the test's JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            phone.back();
            throw new AssertionError("the second back within 2 s exits");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(system);
        }
        // After the exit, settling leaves no activity in front.
        assertNull(phone.settle().activity());
    }

    @Test
    public void homeTabShowsSectionsAndOpensItems() {
        Phone phone = new Phone().start(MainActivity2_2.getCallingIntent(ctx));
        ViewPager sections = (ViewPager) phone.find("verticalViewPager");
        List<IndexInnerVO> shown = ((IndexAdapter2_2) sections.getAdapter()).getIndexInnerVOs();
        assertEquals(3, shown.size());
        // newest section first: the flash sale ad starts later than the newest set meal and theme
        assertEquals("最新活动", shown.get(0).getTitle());
        assertEquals("最新套餐", shown.get(1).getTitle());
        assertEquals("精选专题", shown.get(2).getTitle());

        // The flash-sale section's centre picture opens the set meal it advertises.
        phone.touch(section(sections, "最新活动").findViewById(R.id.centerIV));
        assertEquals(SetMealActivity2_2_.class, phone.activity().getClass());
        assertNotNull(phone.find("福1088私房晚宴"));
        phone.back();

        // Tapping the event's name makes it the centre item of "最新活动", so the same centerIV now
        // opens the event detail instead of a set meal.
        phone.tap("周末美食市集");
        phone.touch(section(sections, "最新活动").findViewById(R.id.centerIV));
        assertEquals(EventDetailActivity_.class, phone.activity().getClass());
        assertEquals("周末美食市集", text(phone, "titleTV"));
        phone.back();

        phone.tap("查看更多");
        assertEquals(HuoDongActivity_.class, phone.activity().getClass());
        phone.back();

        // "精选专题" is page 2 and may not be an attached child while page 0 is shown; moving there
        // and settling lets section() find it.
        sections.setCurrentItem(2);
        phone.settle();
        phone.touch(section(sections, "精选专题").findViewById(R.id.centerIV));
        assertEquals(SubjectActivity_.class, phone.activity().getClass());
        assertEquals("魔都约会餐厅", text(phone, "subjectNameTV"));
    }

    @Test
    public void homeShowsCachedIndexWhenOfflineAndPullRefreshes() throws IOException {
        // Started while the server runs, so this screen already holds the first index, and that
        // index is what the offline screen later shows from its cache.
        Phone phone = new Phone().start(MainActivity2_2.getCallingIntent(ctx));
        BackendServer.current().stop();
        try {
            ShadowToast.reset();
            Phone offline = new Phone().start(MainActivity2_2.getCallingIntent(ctx));
            assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
            ViewPager sections = (ViewPager) offline.find("verticalViewPager");
            assertEquals(3, sections.getAdapter().getCount());

            offline.swipe("swipeRL", "down");
            // Two toasts: one from the offline start and one from the failed pull refresh, which
            // must also stop the spinner.
            assertEquals(2, ShadowToast.shownToastCount());
            assertFalse(((android.support.v4.widget.SwipeRefreshLayout) offline.find("swipeRL")).isRefreshing());
        } finally {
            // the server comes back with another answer: the newest set meal renamed
            File seed = File.createTempFile("seed", ".json");
            seed.deleteOnExit();
            try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
                Files.write(seed.toPath(), new String(in.readAllBytes(), UTF_8).replace("福1088春季下午茶", "福1088春日下午茶").getBytes(UTF_8));
            }
            System.setProperty("sometimes.backend.seed", seed.getPath());
            Phone.startBackend();
            System.clearProperty("sometimes.backend.seed");
        }
        ViewPager sections = (ViewPager) phone.find("verticalViewPager");
        // The screen started before the restart still shows the old name until it refreshes; the
        // refresh then raises no toast and shows the renamed set meal.
        assertEquals("福1088春季下午茶", ((TextView) section(sections, "最新套餐").findViewById(R.id.nameTV)).getText().toString());
        ShadowToast.reset();
        phone.swipe("swipeRL", "down");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("福1088春日下午茶", ((TextView) section(sections, "最新套餐").findViewById(R.id.nameTV)).getText().toString());
    }

    /**
     * Resolves each indicator by name in the best.sometimes package; only the given tab's
     * indicator is VISIBLE and the others must be INVISIBLE, not GONE.
     */
    private static void assertTabHighlighted(Phone phone, String tab) {
        for (String each : new String[]{"firstTab", "secondTab", "thirdTab"}) {
            assertEquals(each.equals(tab) ? View.VISIBLE : View.INVISIBLE, phone.activity().findViewById(
                    phone.activity().getResources().getIdentifier(each + "IndicatorV", "id", "best.sometimes")).getVisibility());
        }
    }

    static String text(Phone phone, String id) {
        // Throws ClassCastException when the view found is not a TextView.
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The home page whose title is this. */
    private static View section(ViewPager sections, String title) {
        // Only pages the pager has attached as children are searched, so a section far from the
        // current item is reported missing; contentEquals compares the CharSequence, so a styled
        // title still matches.
        for (int i = 0; i < sections.getChildCount(); i++) {
            View page = sections.getChildAt(i);
            if (title.contentEquals(((TextView) page.findViewById(R.id.titleTV)).getText())) {
                return page;
            }
        }
        throw new AssertionError("no section " + title);
    }
}
