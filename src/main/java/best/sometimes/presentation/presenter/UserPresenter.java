/*
 * Relays profile reads and updates between a single UserView and UserDataRepository. Each method
 * passes its arguments on with a callback that reports success or an ErrorBundle back to userView.
 * setView must therefore have received a UserView before any call; views of other types are
 * ignored.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.repository.UserDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.UserRepository;
import best.sometimes.presentation.model.form.UserProfileForm;
import best.sometimes.presentation.model.vo.UserVOMyProfile;
import best.sometimes.presentation.view.LoadDataView;
import best.sometimes.presentation.view.UserView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.springframework.util.MultiValueMap;

@EBean
public class UserPresenter implements Presenter {

    @Bean
    UserDataRepository userDataRepository;

    private UserView userView;

    public void setView(@NonNull LoadDataView view) {
        if (view instanceof UserView) {
            this.userView = (UserView) view;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * Every failure here hides the loading indicator, shows the error and then calls
     * onUnloginError, in that order, whatever caused it. Success also hides loading before
     * delivering the profile.
     */
    public void getMyProfile(Integer userId) {
        userDataRepository.getMyProfile(userId, new UserRepository.GetMyProfileCallback() {
            @Override
            public void onSuccess(UserVOMyProfile myProfile) {
                userView.hideLoading();
                userView.getMyProfileSuccess(myProfile);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                userView.hideLoading();
                userView.showError(errorBundle);
                userView.onUnloginError();
            }
        });
    }
    
    /**
     * formData goes to the repository as given. Neither this method nor updateUserProfile touches
     * the loading indicator; success and failure only call the matching view method.
     */
    public void updateAvatar(MultiValueMap<String, Object> formData) {
        userDataRepository.updateAvatar(formData, new UserRepository.UpdateAvatarCallback() {
            @Override
            public void onSuccess(UserVOMyProfile userProfile) {
                userView.updateAvatarSuccess(userProfile);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                userView.showError(errorBundle);
            }
        });
    }

    public void updateUserProfile(Integer userId, UserProfileForm userProfileForm) {
        userDataRepository.updateUserProfile(userId, userProfileForm, new UserRepository.UpdateProfileCallback() {
            @Override
            public void onSuccess(UserVOMyProfile userVOMyProfile) {
                userView.updateUserProfileSuccess(userVOMyProfile);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                userView.showError(errorBundle);
            }
        });
    }
}
