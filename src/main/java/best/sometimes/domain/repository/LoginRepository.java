/*
 * Declares the account operations: login, SMS and voice verification codes, password reset and
 * registration. Results arrive through three callback types. Steps that return no data share
 * LoginSimpleCallback.
 */
package best.sometimes.domain.repository;

import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.form.LoginForm;
import best.sometimes.presentation.model.form.RegisterForm;
import best.sometimes.presentation.model.form.ResetPasswordForm;
import best.sometimes.presentation.model.vo.UserVO;

public interface LoginRepository {

    void login(LoginForm loginForm, LoginCallback cb);

    /**
     * getSmsCode and getVoiceCode take the same arguments and report only success or failure.
     */
    void getSmsCode(String mobilePhone, int type, LoginSimpleCallback cb);

    void getVoiceCode(String mobilePhone, int type, LoginSimpleCallback cb);

    void resetPassword(ResetPasswordForm form, LoginSimpleCallback cb);

    void register(RegisterForm registerForm, RegisterCallback cb);

    public interface LoginSimpleCallback {

        void onSuccess();

        void onError(ErrorBundle errorBundle);

    }

    /**
     * Login and register both yield a UserVO, but through differently named success methods, so
     * they need separate callback types.
     */
    public interface LoginCallback {

        void onLoginSuccess(UserVO userVO);

        void onError(ErrorBundle errorBundle);

    }

    public interface RegisterCallback {

        void onSuccess(UserVO userVO);

        void onError(ErrorBundle errorBundle);

    }

}
