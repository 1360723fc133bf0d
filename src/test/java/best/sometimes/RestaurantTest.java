/*
 * Drives the restaurant screens on a simulated device. Each test builds a fresh Phone, starts an
 * activity from its calling intent, taps views and asserts on texts, drawables, started intents
 * and toasts. Phone.find is given view id names as well as shown text. The title helper reads the
 * titleTV inside the titleBar include. install registers packages on the Robolectric package
 * manager shadow, so the map test can change which navigation apps the activity sees between
 * clicks.
 */
package best.sometimes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import best.sometimes.presentation.Constants;
import best.sometimes.presentation.model.vo.PhotoVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.view.activity.AddressDetailActivity_;
import best.sometimes.presentation.view.activity.CommitBookingSeatActivity_;
import best.sometimes.presentation.view.activity.LoginActivity_;
import best.sometimes.presentation.view.activity.NoteDetailActivity_;
import best.sometimes.presentation.view.activity.RestaurantActivity;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SimpleRestaurantActivity;
import best.sometimes.presentation.view.fragment.RestaurantListFragment;
import best.sometimes.presentation.view.normal.RestaurantIntroduceSecondView;

import com.umeng.socialize.controller.UMSocialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RestaurantTest extends AppCase {

    /**
     * The Robolectric application context, used both to build calling intents and to reach the
     * package manager shadow in install.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static String title(Phone phone) {
        // Scoped to titleBar because these screens have more than one titleTV: the unscoped
        // text(phone, "titleTV") in the detail test reads a set-meal name, while this reads the
        // restaurant name.
        return ((TextView) phone.find("titleBar").findViewById(R.id.titleTV)).getText().toString();
    }

    @Test
    public void restaurantTabShowsNearestPagesWithDistanceAndOpensOne() {
        Phone phone = new Phone();
        // The third bottom tab hosts the restaurant list, and the wait gives it time to load
        // before the fragments are searched.
        phone.start(MainActivity2_2.getCallingIntent(ctx)).tap("thirdTabLL").waitMs(300);
        View tab = null;
        // Keeps the view of the last RestaurantListFragment found, and other fragments leave tab
        // as it was. If none matches, tab stays null and the findViewById below throws.
        for (Fragment fragment : ((FragmentActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof RestaurantListFragment ? fragment.getView() : tab;
        }
        // the location stand-in is at 31.230416,121.473701: 鼎泰丰（新天地店） is the nearest, 1.2 km away
        assertEquals("鼎泰丰（新天地店）", ((TextView) tab.findViewById(R.id.nameTV)).getText().toString());
        assertEquals("上海市黄浦区兴业路123弄6号 · 1.2km", ((TextView) tab.findViewById(R.id.addressTV)).getText().toString());

        // The photo gets a raw tap: down at (10,10), then up 80 ms later at (14,12), a small
        // drift. Its touch handling, not only a click listener, must turn this into opening the
        // restaurant.
        View photo = tab.findViewById(R.id.normalIV);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 14, 12, 0));
        // settle lets the started activity come up before its class is checked.
        phone.settle();
        assertEquals(RestaurantActivity2_2_.class, phone.activity().getClass());
        assertEquals("鼎泰丰（新天地店）", title(phone));
    }

    @Test
    public void restaurantDetailLikeShareShakeBookingAndNotes() {
        Phone phone = new Phone();
        // Logging in matters for the booking step: without it, bookSeatBtn leads to the login
        // screen, as bookingWithoutLoginGoesToLogin checks.
        phone.logIn("13800000000", "123456");
        phone.start(RestaurantActivity2_2.getCallingIntent(ctx, 1)).waitMs(300);
        assertEquals("鼎泰丰（新天地店）", title(phone));
        assertEquals("招牌小笼包", text(phone, "titleTV"));

        // The shared list keeps earlier entries, so it is cleared first and entry 0 is then the
        // share made by rightBtn1.
        UMSocialService.shared.clear();
        phone.tap("rightBtn1");
        assertEquals(Constants.BASE_URL + "/page/restaurant?id=1", UMSocialService.shared.get(0).targetUrl);

        // shaking opens one of its recommended set meals
        SensorManager sensors = (SensorManager) phone.activity().getSystemService(Context.SENSOR_SERVICE);
        // One accelerometer reading of x=25 with gravity on z is sent straight to the registered
        // listeners. Its magnitude, about 26.8 (square root of 625 + 96), must count as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{25f, 0f, 9.8f}).build());
        phone.settle();
        assertEquals(SetMealActivity2_2_.class, phone.activity().getClass());
        assertEquals("鼎泰丰小笼包双人套餐", text(phone, "setMealNameTV"));
        phone.back();

        // second page: booking info, then the notes tab
        phone.tap("bottomRL");
        // Average spend sits on the second page of the vertical pager, reached through bottomRL.
        assertEquals("120元/人", text(phone, "averageSpendTV"));
        phone.tap("bookSeatBtn");
        assertEquals(CommitBookingSeatActivity_.class, phone.activity().getClass());
        phone.back();
        // Tapping a note's text opens that note from the notes list.
        phone.tap("userNotesRL").tap("十八道褶名不虚传，汤汁很鲜，姜丝醋是灵魂。");
        assertEquals(NoteDetailActivity_.class, phone.activity().getClass());
    }

    @Test
    public void pagesOfAClosedRestaurantScreenStayAsTheyWere() {
        Phone phone = new Phone();
        phone.start(RestaurantActivity2_2.getCallingIntent(ctx, 1)).waitMs(300);
        // Keeps the tab pager of the first screen's second page so it can still be checked after
        // that screen closes. If no child is a RestaurantIntroduceSecondView, it stays null and
        // the final assertion throws.
        ViewPager closedTabs = null;
        ViewGroup pages = (ViewGroup) phone.find("verticalViewPager");
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof RestaurantIntroduceSecondView) {
                closedTabs = (ViewPager) pages.getChildAt(i).findViewById(R.id.viewPager);
            }
        }
        // the notes tab of the screen opened again leaves the closed screen's pager where it was
        phone.back().start(RestaurantActivity2_2.getCallingIntent(ctx, 1)).waitMs(300);
        phone.tap("bottomRL").tap("userNotesRL");
        // The closed screen's pager must still be on item 0, even though the new screen moved its
        // own pager to the notes tab.
        assertEquals(0, closedTabs.getCurrentItem());
    }

    @Test
    public void likeAndUnlikeFollowTheServer() {
        Phone phone = new Phone();
        phone.logIn("13900000000", "654321");
        // each tap turns the icon, and opening the restaurant again shows what the server kept
        for (int icon : new int[]{R.drawable.icon_liked, R.drawable.icon_unlike}) {
            // The first pass expects liked after one tap and the second expects unlike after
            // another, so both directions are checked. Each is checked again on a fresh start,
            // which shows the state the server kept.
            phone.start(RestaurantActivity2_2.getCallingIntent(ctx, 2)).waitMs(300).tap("rightBtn2");
            // getCreatedFromResId reports which drawable resource built the background, so the
            // icon is compared by resource id.
            assertEquals(icon, shadowOf(phone.find("rightIV2").getBackground()).getCreatedFromResId());
            phone.start(RestaurantActivity2_2.getCallingIntent(ctx, 2)).waitMs(300);
            assertEquals(icon, shadowOf(phone.find("rightIV2").getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void bookingWithoutLoginGoesToLogin() {
        Phone phone = new Phone();
        // Logged out, the booking button shows the log-in toast and then opens the login screen.
        phone.start(RestaurantActivity2_2.getCallingIntent(ctx, 1)).waitMs(300).tap("bottomRL").tap("bookSeatBtn");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity_.class, phone.activity().getClass());
    }

    @Test
    public void simpleRestaurantInfoCallAddressAndNotes() {
        Phone phone = new Phone();
        phone.start(SimpleRestaurantActivity.getCallingIntent(ctx, 4)).waitMs(300);
        assertEquals("老吉士酒家", title(phone));
        assertEquals("11:00-22:00", text(phone, "businessHoursTV"));
        assertEquals("150", text(phone, "averageSpendTV"));
        // The dial intent is read from the shadow's started-activity queue. ACTION_DIAL only fills
        // in the number and needs no call permission.
        phone.find("phoneRL").performClick();
        Intent dial = shadowOf(phone.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-62829260", dial.getDataString());

        phone.tap("secondTabLL");
        // For this restaurant the second tab shows its empty-state image.
        assertEquals(View.VISIBLE, phone.find("nothingIV").getVisibility());
        phone.tap("firstTabLL").tap("addressRL");
        assertEquals(AddressDetailActivity_.class, phone.activity().getClass());
        assertEquals("老吉士酒家", title(phone));
    }

    @Test
    public void addressMapNavigatesFromTheLocationFix() {
        Phone phone = new Phone();
        phone.start(RestaurantActivity2_2.getCallingIntent(ctx, 3)).waitMs(300).tap("bottomRL").tap("addressRL");
        assertEquals(AddressDetailActivity_.class, phone.activity().getClass());
        // without a map app the button does nothing; Baidu Map gets the search keywords and the city
        phone.find("rightBtn").performClick();
        // With no map package installed, the click starts nothing, so the queue yields null.
        assertEquals(null, shadowOf(phone.activity()).getNextStartedActivity());
        // A PackageInfo carrying only the package name is enough for the screen to treat that map
        // app as present.
        install("com.baidu.BaiduMap");
        phone.find("rightBtn").performClick();
        Intent baidu = shadowOf(phone.activity()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // The origin is the fixed location fix, the destination is the restaurant's keywords
        // URL-encoded, and the region is the city.
        assertTrue(baidu.getDataString(), baidu.getDataString().contains("origin=latlng:31.230416,121.473701|name:我的位置"
                + "&destination=%E7%A6%8F1088%20%E9%95%87%E5%AE%81%E8%B7%AF&mode=driving&region=上海"));  // 福1088 镇宁路

        install("com.autonavi.minimap");
        phone.find("rightBtn").performClick();
        // With both packages installed, the started intent is the androidamap route. It carries
        // the fix as start coordinates and the restaurant's own coordinates and encoded name as
        // the destination.
        String route = shadowOf(phone.activity()).getNextStartedActivity().getDataString();
        assertTrue(route, route.startsWith("androidamap://route?") && route.contains("slat=31.230416&slon=121.473701")
                && route.contains("dlat=31.2217&dlon=121.4367&dname=%E7%A6%8F1088&"));  // the name encoded: 福1088
    }

    @Test
    public void addressMapOfARestaurantThatDidNotLoadDoesNotNavigate() {
        // The map package is installed before anything starts, so a navigation app is present and
        // only the unloaded restaurant can explain why nothing opens.
        install("com.autonavi.minimap");
        Phone phone = new Phone();
        // Id 99 does not load, so the address screen has no destination.
        phone.start(SimpleRestaurantActivity.getCallingIntent(ctx, 99)).waitMs(300).tap("addressRL");
        assertEquals(AddressDetailActivity_.class, phone.activity().getClass());
        phone.tap("rightBtn");
        assertEquals(AddressDetailActivity_.class, phone.activity().getClass());
        // No outgoing intent may have been recorded by the phone.
        assertEquals(0, phone.otherIntents().size());
    }

    @Test
    public void olderRestaurantScreenOpensTheMapOnlyWithCoordinates() {
        // The first restaurant has no name or coordinates, while the second has both. Only the
        // second row's address should open the map.
        ArrayList<RestaurantVO> restaurants = new ArrayList<>();
        restaurants.add(new RestaurantVO());
        restaurants.add(new RestaurantVO());
        restaurants.get(1).setName("鼎泰丰（新天地店）");
        restaurants.get(1).setLatitude(31.2197);
        restaurants.get(1).setLongitude(121.4751);
        PhotoVO photo = new PhotoVO();
        photo.setOrigin(Constants.BASE_URL + "/img/r1_640x400.png");

        Phone phone = new Phone();
        phone.start(RestaurantActivity.getCallingIntent(ctx, restaurants, photo));
        assertEquals("店铺信息", title(phone));
        phone.tap("address1RL");
        // The first address row does nothing, so the current activity is still the generated
        // subclass of RestaurantActivity.
        assertEquals(RestaurantActivity.class, phone.activity().getClass().getSuperclass());
        phone.tap("address2RL");
        assertEquals(AddressDetailActivity_.class, phone.activity().getClass());
        assertEquals("鼎泰丰（新天地店）", title(phone));
    }

    @Test
    public void unknownRestaurantShowsTheNetError() {
        Phone phone = new Phone();
        // Id 99 makes the load fail: the net error toast shows and no dialog is left open.
        phone.start(RestaurantActivity2_2.getCallingIntent(ctx, 99)).waitMs(300);
        assertEquals(ctx.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, phone.dialog());
    }

    /**
     * Registers a minimal installed package with only its name set.
     */
    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(ctx.getPackageManager()).installPackage(app);
    }
}
