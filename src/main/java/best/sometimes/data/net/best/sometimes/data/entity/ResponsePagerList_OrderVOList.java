/*
 * Concrete ResponsePagerList of OrderVOList, giving deserialization a fixed item type.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.OrderVOList;

public class ResponsePagerList_OrderVOList
    extends ResponsePagerList<OrderVOList>
{


}
