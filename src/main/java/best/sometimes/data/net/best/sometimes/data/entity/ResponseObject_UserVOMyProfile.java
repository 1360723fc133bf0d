/*
 * Binds ResponseObject to UserVOMyProfile. Each UserApi_ call decodes its response into it.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.UserVOMyProfile;

public class ResponseObject_UserVOMyProfile
    extends ResponseObject<UserVOMyProfile>
{


}
