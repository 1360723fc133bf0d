/*
 * Declares the profile operations that UserDataRepository carries out on a background thread. All
 * three report a UserVOMyProfile on success or an ErrorBundle on failure, through their own
 * callback types.
 */
package best.sometimes.domain.repository;

import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.form.UserProfileForm;
import best.sometimes.presentation.model.vo.UserVOMyProfile;

import org.springframework.util.MultiValueMap;

public interface UserRepository {

    void getMyProfile(Integer userId, GetMyProfileCallback cb);

    void updateUserProfile(Integer userId, UserProfileForm userProfileForm, UpdateProfileCallback cb);

    /**
     * The avatar upload is sent as a multipart form map and does not take a userId argument.
     */
    void updateAvatar(MultiValueMap<String, Object> multiValueMap, UpdateAvatarCallback cb);

    public interface GetMyProfileCallback {

        void onSuccess(UserVOMyProfile userVO);

        void onError(ErrorBundle errorBundle);

    }

    /**
     * Returns the profile as the server holds it after the update.
     */
    public interface UpdateProfileCallback {

        void onSuccess(UserVOMyProfile userVO);

        void onError(ErrorBundle errorBundle);

    }

    public interface UpdateAvatarCallback {

        void onSuccess(UserVOMyProfile userVOMyProfile);

        void onError(ErrorBundle errorBundle);

    }

}
