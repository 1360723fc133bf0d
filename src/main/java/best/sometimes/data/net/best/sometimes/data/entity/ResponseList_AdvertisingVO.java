/*
 * Binds ResponseList to AdvertisingVO so the element type survives erasure during deserialization.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.presentation.model.vo.AdvertisingVO;

public class ResponseList_AdvertisingVO
    extends ResponseList<AdvertisingVO>
{


}
