/*
 * Drives login, registration, password reset, verification codes and customer-service calls
 * through LoginDataRepository. setView fills one of three slots by interface, and each request
 * reports to specific slots. Login reports only to loginView, register only to registerView, and
 * resetPassword only to resetPasswordView. The SMS code, voice code and customer-service requests
 * are shared by the register and reset screens, so their callbacks notify whichever of those two
 * slots are non-null, both if both are set. setView never clears a slot, so a shared request's
 * reply reaches every register or reset view set so far.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.repository.LoginDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.LoginRepository;
import best.sometimes.presentation.model.form.CallCustomerServiceForm;
import best.sometimes.presentation.model.form.LoginForm;
import best.sometimes.presentation.model.form.RegisterForm;
import best.sometimes.presentation.model.form.ResetPasswordForm;
import best.sometimes.presentation.model.vo.UserVO;
import best.sometimes.presentation.view.LoadDataView;
import best.sometimes.presentation.view.LoginView;
import best.sometimes.presentation.view.RegisterView;
import best.sometimes.presentation.view.ResetPasswordView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class LoginPresenter implements Presenter {

    @Bean
    LoginDataRepository loginDataRepository;

    /**
     * Each slot is written only by setView and keeps its last view.
     */
    private LoginView loginView;
    private RegisterView registerView;
    private ResetPasswordView resetPasswordView;

    /**
     * Checks run in the order LoginView, RegisterView, ResetPasswordView. A view implementing
     * several of these lands only in the first match.
     */
    public void setView(@NonNull LoadDataView loadDataView) {
        if (loadDataView instanceof LoginView) {
            this.loginView = (LoginView) loadDataView;
        } else if (loadDataView instanceof RegisterView) {
            this.registerView = (RegisterView) loadDataView;
        } else if (loadDataView instanceof ResetPasswordView) {
            this.resetPasswordView = (ResetPasswordView) loadDataView;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void login(LoginForm loginForm) {
        // Success carries the UserVO to loginView, which must be set before the reply arrives.
        loginDataRepository.login(loginForm, new LoginRepository.LoginCallback() {
            @Override
            public void onLoginSuccess(UserVO userVO) {
                loginView.loginSuccess(userVO);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
               loginView.showError(errorBundle);
            }
        });
    }

    public void getSmsCode(String phone,int type) {
        // phone and type go straight to the repository. When both the register and reset views are
        // set, a single reply notifies both.
        loginDataRepository.getSmsCode(phone, type,new LoginRepository.LoginSimpleCallback() {
            @Override
            public void onSuccess() {
                // The null checks let one callback serve whichever code-requesting screen is
                // attached.
                if (registerView != null) registerView.getSmsCodeSuccess();
                if (resetPasswordView != null) resetPasswordView.getSmsCodeSuccess();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (registerView != null) registerView.showError(errorBundle);
                if (resetPasswordView != null) resetPasswordView.showError(errorBundle);
            }
        });
    }

    public void getVoiceCode(String phone,int type) {
        // Mirrors getSmsCode but asks for a voice code and calls the views' voice-code hooks.
        loginDataRepository.getVoiceCode(phone, type,new LoginRepository.LoginSimpleCallback() {
            @Override
            public void onSuccess() {
                if (registerView != null) registerView.getVoiceCodeSuccess();
                if (resetPasswordView != null) resetPasswordView.getVoiceCodeSuccess();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (registerView != null) registerView.showError(errorBundle);
                if (resetPasswordView != null) resetPasswordView.showError(errorBundle);
            }
        });
    }

    public void register(RegisterForm registerForm) {
        // Unlike the code requests, register reports only to registerView, without a null check.
        loginDataRepository.register(registerForm, new LoginRepository.RegisterCallback() {
            @Override
            public void onSuccess(UserVO userVO) {
                registerView.registerSuccess(userVO);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                registerView.showError(errorBundle);
            }
        });
    }

    public void resetPassword(ResetPasswordForm resetPasswordForm) {
        // Success and error both go only to resetPasswordView.
        loginDataRepository.resetPassword(resetPasswordForm, new LoginRepository.LoginSimpleCallback() {
            @Override
            public void onSuccess() {
                resetPasswordView.resetPasswordSuccess();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                resetPasswordView.showError(errorBundle);
            }
        });
    }

    //客服电话
    public void callCustomerService (CallCustomerServiceForm callCustomerServiceForm) {
        // The reply fans out to the register and reset views the same way as the code requests.
        // loginView is never notified.
        loginDataRepository.callCustomerService(callCustomerServiceForm, new LoginRepository.LoginSimpleCallback() {
            @Override
            public void onSuccess() {
                if (registerView != null) registerView.callCustomerServiceSuccess();
                if (resetPasswordView != null) resetPasswordView.callCustomerServiceSuccess();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (registerView != null) registerView.showError(errorBundle);
                if (resetPasswordView != null) resetPasswordView.showError(errorBundle);
            }
        });
    }
}
