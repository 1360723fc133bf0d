/*
 * Fixes ResponseObject to OrderVO, giving deserialization a concrete payload type.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.OrderVO;

public class ResponseObject_OrderVO
    extends ResponseObject<OrderVO>
{


}
