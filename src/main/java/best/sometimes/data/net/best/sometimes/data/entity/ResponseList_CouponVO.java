/*
 * Fixes ResponseList's type argument to CouponVO so Jackson can resolve elements.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.presentation.model.vo.CouponVO;

public class ResponseList_CouponVO
    extends ResponseList<CouponVO>
{


}
