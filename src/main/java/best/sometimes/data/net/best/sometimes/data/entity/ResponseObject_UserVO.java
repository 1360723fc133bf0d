/*
 * Fixes ResponseObject to UserVO so the payload type is available when decoding.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.UserVO;

public class ResponseObject_UserVO
    extends ResponseObject<UserVO>
{


}
