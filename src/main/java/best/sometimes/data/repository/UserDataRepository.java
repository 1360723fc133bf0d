/*
 * Fetches and updates the signed-in user's profile over the network and reports each outcome
 * through a callback passed in by the caller. Every method runs on a background thread through
 * AndroidAnnotations' @Background, calls the matching ApiManager.userApi endpoint and logs the
 * response as JSON. It then routes the response: return code 0 goes to onSuccess with the result,
 * and any other code goes to onError with an ErrorBundle copied from the response. An
 * HttpClientErrorException becomes an ErrorBundle holding the HTTP status, and any other exception
 * becomes NETWORK_ERR.
 */
package best.sometimes.data.repository;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.UserRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.form.UserProfileForm;
import best.sometimes.presentation.model.vo.UserVOMyProfile;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;

/**
 * Singleton scope makes AndroidAnnotations inject one shared instance, so per-call data such as
 * the callback travels as arguments, not fields.
 */
@EBean(scope = EBean.Scope.Singleton)
public class UserDataRepository implements UserRepository {

    @App
    AppData appData;

    @Override
    @Background
    public void getMyProfile(Integer userId, final GetMyProfileCallback cb) {
        try {
            ResponseObject<UserVOMyProfile> responseObject = ApiManager.userApi.getMyProfile(userId);
            LogUtils.d(JSON.toJSONString(responseObject));
            // When the API returns null, neither onSuccess nor onError is called, so the caller
            // gets no answer for that request.
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    cb.onSuccess(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (HttpClientErrorException e) {
            // HttpClientErrorException is caught before the general Exception, so 4xx responses
            // keep their status code instead of collapsing into NETWORK_ERR.
            LogUtils.e(e.getMessage(), e);
            // Spring's HttpStatus prints as its numeric value, so a 404 response yields an
            // ErrorBundle whose errorCode is 404.
            cb.onError(new ErrorBundle(Integer.parseInt(e.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            // Any other failure, such as an I/O error or a response that cannot be parsed, is
            // reported as the fixed code 999.
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Override
    @Background
    public void updateUserProfile(Integer userId, UserProfileForm userProfileForm, final UpdateProfileCallback cb) {
        try {
            // The server answers with the updated profile, which is handed to onSuccess just as in
            // getMyProfile.
            ResponseObject<UserVOMyProfile> responseObject = ApiManager.userApi.updateMyProfile(userId, userProfileForm);
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    cb.onSuccess(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (HttpClientErrorException e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(Integer.parseInt(e.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Override
    @Background
    public void updateAvatar(MultiValueMap<String, Object> multiValueMap, final UpdateAvatarCallback cb) {
        try {
            // The multipart map is sent unchanged, and the profile returned after the avatar
            // change is delivered to onSuccess.
            ResponseObject<UserVOMyProfile> responseObject = ApiManager.userApi.updateAvatar(multiValueMap);
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    cb.onSuccess(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (HttpClientErrorException e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(Integer.parseInt(e.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

}
