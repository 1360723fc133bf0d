/*
 * Drives the real screens through Phone by tapping ids, typing into fields and reading toasts,
 * against the accounts that BackendServer holds. Afterwards it checks the app's state through
 * AppData, the push alias set and the class of the top activity. Each test starts from the main
 * screen or from a screen started on top of it. Toasts are read right after the action that should
 * raise them, because a later toast replaces an earlier one. The waitMs pauses after drawer taps
 * and logins let delayed work finish before the next check.
 */
package best.sometimes;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import best.sometimes.backend.BackendServer;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.EventBus_;
import best.sometimes.presentation.event.LoginSuccessEvent;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.activity.ForgotPasswordActivity_;
import best.sometimes.presentation.view.activity.LoginActivity;
import best.sometimes.presentation.view.activity.LoginActivity_;
import best.sometimes.presentation.view.activity.ProfileActivity;
import best.sometimes.presentation.view.activity.ProfileActivity_;
import best.sometimes.presentation.view.activity.ProtocolActivity_;
import best.sometimes.presentation.view.activity.RegisterActivity_;
import best.sometimes.presentation.view.activity.SettingsActivity_;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset password, log out, a 401 sends the user to log in. */
public class AccountTest extends AppCase {

    /**
     * The Robolectric application context, used only to build intents and reach the bus.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static String toast() {
        // String.valueOf turns a missing toast into the text null, so assertEquals fails with a
        // readable message instead of a NullPointerException.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The text of a TextView, or of the field inside a HellEditText. */
    static String text(Phone phone, String id) {
        View view = phone.find(id);
        // Ids that name a wrapper rather than a TextView are searched for the inner R.id.et field.
        if (!(view instanceof TextView)) {
            view = view.findViewById(R.id.et);
        }
        return ((TextView) view).getText().toString();
    }

    private Phone mainScreen() {
        return new Phone().start(MainActivity2_2.getCallingIntent(ctx));
    }

    @Test
    public void logInFromTheDrawer() {
        // Collects the LoginSuccessEvents posted on the app's bus, so the test can check that
        // exactly one is sent.
        final List<LoginSuccessEvent> events = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void on(LoginSuccessEvent event) {
                events.add(event);
            }
        };
        // Registered before the screen starts so no event is missed, and unregistered at the end
        // so later tests do not add to this list.
        EventBus_.getInstance_(ctx).register(listener);
        Phone phone = mainScreen();
        phone.tap("hamburgerBtn").waitMs(1000).tap("profileRL").waitMs(300);
        assertEquals(LoginActivity_.class, phone.activity().getClass());

        // An empty phone is reported before an empty password, and a wrong password leaves the
        // user logged out.
        phone.tap("loginBtn");
        assertEquals("手机号不能为空", toast());
        phone.type("phoneET", "13800000000").tap("loginBtn");
        assertEquals("密码不能为空", toast());
        phone.type("passwordET", "654321").tap("loginBtn").waitMs(300);
        assertEquals("手机号或密码错误", toast());
        assertFalse(AppData.isLogin());

        phone.type("passwordET", "123456").tap("loginBtn").waitMs(300);
        assertEquals(MainActivity2_2_.class, phone.activity().getClass());
        assertEquals("登录成功", toast());
        // A successful login stores the account's id and nickname and adds the id under the
        // YOUSHIHOU alias type of PushAgent.
        assertEquals(1001, (int) AppData.getUserId_2());
        assertEquals("小食客", AppData.getUserNickName());
        assertTrue(PushAgent.current().aliases.get("YOUSHIHOU").contains("1001"));
        assertEquals(1, events.size());
        EventBus_.getInstance_(ctx).unregister(listener);
    }

    @Test
    public void registerWithSmsOrVoiceCode() {
        Phone phone = mainScreen();
        phone.start(LoginActivity.getCallingIntent(ctx, "SlidingMenuView")).tap("rightBtn");
        assertEquals(RegisterActivity_.class, phone.activity().getClass());

        phone.tap("protocolLL");
        assertEquals(ProtocolActivity_.class, phone.activity().getClass());
        // The protocol page is an HTML file bundled in the app's assets.
        assertEquals("file:///android_asset/protocol.html", shadowOf((WebView) phone.find("webView")).getLastLoadedUrl());
        phone.back();

        phone.tap("smsCodeBtn");
        assertEquals("手机号不能为空", toast());
        phone.type("phoneET", "1370000").tap("smsCodeBtn");
        assertEquals("请输入正确的手机号", toast());
        phone.type("phoneET", "13800000000").tap("smsCodeBtn");
        assertEquals("该手机号已注册", toast());

        phone.type("phoneET", "13700000000").tap("smsCodeBtn");
        // The code button is disabled once a code has been sent.
        assertFalse(phone.find("smsCodeBtn").isEnabled());
        // BackendServer keeps the last code sent to each number, so the test can type the real
        // one.
        String code = BackendServer.lastCode("13700000000");
        phone.type("smsCodeET", code).type("passwordET", "12345").tap("registerBtn");
        assertEquals("密码不能少于6位", toast());
        // Picks a code that surely differs from the real one: 2222 if the real code is 1111,
        // otherwise 1111.
        phone.type("smsCodeET", code.equals("1111") ? "2222" : "1111").type("passwordET", "abcdef").tap("registerBtn");
        assertEquals("验证码错误", toast());

        phone.tap("voiceCodeLL");
        assertNotNull(phone.find("我们将给您拨打电话播报验证码，请注意接听"));
        phone.tap("确定");
        // The code is read again after the voice request; registration also takes an invitation
        // code, and the new account gets the default nickname checked below.
        phone.type("smsCodeET", BackendServer.lastCode("13700000000")).type("invitationCodeET", "SS8888").tap("registerBtn");
        assertEquals(MainActivity2_2_.class, phone.activity().getClass());
        assertEquals("注册成功", toast());
        assertTrue(AppData.isLogin());
        assertEquals("13700000000", AppData.getUserPhone());
        assertEquals("食客0000", AppData.getUserNickName());
    }

    @Test
    public void resetPassword() {
        Phone phone = mainScreen();
        // A number with no account checks that the code request is refused before any code is
        // sent.
        phone.start(LoginActivity.getCallingIntent(ctx, "SlidingMenuView")).type("phoneET", "13600000000").tap("forgotPasswordTV");
        assertEquals(ForgotPasswordActivity_.class, phone.activity().getClass());
        phone.tap("smsCodeBtn");
        assertEquals("该手机号尚未注册", toast());

        // Switching to a registered number and tapping reset with no code checks the empty-code
        // message.
        phone.type("phoneET", "13900000000").type("passwordET", "abcdef").tap("resetBtn");
        assertEquals("验证码不能为空", toast());
        phone.tap("smsCodeBtn").type("smsCodeET", BackendServer.lastCode("13900000000")).tap("resetBtn");
        assertEquals(LoginActivity_.class, phone.activity().getClass());
        assertEquals("密码重置成功，请重新登录", toast());
        // After the reset the login screen returns with the phone number already filled in.
        assertEquals("13900000000", text(phone, "phoneET"));

        // The old password now fails and the new one logs into account 1002.
        phone.type("passwordET", "654321").tap("loginBtn").waitMs(300);
        assertEquals("手机号或密码错误", toast());
        phone.type("passwordET", "abcdef").tap("loginBtn").waitMs(300);
        assertEquals(1002, (int) AppData.getUserId_2());
    }

    @Test
    public void logOutFromSettings() {
        Phone phone = mainScreen().logIn("13800000000", "123456");
        phone.tap("hamburgerBtn").waitMs(1000);
        assertEquals("小食客", text(phone, "nicknameTV"));
        phone.tap("settingsRL").waitMs(300);
        assertEquals(SettingsActivity_.class, phone.activity().getClass());

        // Cancel in the confirm dialog keeps the session; confirm ends it, removes the push alias
        // and returns to the main screen.
        phone.tap("logoutRL").tap("取消");
        assertTrue(AppData.isLogin());
        phone.tap("logoutRL").tap("确定");
        assertEquals(MainActivity2_2_.class, phone.activity().getClass());
        assertFalse(AppData.isLogin());
        assertFalse(PushAgent.current().aliases.get("YOUSHIHOU").contains("1001"));
        phone.tap("hamburgerBtn").waitMs(1000);
        assertEquals("未登录", text(phone, "nicknameTV"));
    }

    @Test
    public void expiredTokenSendsTheUserToLogIn() {
        Phone phone = mainScreen().logIn("13800000000", "123456");
        // A token BackendServer never issued; opening the profile with it must end the session and
        // open login.
        SharedPreferencesUtil.putString("SP_KEY_USER_TOKEN", "expired");
        phone.start(ProfileActivity.getCallingIntent(ctx));
        assertEquals(LoginActivity_.class, phone.activity().getClass());
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(AppData.isLogin());

        // Logging in again returns to the profile screen that was refused, not to the main screen.
        phone.type("phoneET", "13800000000").type("passwordET", "123456").tap("loginBtn").waitMs(300);
        assertEquals(ProfileActivity_.class, phone.activity().getClass());
        assertTrue(AppData.isLogin());
    }
}
