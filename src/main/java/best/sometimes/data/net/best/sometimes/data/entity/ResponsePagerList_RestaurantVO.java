/*
 * Fixes ResponsePagerList's type argument to RestaurantVO so Jackson can bind each page item.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.RestaurantVO;

public class ResponsePagerList_RestaurantVO
    extends ResponsePagerList<RestaurantVO>
{


}
