/*
 * Concrete ResponseObject of RestaurantDetailVO so Jackson can resolve the payload despite
 * erasure.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;

public class ResponseObject_RestaurantDetailVO
    extends ResponseObject<RestaurantDetailVO>
{


}
