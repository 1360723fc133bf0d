/*
 * Binds ResponsePagerList to NoteVO so item types are kept at runtime.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.NoteVO;

public class ResponsePagerList_NoteVO
    extends ResponsePagerList<NoteVO>
{


}
