/*
 * Wraps the login API's account calls as background tasks that report to callbacks: login,
 * registration, SMS and voice verification codes, password reset and a customer service request.
 * Every method has the same shape. Return code 0 calls the success method, which for login and
 * register receives the UserVO. Any other code passes an ErrorBundle built from the reply, a
 * thrown exception passes NETWORK_ERR, and a null reply calls nothing.
 */
package best.sometimes.data.repository;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.LoginRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.form.CallCustomerServiceForm;
import best.sometimes.presentation.model.form.LoginForm;
import best.sometimes.presentation.model.form.RegisterForm;
import best.sometimes.presentation.model.form.ResetPasswordForm;
import best.sometimes.presentation.model.vo.UserVO;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class LoginDataRepository implements LoginRepository {

    @App
    AppData appData;

    /**
     * Unlike the other methods here, the login reply is not written to the debug log. Success is
     * reported through onLoginSuccess rather than onSuccess.
     */
    @Override
    @Background
    public void login(LoginForm loginForm, LoginCallback cb) {
        try {
            ResponseObject<UserVO> responseObject = ApiManager.loginApi.login(loginForm);
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    cb.onLoginSuccess(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    /**
     * On code 0 the registered user's UserVO from the reply is passed to onSuccess.
     */
    @Override
    @Background
    public void register(RegisterForm registerForm, RegisterCallback cb) {
        try {
            ResponseObject<UserVO> responseObject = ApiManager.loginApi.register(registerForm);
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    cb.onSuccess(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    /**
     * Phone and type are forwarded unchanged. Success carries no data, so a LoginSimpleCallback is
     * enough.
     */
    @Override
    @Background
    public void getSmsCode(String phone, int type, LoginSimpleCallback cb) {
        try {
            Response response = ApiManager.loginApi.getSmsCode(phone, type);
            LogUtils.d(JSON.toJSONString(response));
            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    /**
     * Same flow as getSmsCode, but it calls the API's voice-code endpoint.
     */
    @Override
    @Background
    public void getVoiceCode(String phone, int type, LoginSimpleCallback cb) {
        try {
            Response response = ApiManager.loginApi.getVoiceCode(phone, type);
            LogUtils.d(JSON.toJSONString(response));
            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    /**
     * The form is sent as given. Only success or failure is reported back.
     */
    @Override
    @Background
    public void resetPassword(ResetPasswordForm resetPasswordForm, LoginSimpleCallback cb) {
        try {
            Response response = ApiManager.loginApi.resetPassword(resetPasswordForm);
            LogUtils.d(JSON.toJSONString(response));
            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    /**
     * Shares LoginSimpleCallback with the code and reset calls, so the caller learns only whether
     * the request was accepted.
     */
    @Background
    public void callCustomerService(CallCustomerServiceForm callCustomerServiceForm, LoginSimpleCallback cb) {
        try {
            Response response = ApiManager.loginApi.callCustomerService(callCustomerServiceForm);
            LogUtils.d(JSON.toJSONString(response));
            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

}
