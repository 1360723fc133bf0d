/*
 * Binds ResponseObject to PraiseVO for use as a class literal.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.PraiseVO;

public class ResponseObject_PraiseVO
    extends ResponseObject<PraiseVO>
{


}
