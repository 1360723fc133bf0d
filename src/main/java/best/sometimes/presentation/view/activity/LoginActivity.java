/*
 * Presents a phone-and-password login screen and hands the submitted form to LoginPresenter, which
 * reports back through the LoginView callbacks. An optional caller name, passed as an intent
 * extra, decides where success leads. With no name, the screen finishes and opens MainActivity2_2.
 * Otherwise it returns RESULT_OK with a success flag to the caller. Registration and password
 * reset run as child activities whose results are matched by request code, and switching language
 * toggles the configuration locale between English and Chinese before every label is re-read
 * through updateTexts.
 */
package best.sometimes.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.event.LoginSuccessEvent;
import best.sometimes.presentation.model.form.LoginForm;
import best.sometimes.presentation.model.vo.UserVO;
import best.sometimes.presentation.presenter.LoginPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.EncodeUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.LoginView;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.component.HellEditText;
import best.sometimes.presentation.view.component.TitleBar;

import com.alibaba.fastjson.JSON;

import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_login)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class LoginActivity extends BaseActivity implements LoginView {

    private static final String INTENT_EXTRA_PARAM_FROM_ACTIVITY_SIMEPLE_NAME = "INTENT_EXTRA_PARAM_FROM_ACTIVITY_SIMEPLE_NAME";

    @App
    AppData appData;

    @Bean
    LoginPresenter loginPresenter;

    @ViewById
    TitleBar titleBar;

    @ViewById
    HellEditText phoneET;

    @ViewById
    HellEditText passwordET;

    @ViewById
    Button loginBtn;

    @ViewById
    TextView forgotPasswordTV;

    @ViewById
    TextView changeLanguageTV;

    private static final int REQUEST_CODE_GO_REGISTER = 2001;

    private static final int REQUEST_CODE_RESET_PASSWORD = 2002;

    /**
     * Extra key set to true on the result intent when login succeeds for a named caller; callers
     * read it in their own result handlers.
     */
    public static final String RESULT_IS_LOGIN_SUCCESS = "RESULT_IS_LOGIN_SUCCESS";

    /**
     * Null or empty means no caller asked for a result, so login or registration success opens
     * MainActivity2_2 instead of returning to a previous screen.
     */
    @Extra(INTENT_EXTRA_PARAM_FROM_ACTIVITY_SIMEPLE_NAME)
    String fromActivityName;

    @AfterInject
    @Override
    public void afterInject() {
    }

    @AfterViews
    @Override
    public void afterViews() {
        // The presenter must hold this view before any login call, because its results arrive
        // through loginSuccess and showError.
        loginPresenter.setView(this);

        titleBar.setTitle(getResources().getString(R.string.static_login));
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The caller name is forwarded to registration so that screen can route success the same
        // way this one does.
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入注册页面
                startActivityForResult(RegisterActivity.getCallingIntent(LoginActivity.this, fromActivityName), REQUEST_CODE_GO_REGISTER);
            }
        }, getResources().getString(R.string.register));

        /**
         * 初始化用户名输入框
         */
        phoneET.et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Together with the 11-character length filter above, the phone input type limits the
        // field to an 11-digit phone number entered from a dial-style keypad.
        phoneET.et.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneET.et.setHint(getResources().getString(R.string.username_input_hint));

        /**
         * 初始化密码输入框
         */
        passwordET.et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordET.et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordET.et.setHint(getResources().getString(R.string.password_input_hint));
        // The password variation switches the field to a monospace font, so the default typeface
        // is restored here to keep the hint consistent, while the transformation method still
        // masks each typed character.
        passwordET.et.setTypeface(Typeface.DEFAULT);
        passwordET.et.setTransformationMethod(new PasswordTransformationMethod());

        mockup();
    }

    @Override
    public void onResume() {
        // Labels are re-read on every resume so they follow the locale currently held in the
        // resource configuration.
        updateTexts();
        super.onResume();
    }

    private void mockup() {
    }

    /**
     * Resources.updateConfiguration does not recreate the activity, so text set earlier keeps the
     * old language until each string is fetched again here.
     */
    private void updateTexts() {
        phoneET.et.setHint(getResources().getString(R.string.username_input_hint));
        passwordET.et.setHint(getResources().getString(R.string.password_input_hint));
        titleBar.setRightBtnName(getResources().getString(R.string.register));
        loginBtn.setText(getResources().getString(R.string.login_btn));
        forgotPasswordTV.setText(getResources().getString(R.string.forgot_password));
        changeLanguageTV.setText(getResources().getString(R.string.change_langulage));
        titleBar.setTitle(getResources().getString(R.string.static_login));
    }

    /**
     * The activity class is resolved through ClassUtils.getAAClass. A null activitySimpleName is
     * allowed and produces the navigate-to-main behaviour on success.
     */
    public static Intent getCallingIntent(Context context, String activitySimpleName) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(LoginActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_FROM_ACTIVITY_SIMEPLE_NAME, activitySimpleName);
        return callingIntent;
    }

    @Click
    public void loginBtn() {
        // Only emptiness is checked, so whitespace-only input passes. Each failure shows a toast
        // and returns before any request is made.
        if (TextUtils.isEmpty(phoneET.et.getText().toString())) {
            ToastUtils.with(this).showLong(getResources().getString(R.string.phone_number_cannot_be_empty));
            return;
        }
        if (TextUtils.isEmpty(passwordET.et.getText().toString())) {
            ToastUtils.with(this).showLong(getResources().getString(R.string.password_cannot_be_empty));
            return;
        }

        LoginForm loginForm = new LoginForm();
        loginForm.setPhone(phoneET.et.getText().toString());

        // The form carries EncodeUtils.md5 of the typed password rather than the text itself.
        loginForm.setPassword(EncodeUtils.md5(passwordET.et.getText().toString()));

        loginPresenter.login(loginForm);
        // The progress dialog is dismissed later by loginSuccess or by onDestroy.
        DialogUtils.with(this).showHellProgressDialog();
    }

    @Click
    public void changeLanguageTV() {
        Configuration config = getResources().getConfiguration();//获得设置对象
        // Only English and Chinese are toggled. Any other language, for example "fr", leaves the
        // locale unchanged, but labels are still refreshed.
        if ("en".equalsIgnoreCase(config.locale.getLanguage())) {
            config.locale = Locale.CHINESE;
        } else if ("zh".equalsIgnoreCase(config.locale.getLanguage())) {
            config.locale = Locale.ENGLISH;
        }
        getResources().updateConfiguration(config, null);
        updateTexts();
    }

    @Click
    public void forgotPasswordTV() {
        // The current phone text is passed so the reset screen starts with it.
        startActivityForResult(ForgotPasswordActivity.getCallingIntent(this, phoneET.et.getText().toString()),
                REQUEST_CODE_RESET_PASSWORD);
    }

    @OnActivityResult(REQUEST_CODE_GO_REGISTER)
    public void registerBack(@OnActivityResult.Extra(RegisterActivity.RESULT_IS_REGISTER_SUCCESS) Boolean isRegisterSuccess) {

        // The extra is absent when registration is cancelled, so the Boolean is null-checked
        // before it is unboxed.
        if (null != isRegisterSuccess && true == isRegisterSuccess) {
            // This path finishes without setResult, so a named caller receives no
            // RESULT_IS_LOGIN_SUCCESS extra from it.
            finish();

            if (TextUtils.isEmpty(fromActivityName)) {
                Intent intent = new Intent(this, ClassUtils.getAAClass(MainActivity2_2.class));
                startActivity(intent);
            }
        }
    }

    @OnActivityResult(REQUEST_CODE_RESET_PASSWORD)
    public void resetPasswordBack(@OnActivityResult.Extra(ForgotPasswordActivity.RESULT_RESET_SUCCESS_PHONE) String phone) {
        // An empty phone means no successful reset. Otherwise the returned phone is filled in and
        // focus moves to the password so the new password can be typed.
        if (!TextUtils.isEmpty(phone)) {

            phoneET.et.setText(phone);
            passwordET.et.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it is not left attached to a destroyed window.
        DialogUtils.dismiss();
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void showError(ErrorBundle errorBundle) {
        super.showError(errorBundle);
    }

    @UiThread
    @Override
    public void loginSuccess(UserVO userVO) {
        DialogUtils.dismiss();
        handleLoginSuccessDelay(userVO);
    }

    /**
     * Runs on the main thread 200 ms after the dialog is dismissed in loginSuccess.
     */
    @UiThread(delay = 200)
    public void handleLoginSuccessDelay(UserVO userVO) {
        // Called before AppData.loginSuccess stores the new user, so AppData.getUserId_2() still
        // returns whatever AppData held before this login.
        appData.setAlias(true, AppData.getUserId_2(), userVO.getId());
        bus.post(new LoginSuccessEvent());

        LogUtils.d(JSON.toJSONString(userVO));

        AppData.loginSuccess(userVO);

        ToastUtils.with(LoginActivity.this)
                .showLong(LoginActivity.this.getResources().getString(R.string.login_success));

        if (TextUtils.isEmpty(fromActivityName)) {
            finish();
            Intent intent = new Intent(this, ClassUtils.getAAClass(MainActivity2_2.class));
            startActivity(intent);
        } else {
            // The incoming intent is reused as the result data, with only the success flag added.
            Intent intent = getIntent();

            intent.putExtra(RESULT_IS_LOGIN_SUCCESS, true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
