/*
 * Lets a user reset a forgotten password with a phone number, a one-time code and a new password.
 * Click handlers validate the fields and pass requests to LoginPresenter, which answers through
 * the ResetPasswordView callbacks; those callbacks are @UiThread, so they may arrive from any
 * thread. Once an SMS code has been sent, a background Runnable counts down from 59 and updates
 * the code button each second. On a successful reset the screen returns RESULT_OK with the phone
 * number and finishes. A language toggle switches the app resources between English and Chinese
 * and redraws every label.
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
import best.sometimes.presentation.model.form.ResetPasswordForm;
import best.sometimes.presentation.presenter.LoginPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.EncodeUtils;
import best.sometimes.presentation.utils.FormatValidator;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.ResetPasswordView;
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

@EActivity(R.layout.activity_forgot_password)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class ForgotPasswordActivity extends BaseActivity implements ResetPasswordView {

    private static final String INTENT_EXTRA_PARAM_PHONE = "INTENT_EXTRA_PARAM_PHONE";
    @ViewById
    HellEditText phoneET;
    @ViewById
    HellEditText smsCodeET;
    @ViewById
    HellEditText passwordET;
    @ViewById
    Button smsCodeBtn;
    @ViewById
    Button resetBtn;
    @ViewById
    TitleBar titleBar;
    @ViewById
    TextView staticVoiceCodeTV;
    @ViewById
    TextView changeLanguageTV;
    @ViewById
    TextView staticCannotReceiveSmsCodeHintTV;
    /**
     * May be null or empty when the caller has no number, and then the phone field stays blank.
     */
    @Extra(INTENT_EXTRA_PARAM_PHONE)
    String phone;
    /**
     * afterViews registers this activity as the presenter's view, so no click may reach the
     * presenter before afterViews has run.
     */
    @Bean
    LoginPresenter loginPresenter;
    private int getSmsCodeCount = 0;
    /**
     * Key under which resetPasswordSuccess puts the reset phone number in the result intent, so
     * the caller can read it when the result is RESULT_OK.
     */
    public static final String RESULT_RESET_SUCCESS_PHONE = "RESULT_RESET_SUCCESS_PHONE";

    /**
     * Call when class constructed to provide extra attributes
     */
    @AfterInject
    @Override
    public void afterInject() {
    }

    /**
     * Caps each field's length: phone at 11, code at 4 and password at 20 characters, so any
     * password that passes the later minimum check is 6 to 20 characters long.
     */
    @AfterViews
    @Override
    public void afterViews(){
        loginPresenter.setView(this);
        titleBar.setTitle(getResources().getString(R.string.static_reset_password));
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPasswordActivity.this.finish();
            }
        });
        phoneET.et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneET.et.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneET.et.setHint(getResources().getString(R.string.username_input_hint));
        smsCodeET.et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        smsCodeET.et.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsCodeET.et.setHint(getResources().getString(R.string.sms_code_input_hint));
        passwordET.et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordET.et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordET.et.setHint(getResources().getString(R.string.new_password_input_hint));
        // Applied after the password input type so the password field keeps the default typeface,
        // while PasswordTransformationMethod still masks the characters.
        passwordET.et.setTypeface(Typeface.DEFAULT);
        passwordET.et.setTransformationMethod(new PasswordTransformationMethod());
        // Prefills the field only when a non-empty phone was passed in.
        if (!TextUtils.isEmpty(phone)) {
            phoneET.et.setText(phone);
        }
    }

    @Override
    public void onResume() {
        // Labels are re-read on every resume, so a language change made on another screen shows up
        // when the user returns here.
        updateTexts();
        super.onResume();
    }

    /**
     * Resets every visible string from the current resources; a label missing from this list keeps
     * its old language after a toggle. During a countdown the code button briefly shows its idle
     * label, until the next tick writes the seconds again.
     */
    private void updateTexts(){
        phoneET.et.setHint(getResources().getString(R.string.username_input_hint));
        smsCodeET.et.setHint(getResources().getString(R.string.sms_code_input_hint));
        passwordET.et.setHint(getResources().getString(R.string.new_password_input_hint));
        smsCodeBtn.setText(getResources().getString(R.string.get_sms_code));
        resetBtn.setText(getResources().getString(R.string.reset_password_btn));
        staticCannotReceiveSmsCodeHintTV.setText(getResources().getString(R.string.cannot_receive_sms_code_hint));
        staticVoiceCodeTV.setText(getResources().getString(R.string.static_voice_code));
        changeLanguageTV.setText(getResources().getString(R.string.change_langulage));
        titleBar.setTitle(getResources().getString(R.string.static_reset_password));
    }

    @Click
    public void changeLanguageTV(){
        Configuration config = getResources().getConfiguration();
        // Toggles only between English and Chinese. A locale such as en_US has the language "en"
        // and becomes Chinese. Any other language is left unchanged, but the labels are still
        // redrawn.
        if ("en".equalsIgnoreCase(config.locale.getLanguage())) {
            config.locale = Locale.CHINESE;
        } else if ("zh".equalsIgnoreCase(config.locale.getLanguage())) {
            config.locale = Locale.ENGLISH;
        }
        // Pushes the changed configuration into the app resources, so the getString calls in
        // updateTexts return the new language.
        getResources().updateConfiguration(config, null);
        updateTexts();
    }

    /**
     * The phone may be null; afterViews treats null and empty the same way.
     */
    public static Intent getCallingIntent(Context context, String phone){
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(ForgotPasswordActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_PHONE, phone);
        return callingIntent;
    }

    /**
     * Runs on the UI thread because the countdown thread calls it. A positive value, such as 59,
     * disables the button and shows "59 s". Zero or less restores the label, the enabled
     * background and clicks.
     */
    @UiThread
    protected void updateCountDown (int leftSeconds){
        if(leftSeconds <= 0){
            smsCodeBtn.setText(getResources().getString(R.string.get_sms_code));
            smsCodeBtn.setBackgroundResource(R.drawable.shape_border_smscode_btn_enable_sec);
            smsCodeBtn.setEnabled(true);
        }else {
            smsCodeBtn.setEnabled(false);
            smsCodeBtn.setText(leftSeconds + " s");
        }
    }

    /**
     * 获取短信验证码
     */
    @Click
    public void smsCodeBtn() {
        // Checks that the number is present, then that its format is valid, before asking for a
        // code; each failure shows a toast and sends no request.
        if (TextUtils.isEmpty(phoneET.et.getText().toString())) {
            ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.phone_number_cannot_be_empty));
            return;
        }
        if (! FormatValidator.isPhone(phoneET.et.getText().toString())) {
            ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.phone_number_invalide));
            return;
        }
        // Sends the ordinal of CodeType.FORGETPWD as an int, so reordering that enum changes the
        // value passed to the presenter.
        loginPresenter.getSmsCode(phoneET.et.getText().toString(), BaseEnum.CodeType.FORGETPWD.ordinal());
        // The loading dialog stays up until a presenter callback calls hideLoading.
        showLoading();
    }

    /**
     * 重置密码
     */
    @Click
    public void resetBtn() {
        // Checks run in a fixed order (phone empty, phone format, password empty, password under
        // 6, code empty), and only the first failure is reported. The code is only checked for
        // being non-empty; the input filter caps it at 4 digits.
        if (TextUtils.isEmpty(phoneET.et.getText().toString())) {
            ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.phone_number_cannot_be_empty));
        } else if (! FormatValidator.isPhone(phoneET.et.getText().toString())) {
            ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.phone_number_invalide));
        } else if (TextUtils.isEmpty(passwordET.et.getText().toString())) {
            ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.password_cannot_be_empty));
        } else if (passwordET.et.getText().toString().length()<6) {
            ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.password_cannot_less_6));
        } else if (TextUtils.isEmpty(smsCodeET.et.getText().toString())) {
            ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.sms_code_cannot_be_empty));
        } else {
            ResetPasswordForm resetPasswordForm = new ResetPasswordForm();
            resetPasswordForm.setCode(smsCodeET.et.getText().toString());
            // The form carries the MD5 hash of the new password, never the typed text.
            resetPasswordForm.setPassword(EncodeUtils.md5(passwordET.et.getText().toString()));
            resetPasswordForm.setPhone(phoneET.et.getText().toString());
            loginPresenter.resetPassword(resetPasswordForm);
            showLoading();
        }
    }

    @Click
    public void voiceCodeLL() {
        // Runs the same phone checks as smsCodeBtn, then asks for a voice code instead of an SMS
        // code.
        if (TextUtils.isEmpty(phoneET.et.getText().toString())) {
            ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.phone_number_cannot_be_empty));
        } else if (! FormatValidator.isPhone(phoneET.et.getText().toString())) {
            ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.phone_number_invalide));
        } else {
            loginPresenter.getVoiceCode(phoneET.et.getText().toString(), BaseEnum.CodeType.FORGETPWD.ordinal());
            // Opens the progress dialog directly; this handler already runs on the UI thread from
            // the click.
            DialogUtils.with(ForgotPasswordActivity.this).showHellProgressDialog();
        }
    }

    @UiThread
    @Override
    public void showLoading() {
        DialogUtils.with(ForgotPasswordActivity.this).showHellProgressDialog();
    }

    @UiThread
    @Override
    public void hideLoading() {
        // Static dismiss closes whichever progress dialog DialogUtils is showing, including the
        // one voiceCodeLL opened.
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

    @UiThread
    @Override
    public void getSmsCodeSuccess() {
        // Hides the loader and greys the button; the countdown thread then disables the button and
        // re-enables it at zero.
        hideLoading();
        smsCodeBtn.setBackgroundResource(R.drawable.shape_border_smscode_btn_disable);
        // Every successful code request starts its own countdown thread.
        new Thread(countDownRunnable).start();
    }

    @UiThread
    @Override
    public void resetPasswordSuccess() {
        hideLoading();
        ToastUtils.with(ForgotPasswordActivity.this).showLong(getResources().getString(R.string.password_reset_success));
        // Reuses the launching intent as the result data and adds the phone number, so the caller
        // receives the number that was just reset.
        Intent intent = getIntent();
        intent.putExtra(RESULT_RESET_SUCCESS_PHONE, phoneET.et.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @UiThread
    @Override
    public void callCustomerServiceSuccess() {
        // Shows the same voice-code message as getVoiceCodeSuccess.
        DialogUtils.with(mActivity).showMessageDialog(getResources().getString(R.string.voice_code_hint));
    }

    @UiThread
    @Override
    public void getVoiceCodeSuccess() {
        DialogUtils.with(mActivity).showMessageDialog(getResources().getString(R.string.voice_code_hint));
    }

    /**
     * Counts from 59 down to 0 with one update per second, 60 updates in all. The final update,
     * with 0, re-enables the code button. An interrupt ends the loop without that final update.
     */
    protected Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            int leftSeconds = 59;
            // Stops when the screen is left before the countdown ends.
            while (leftSeconds >= 0 && !isFinishing()){
                try {
                    // Post-decrement passes the current value before lowering it, so 0 is still
                    // sent and the loop then ends at -1.
                    updateCountDown(leftSeconds--);
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };
}
