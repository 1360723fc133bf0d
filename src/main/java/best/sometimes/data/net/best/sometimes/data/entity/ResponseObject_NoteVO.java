/*
 * Binds ResponseObject to NoteVO so the payload type is kept at runtime.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.NoteVO;

public class ResponseObject_NoteVO
    extends ResponseObject<NoteVO>
{


}
