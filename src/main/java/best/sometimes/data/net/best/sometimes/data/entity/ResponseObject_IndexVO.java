/*
 * Fixes ResponseObject's type argument to IndexVO so Jackson resolves the payload.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.IndexVO;

public class ResponseObject_IndexVO
    extends ResponseObject<IndexVO>
{


}
