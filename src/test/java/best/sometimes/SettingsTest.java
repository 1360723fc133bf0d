/*
 * Exercises the settings screen and the app-wide pieces around it: dialing, rating, the about
 * page, update checks, log out, feedback and its red dots, app sharing, web pages and their links,
 * push taps, and the older main screen's tabs. The Umeng agents are driven and read through static
 * hooks: UmengUpdateAgent.setResponse and its checks, shownDialogs, downloads and installs lists,
 * plus FeedbackAgent.addDevReply, PushAgent.simulateClick and UMSocialService.shared. The update
 * response is static, so the @After method clears it. pushTapped and pushTarget simulate a push
 * click and return what it started.
 */
package best.sometimes;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import best.sometimes.presentation.AppData;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.view.EventDetailActivity;
import best.sometimes.presentation.view.EventDetailActivity_;
import best.sometimes.presentation.view.activity.AboutActivity_;
import best.sometimes.presentation.view.activity.ColumnArticleActivity_;
import best.sometimes.presentation.view.activity.CouponListActivity_;
import best.sometimes.presentation.view.activity.FeedbackActivity_;
import best.sometimes.presentation.view.activity.HongDouActivity_;
import best.sometimes.presentation.view.activity.HuoDongActivity_;
import best.sometimes.presentation.view.activity.LoginActivity_;
import best.sometimes.presentation.view.activity.MainActivity_;
import best.sometimes.presentation.view.activity.NoteDetailActivity_;
import best.sometimes.presentation.view.activity.OrderDetailActivity_;
import best.sometimes.presentation.view.activity.SettingsActivity;
import best.sometimes.presentation.view.activity.SettingsActivity_;
import best.sometimes.presentation.view.activity.ShareAppActivity_;
import best.sometimes.presentation.view.activity.WebViewActivity;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SubjectActivity_;
import best.sometimes.presentation.view.common.WebLinkLogic;
import best.sometimes.presentation.view.component.UpdateDialog;
import best.sometimes.presentation.view.fragment.MeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears the set update response so one test's response never reaches the next test's version
     * check.
     */
    @After
    public void noUpdate() {
        UmengUpdateAgent.setResponse(null);
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void settingsRowsDialRateAboutCheckAndLogOut() {
        Phone phone = new Phone().logIn("13800000000", "123456");
        phone.start(SettingsActivity.getCallingIntent(app));
        // The version name shows as v2.2 here and as V 2.2 on the about page.
        assertEquals("当前 v2.2", text(phone, "currentVersionNameTV"));
        phone.tap("contactCustomServiceRL").tap("gradeRL");
        // Entries are matched by substring, in the order of the taps: the dial from customer
        // service first, then the market link from rating.
        assertTrue(phone.otherIntents().get(0).contains("android.intent.action.DIAL"));
        assertTrue(phone.otherIntents().get(1).contains("market://details"));
        phone.tap("aboutRL");
        assertEquals(AboutActivity_.class, phone.activity().getClass());
        assertEquals("关于Sometimes", text(phone, "titleTV"));
        assertEquals("V 2.2", text(phone, "appVersionTV"));
        phone.back().tap("checkVersionRL");
        // The version row asks for a forced check. With no response set, the toast reports the
        // latest version.
        assertEquals("forceUpdate", UmengUpdateAgent.checks.get(UmengUpdateAgent.checks.size() - 1));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // Cancel keeps the login. Confirm logs out and finishes settings, so no activity is left.
        phone.tap("logoutRL").tap("取消");
        assertTrue(AppData.isLogin());
        phone.tap("logoutRL").tap("确定");
        assertFalse(AppData.isLogin());
        assertNull(phone.activity());
        // The user's alias 1001 under the YOUSHIHOU type must be gone from the push agent after
        // logout.
        assertFalse(PushAgent.current().aliases.get("YOUSHIHOU").contains("1001"));
    }

    @Test
    public void updateForcedOnlyForAHigherMajorOrMinorVersion() {
        Phone phone = new Phone().start(SettingsActivity.getCallingIntent(app));
        // 2.2.1 differs from v2.2 only in the patch part, so the Umeng dialog is used and no app
        // dialog opens.
        UmengUpdateAgent.setResponse(new UpdateResponse("2.2.1", "修复"));
        phone.tap("checkVersionRL");
        assertEquals("2.2.1", UmengUpdateAgent.shownDialogs.get(UmengUpdateAgent.shownDialogs.size() - 1).version);
        assertNull(phone.dialog());

        // 2.3 raises the minor part, so the app's own UpdateDialog opens with the version and the
        // changes in one text.
        UmengUpdateAgent.setResponse(new UpdateResponse("2.3", "新功能"));
        phone.tap("checkVersionRL");
        assertTrue(phone.dialog() instanceof UpdateDialog);
        assertEquals("最新版本：2.3\n\n更新内容\n新功能", text(phone, "umeng_update_content"));
        // Back does not dismiss the forced dialog.
        phone.back();
        assertTrue(phone.dialog() != null);
        // Confirming downloads 2.3 and installs the file named update_2.3.apk.
        phone.tap("umeng_update_id_ok");
        assertEquals("2.3", UmengUpdateAgent.downloads.get(UmengUpdateAgent.downloads.size() - 1).version);
        assertTrue(UmengUpdateAgent.installs.get(UmengUpdateAgent.installs.size() - 1).getName().equals("update_2.3.apk"));
    }

    @Test
    public void feedbackChatAndItsRedDot() {
        Phone phone = new Phone().start(SettingsActivity.getCallingIntent(app)).tap("feedbackRL");
        assertEquals(FeedbackActivity_.class, phone.activity().getClass());
        // Whitespace-only content is rejected with a toast. A real message clears the field and
        // appears in the chat.
        phone.type("contentET", "   ").tap("sendBtn");
        assertEquals("内容忘记填了?", ShadowToast.getTextOfLatestToast());
        phone.type("contentET", "能加个夜宵频道吗").tap("sendBtn");
        assertEquals("", text(phone, "contentET"));
        assertTrue(phone.find("能加个夜宵频道吗") != null);

        // The reply arrives while the user is away from the feedback screen, so it stays unread.
        FeedbackAgent.addDevReply("已记下，谢谢");
        phone.back().back();
        phone.start(new Intent(app, MainActivity_.class)); // its resume syncs: the reply lights the dot
        phone.start(SettingsActivity.getCallingIntent(app));
        // The unread reply shows a dot on the settings row and another on the me tab.
        assertEquals(View.VISIBLE, phone.activity().findViewById(R.id.feedbackRDIV).getVisibility());
        phone.back();
        assertEquals(View.VISIBLE, phone.activity().findViewById(R.id.meRedDotIV).getVisibility());

        phone.tap("meTabLL").tap("settingsRL").tap("feedbackRL");
        assertTrue(phone.find("已记下，谢谢") != null);
        phone.back();
        // Reading the chat clears the settings dot, which becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, phone.activity().findViewById(R.id.feedbackRDIV).getVisibility());
    }

    @Test
    public void shareTheAppWithTheInvitationCode() {
        Phone phone = new Phone().start(MainActivity2_2.getCallingIntent(app));
        // Sharing needs login: logged out, the share row opens login, and a successful login
        // returns to the main screen.
        phone.tap("hamburgerBtn").waitMs(500).tap("shareRL").waitMs(500);
        assertEquals(LoginActivity_.class, phone.activity().getClass());
        phone.type("phoneET", "13800000000").type("passwordET", "123456").tap("loginBtn").waitMs(300);
        assertEquals(MainActivity2_2_.class, phone.activity().getClass());

        phone.tap("hamburgerBtn").waitMs(500).tap("shareRL").waitMs(500);
        assertEquals(ShareAppActivity_.class, phone.activity().getClass());
        // The invitation code comes from the logged-in user, and both the share text and the
        // invite URL embed it.
        assertEquals("SS8888", text(phone, "invitationCodeTV"));
        phone.tap("shareBtn");
        BaseShareContent shared = UMSocialService.shared.get(UMSocialService.shared.size() - 1);
        assertEquals("Sometimes - 品质美食生活", shared.title);
        assertEquals("用邀请码SS8888注册，即获50~100随机金额的代金券！", shared.shareContent);
        assertEquals(Constants.BASE_URL + "/page/invite?invitationCode=SS8888", shared.targetUrl);

        // logging out keeps the invitation page, a system setting, for the next user
        phone.back().tap("hamburgerBtn").waitMs(500).tap("settingsRL").tap("logoutRL").tap("确定");
        // After logout the share row asks for login again, and logging back in leads to the same
        // invite URL.
        phone.tap("hamburgerBtn").waitMs(500).tap("shareRL").waitMs(500);
        phone.type("phoneET", "13800000000").type("passwordET", "123456").tap("loginBtn").waitMs(300);
        phone.tap("hamburgerBtn").waitMs(500).tap("shareRL").waitMs(500).tap("shareBtn");
        shared = UMSocialService.shared.get(UMSocialService.shared.size() - 1);
        assertEquals(Constants.BASE_URL + "/page/invite?invitationCode=SS8888", shared.targetUrl);
    }

    @Test
    public void webPagesAndTheirLinks() {
        Phone phone = new Phone();
        // The arguments are title, share text, page URL and share URL, in that order, as the
        // assertions below show.
        phone.start(WebViewActivity.getCallingIntent(app, "周末市集", "逛吃", Constants.BASE_URL + "/page/rules", "http://share/1"));
        assertEquals("周末市集", text(phone, "titleTV"));
        assertEquals(Constants.BASE_URL + "/page/rules", shadowOf((WebView) phone.find("webView")).getLastLoadedUrl());
        phone.tap("rightBtn");
        BaseShareContent shared = UMSocialService.shared.get(UMSocialService.shared.size() - 1);
        assertEquals("逛吃", shared.shareContent);
        assertEquals("http://share/1", shared.targetUrl);

        // addParams appends ts_from=app to a link that has no query.
        assertEquals("http://a/b?ts_from=app", WebLinkLogic.addParams(app, "http://a/b"));
        phone.logIn("13800000000", "123456");
        phone.start(EventDetailActivity.getCallingIntent(app, 501));
        WebView web = (WebView) phone.find("webView");
        // Logged in, the event page URL also carries the user id and token after ts_from.
        assertEquals(Constants.BASE_URL + "/page/discovery?id=501&ts_from=app&ts_userId=1001&ts_token=" + AppData.getUserToken(),
                shadowOf(web).getLastLoadedUrl());
        // An ordinary http link is loaded in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other/page");
        assertEquals("http://other/page", shadowOf(web).getLastLoadedUrl());
        // A sometimes: link carries JSON, and targetType 2 with targetId 1 opens restaurant 1, the
        // same mapping push type 2 uses.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sometimes://{\"targetType\":2,\"targetId\":1}");
        phone.settle();
        assertEquals(RestaurantActivity2_2_.class, phone.activity().getClass());
        assertTrue(phone.find("鼎泰丰（新天地店）") != null);
    }

    @Test
    public void rateRowWithoutAStoreStaysOnSettings() {
        Phone phone = new Phone().start(SettingsActivity.getCallingIntent(app));
        // checkActivities(true) makes starting an intent that nothing resolves throw. It is
        // switched off right after, and the screen must still be settings.
        shadowOf(app).checkActivities(true);  // a phone without any app store: nothing answers market:
        phone.tap("gradeRL");
        shadowOf(app).checkActivities(false);
        assertEquals(SettingsActivity_.class, phone.activity().getClass());
    }

    @Test
    public void articleLinkWithAPathIdClosesTheWebPage() {
        Phone phone = new Phone().start(SettingsActivity.getCallingIntent(app));
        phone.start(WebViewActivity.getCallingIntent(app, "周末市集", "逛吃", Constants.BASE_URL + "/page/rules", "http://share/1"));
        WebView web = (WebView) phone.find("webView");
        // An article link with its id in the path closes the web page, leaving settings on top.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constants.BASE_URL + "/html/article/detail/12");
        phone.settle();
        assertEquals(SettingsActivity_.class, phone.activity().getClass());
    }

    private Intent pushTapped(String custom) throws Exception {
        // Wraps the payload as a JSON string value, escaping its quotes, in the message body the
        // push click reads.
        PushAgent.simulateClick(new UMessage("{\"custom\":\"" + custom.replace("\"", "\\\"") + "\"}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Every push start must carry FLAG_ACTIVITY_NEW_TASK, which Android requires when starting
        // an activity from outside one.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private String pushTarget(int type, int id) throws Exception {
        // Returns the class name of the component the push opened for the given target type and
        // id.
        return pushTapped("{\"targetType\":" + type + ",\"targetId\":" + id + "}").getComponent().getClassName();
    }

    @Test
    public void pushTapOpensItsTarget() throws Exception {
        // Types 1 to 9 each open one screen, and types 1 and 6 both open the set meal screen.
        assertEquals(SetMealActivity2_2_.class.getName(), pushTarget(1, 101));
        assertEquals(RestaurantActivity2_2_.class.getName(), pushTarget(2, 1));
        assertEquals(ColumnArticleActivity_.class.getName(), pushTarget(3, 301));
        assertEquals(SubjectActivity_.class.getName(), pushTarget(4, 401));
        assertEquals(EventDetailActivity_.class.getName(), pushTarget(5, 501));
        assertEquals(SetMealActivity2_2_.class.getName(), pushTarget(6, 104));
        assertEquals(CouponListActivity_.class.getName(), pushTarget(7, 0));
        assertEquals(OrderDetailActivity_.class.getName(), pushTarget(8, 701));
        assertEquals(NoteDetailActivity_.class.getName(), pushTarget(9, 801));
        // Type -1 with a url opens it through a view intent. A payload that isn't JSON falls back
        // to the main screen.
        Intent web = pushTapped("{\"targetType\":-1,\"url\":\"http://example.org/a\"}");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.org/a", web.getDataString());
        assertEquals(MainActivity2_2_.class.getName(), pushTapped("不是JSON").getComponent().getClassName());

        Phone phone = new Phone().start(SettingsActivity.getCallingIntent(app));
        // With the app open on settings, backing out of the pushed event lands on the newer main
        // screen, not on settings.
        PushAgent.simulateClick(new UMessage("{\"custom\":\"{\\\"targetType\\\":5,\\\"targetId\\\":501}\"}"));
        phone.settle().back();
        assertEquals(MainActivity2_2_.class, phone.activity().getClass());
    }

    @Test
    public void olderMeTabShowsTheUserOfALaterLoginElsewhere() {
        // Starts on the older main screen with a user already logged in.
        Phone phone = new Phone().start(new Intent(app, MainActivity_.class)).logIn("13800000000", "123456");
        phone.tap("meTabLL");
        assertEquals("小食客", text(phone, "nickNameTV"));
        phone.tap("settingsRL").tap("logoutRL").tap("确定");
        assertEquals("点击登录", text(phone, "nickNameTV"));
        // logged in again from the order tab, as another user, then back to this tab
        phone.tap("orderTabLL").type("phoneET", "13900000000").type("passwordET", "654321").tap("loginBtn").waitMs(300);
        // The order tab sent the logged-out user to login, where the other user signed in.
        phone.tap("columnTabLL").tap("meTabLL");
        // The me tab must show the second user's nickname, not the first one it showed.
        assertEquals("美食家Leo", text(phone, "nickNameTV"));
    }

    @Test
    public void olderMainScreenTabsMeCityAndUpdate() {
        Phone phone = new Phone().start(new Intent(app, MainActivity_.class));
        assertEquals(MainActivity_.class, phone.activity().getClass());
        // The older main screen runs a plain update check on start.
        assertEquals("update", UmengUpdateAgent.checks.get(UmengUpdateAgent.checks.size() - 1));
        assertTrue(phone.find("甬府东海海鲜套餐") != null);

        phone.tap("cityRL");
        assertEquals(View.VISIBLE, phone.find("citySelectView").getVisibility());
        // Back closes the city picker. After the 400 ms wait it is no longer in the view tree.
        phone.back().waitMs(400);
        assertNull(phone.find("citySelectView"));

        phone.tap("columnTabLL");
        assertEquals("专栏", text(phone, "titleTV"));
        phone.tap("orderTabLL");
        assertEquals(LoginActivity_.class, phone.activity().getClass());
        phone.back().tap("meTabLL");
        assertEquals("点击登录", text(phone, "nickNameTV"));
        // the column page's rows have avatars too: the one of the me page
        FragmentActivity main = (FragmentActivity) phone.activity();
        // Only the MeFragment's avatar is clicked, and the type check skips the other pages that
        // also have avatarIV rows.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MeFragment) {
                page.getView().findViewById(R.id.avatarIV).performClick();
            }
        }
        phone.settle().type("phoneET", "13800000000").type("passwordET", "123456").tap("loginBtn").waitMs(300);
        assertEquals("小食客", text(phone, "nickNameTV"));
        // Login stores the user's invitation code in AppData.
        assertEquals("SS8888", AppData.getUserInvationCode());

        phone.tap("huodongRL");
        assertEquals(HuoDongActivity_.class, phone.activity().getClass());
        phone.back().tap("hongdouRL");
        assertEquals(HongDouActivity_.class, phone.activity().getClass());
        phone.back().tap("orderTabLL");
        assertEquals("订单", text(phone, "titleTV"));
        assertTrue(phone.find("鼎泰丰小笼包双人套餐") != null);

        phone.tap("meTabLL").tap("settingsRL");
        assertEquals(SettingsActivity_.class, phone.activity().getClass());
        // Logging out from settings returns to the main screen in its logged-out state.
        phone.tap("logoutRL").tap("确定");
        assertEquals(MainActivity_.class, phone.activity().getClass());
        assertEquals("点击登录", text(phone, "nickNameTV"));
        // The first back on the main screen only shows the press-again toast instead of exiting.
        phone.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}
