/*
 * Binds ResponseObject to ColumnVOBase so the payload type survives erasure when decoding.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.ColumnVOBase;

public class ResponseObject_ColumnVOBase
    extends ResponseObject<ColumnVOBase>
{


}
