/*
 * Registration screen: the user enters a phone number, an SMS code, an optional invitation code
 * and a password, and the checks here run before loginPresenter sends anything. loginPresenter
 * reports back through the RegisterView callbacks at the bottom, so afterViews must hand it this
 * activity before any button is tapped. After an SMS code is sent, a background thread counts down
 * from 59 and pushes each tick to the UI thread, keeping the button disabled until it reaches 0. A
 * text view switches the app locale between English and Chinese and reloads every string. A
 * successful registration stores the user data in shared preferences, posts a LoginSuccessEvent
 * and finishes with RESULT_OK.
 */
package best.sometimes.presentation.view.activity;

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
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.event.LoginSuccessEvent;
import best.sometimes.presentation.model.form.RegisterForm;
import best.sometimes.presentation.model.vo.UserVO;
import best.sometimes.presentation.presenter.LoginPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.EncodeUtils;
import best.sometimes.presentation.utils.FormatValidator;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.RegisterView;
import best.sometimes.presentation.view.component.HellEditText;
import best.sometimes.presentation.view.component.TitleBar;

import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 注册
 *
 */
@EActivity(R.layout.activity_register)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class RegisterActivity extends BaseActivity implements RegisterView{

    // Extra key written by getCallingIntent; AndroidAnnotations reads it back into
    // fromActivityName.
    private static final String INTENT_EXTRA_PARAM_FROM_ACTIVITY_SIMEPLE_NAME = "INTENT_EXTRA_PARAM_FROM_ACTIVITY_SIMEPLE_NAME";
    // Result extra key, set to true on the intent passed to setResult after a successful
    // registration; public so a caller can look it up in the returned data.
    public  static final String RESULT_IS_REGISTER_SUCCESS                    = "RESULT_IS_REGISTER_SUCCESS";


    // Runs the requests and calls the RegisterView methods below with the results; its view is set
    // in afterViews.
    @Bean
    LoginPresenter loginPresenter;

    @ViewById
    Button registerBtn;

    @ViewById
    Button smsCodeBtn;

    @ViewById
    HellEditText phoneET;
    @ViewById
    HellEditText smsCodeET;
    @ViewById
    HellEditText invitationCodeET;
    @ViewById
    HellEditText passwordET;
    @ViewById
    TextView changeLanguageTV;
    @ViewById
    TextView staticVoiceCodeTV;
    @ViewById
    TextView staticCannotReceiveSmsCodeHintTV;
    @ViewById
    TextView staticUserProcotolTV;
    @ViewById
    TextView userProcotolHintTV;

    @ViewById
    TitleBar titleBar;

    @Extra(INTENT_EXTRA_PARAM_FROM_ACTIVITY_SIMEPLE_NAME)
    String fromActivityName;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        // Must come first, since register, getSmsCode and getVoiceCode report their results back
        // through this view.
        loginPresenter.setView(this);
        titleBar.setTitle(getResources().getString(R.string.static_register));
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Upper length caps only: 11 characters for the phone, 4 for the SMS code, 10 for the
        // invitation code and 20 for the password; the 6-character password minimum is checked in
        // registerBtn.
        phoneET.et.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(11) });
        phoneET.et.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneET.et.setHint(getResources().getString(R.string.username_input_hint));

        smsCodeET.et.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(4) });
        smsCodeET.et.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsCodeET.et.setHint(getResources().getString(R.string.sms_code_input_hint));

        invitationCodeET.et.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10) });
        invitationCodeET.et.setInputType(InputType.TYPE_CLASS_TEXT);
        invitationCodeET.et.setHint(getResources().getString(R.string.invitation_code_input_hint));

        passwordET.et.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20) });
        passwordET.et.setTypeface(Typeface.DEFAULT);
        // The transformation method masks the typed characters, and the password input-type
        // variation marks the field as a password for the keyboard.
        passwordET.et.setTransformationMethod(new PasswordTransformationMethod());
        passwordET.et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordET.et.setHint(getResources().getString(R.string.password_input_hint));
        passwordET.et.setTypeface(Typeface.DEFAULT);
        passwordET.et.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void onResume() {
        // Reapplies every localized string each time the screen comes back, so a locale change
        // made elsewhere also shows here; done before super.onResume.
        updateTexts();
        super.onResume();
    }

    // @UiThread lets countDownRunnable call this from its background thread. For count > 0 it
    // shows e.g. "59 s" and keeps the button disabled; for count <= 0 it restores the label and
    // the enabled background and enables the button. The disabled background is set in
    // getSmsCodeSuccess, not here.
    @UiThread
    protected void updateCountDown(int count){
        if(count <= 0){
            smsCodeBtn.setText(getResources().getString(R.string.get_sms_code));
            smsCodeBtn.setBackgroundResource(R.drawable.shape_border_smscode_btn_enable_sec);
            smsCodeBtn.setEnabled(true);
        }else {
            smsCodeBtn.setText(new StringBuilder().append(count).append(" s").toString());
            smsCodeBtn.setEnabled(false);
        }
    }

    // Reads each string through getResources, so after changeLanguageTV updates the configuration
    // the new locale's text is used; also called from onResume.
    private void updateTexts(){
        phoneET.et.setHint(getResources().getString(R.string.username_input_hint));
        smsCodeET.et.setHint(getResources().getString(R.string.sms_code_input_hint));
        invitationCodeET.et.setHint(getResources().getString(R.string.invitation_code_input_hint));
        passwordET.et.setHint(getResources().getString(R.string.password_input_hint));

        changeLanguageTV.setText(getResources().getString(R.string.change_langulage));
        registerBtn.setText(getResources().getString(R.string.register_btn));
        smsCodeBtn.setText(getResources().getString(R.string.get_sms_code));
        staticVoiceCodeTV.setText(getResources().getString(R.string.static_voice_code));
        staticCannotReceiveSmsCodeHintTV.setText(getResources().getString(R.string.cannot_receive_sms_code_hint));
        userProcotolHintTV.setText(getResources().getString(R.string.user_procotol_hint));
        staticUserProcotolTV.setText(getResources().getString(R.string.static_user_procotol));
        titleBar.setTitle(getResources().getString(R.string.static_register));
    }

    // Targets the class returned by ClassUtils.getAAClass rather than RegisterActivity itself, and
    // passes the caller name as an extra.
    public static Intent getCallingIntent(Context context, String fromActivityName) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(RegisterActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_FROM_ACTIVITY_SIMEPLE_NAME, fromActivityName);
        return intent;
    }

    @Click
    public void changeLanguageTV(){
        Configuration config = getResources().getConfiguration();
        // Only toggles between English and Chinese: "en" becomes Locale.CHINESE and "zh" becomes
        // Locale.ENGLISH. Any other language is left as it is, but the configuration is still
        // reapplied and the texts reloaded.
        if("en".equalsIgnoreCase(config.locale.getLanguage())){
            config.locale = Locale.CHINESE;
        }else if("zh".equalsIgnoreCase(config.locale.getLanguage())){
            config.locale = Locale.ENGLISH;
        }
        // Changes the shared Resources in place; updateTexts depends on this happening first so
        // getString returns the new language.
        getResources().updateConfiguration(config, null);
        updateTexts();
    }

    @Click
    public void registerBtn(){
        // Checks stop at the first failure and show one toast: empty phone, bad phone format,
        // empty SMS code, empty password, then a password shorter than 6. The invitation code is
        // never checked and may be empty.
        if(TextUtils.isEmpty(phoneET.et.getText().toString())){
            ToastUtils.with(this).showLong(getResources().getString(R.string.phone_number_cannot_be_empty));
        }else if(!FormatValidator.isPhone(phoneET.et.getText().toString())){
            ToastUtils.with(this).showLong(getResources().getString(R.string.phone_number_invalide));
        }else if(TextUtils.isEmpty(smsCodeET.et.getText().toString())){
            ToastUtils.with(this).showLong(getResources().getString(R.string.sms_code_cannot_be_empty));
        }else if(TextUtils.isEmpty(passwordET.et.getText().toString())){
            ToastUtils.with(this).showLong(getResources().getString(R.string.password_cannot_be_empty));
        }else if(passwordET.et.getText().toString().length() < 6){
            ToastUtils.with(this).showLong(getResources().getString(R.string.password_cannot_less_6));
        }else {
            RegisterForm form = new RegisterForm();
            form.setCode(smsCodeET.et.getText().toString());
            form.setInvitationCode(invitationCodeET.et.getText().toString());
            // Only the EncodeUtils.md5 result of the password goes into the form, not the typed
            // text.
            form.setPassword(EncodeUtils.md5(passwordET.et.getText().toString()));
            form.setPhone(phoneET.et.getText().toString());
            loginPresenter.register(form);
            // The progress dialog is dismissed later by one of the presenter callbacks, such as
            // hideLoading or registerSuccess.
            DialogUtils.with(this).showHellProgressDialog();
        }
    }

    @Click
    public void smsCodeBtn(){
        // Uses the same phone checks as registerBtn. The code type is passed as the ordinal of
        // REGISTER, so it depends on the declaration order of BaseEnum.CodeType.
        if(TextUtils.isEmpty(phoneET.et.getText().toString())){
            ToastUtils.with(this).showLong(getResources().getString(R.string.phone_number_cannot_be_empty));
        }else if(!FormatValidator.isPhone(phoneET.et.getText().toString())){
            ToastUtils.with(this).showLong(getResources().getString(R.string.phone_number_invalide));
        }else {
            loginPresenter.getSmsCode(phoneET.et.getText().toString(), BaseEnum.CodeType.REGISTER.ordinal());
            DialogUtils.with(this).showHellProgressDialog();
        }
    }

    // Started on a plain thread by getSmsCodeSuccess. It calls updateCountDown with 59 down to 0
    // and sleeps one second after each call, so the button turns usable again about 60 s later at
    // the call with 0. An interrupt returns at once without that final call.
    protected Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops when the screen is left before the countdown ends.
            for (int i=59; i>=0 && !isFinishing(); i--) {
                try {
                    updateCountDown(i);
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };

    @Click
    public void voiceCodeLL(){
        // Requests a voice call instead of an SMS, after the same phone checks; success arrives in
        // getVoiceCodeSuccess, which shows a hint dialog.
        if(TextUtils.isEmpty(phoneET.et.getText().toString())){
            ToastUtils.with(this).showLong(getResources().getString(R.string.phone_number_cannot_be_empty));
        }else if(!FormatValidator.isPhone(phoneET.et.getText().toString())){
            ToastUtils.with(this).showLong(getResources().getString(R.string.phone_number_invalide));
        }else {
            loginPresenter.getVoiceCode(phoneET.et.getText().toString(), BaseEnum.CodeType.REGISTER.ordinal());
            DialogUtils.with(this).showHellProgressDialog();
        }
    }

    @Click
    public void protocolLL(){
        startActivity(ProtocolActivity.getCallingIntent(this));
    }


    @Override
    public void showLoading() {

    }

    // @UiThread lets the presenter call this from any thread.
    @Override
    @UiThread
    public void hideLoading() {
        DialogUtils.dismiss();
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


    private int getSmsCodeCount = 0;

    // Dismisses the progress dialog, sets the disabled background and starts a new countdown
    // thread. The button stays disabled for the whole countdown, so it can't request a second code
    // meanwhile.
    @Override
    @UiThread
    public void getSmsCodeSuccess() {
        DialogUtils.dismiss();

        smsCodeBtn.setBackgroundResource(R.drawable.shape_border_smscode_btn_disable);
        new Thread(countDownRunnable).start();
    }

    @Override
    @UiThread
    public void registerSuccess(UserVO userVO) {
        DialogUtils.dismiss();
        bus.post(new LoginSuccessEvent());
        LogUtils.d(String.valueOf(userVO.getId()));

        SharedPreferencesUtil.putInteger("SP_KEY_USER_ID", userVO.getId());
        SharedPreferencesUtil.putString("SP_KEY_USER_PHONE", userVO.getPhone());
        SharedPreferencesUtil.putString("SP_KEY_USER_TOKEN", userVO.getToken());
        SharedPreferencesUtil.putString("SP_KEY_USER_NICKNAME", userVO.getNickName());

        ToastUtils.with(this).showLong(getResources().getString(R.string.register_success));

        // Reuses the launching intent as the result data, so the caller gets back its own extras,
        // including the caller name, plus the success flag.
        Intent intent = getIntent();
        intent.putExtra(RESULT_IS_REGISTER_SUCCESS, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    @UiThread
    public void callCustomerServiceSuccess() {
        // Shows the same voice_code_hint message as getVoiceCodeSuccess, using the mActivity
        // reference from BaseActivity.
        DialogUtils.with(mActivity).showMessageDialog(getResources().getString(R.string.voice_code_hint));
    }

    @Override
    @UiThread
    public void getVoiceCodeSuccess() {
        DialogUtils.with(mActivity).showMessageDialog(getResources().getString(R.string.voice_code_hint));
    }
}
