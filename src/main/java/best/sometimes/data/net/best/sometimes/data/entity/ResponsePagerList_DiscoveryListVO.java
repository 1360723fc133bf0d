/*
 * Fixes ResponsePagerList to DiscoveryListVO items for use as a class literal when decoding.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.DiscoveryListVO;

public class ResponsePagerList_DiscoveryListVO
    extends ResponsePagerList<DiscoveryListVO>
{


}
