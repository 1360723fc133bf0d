/*
 * Extends NeedLoginView with callbacks delivering the profile after a profile update, profile
 * fetch or avatar change succeeds.
 */
package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.UserVOMyProfile;

public interface UserView extends NeedLoginView{
    void updateUserProfileSuccess(UserVOMyProfile userVOMyProfile);
    void getMyProfileSuccess(UserVOMyProfile userVOMyProfile);
    void updateAvatarSuccess(UserVOMyProfile userVOMyProfile);
}
