/*
 * Binds ResponseList to SysConfigVO so the element type is kept at runtime.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.presentation.model.vo.SysConfigVO;

public class ResponseList_SysConfigVO
    extends ResponseList<SysConfigVO>
{


}
