/*
 * View contract for a screen that renders a loaded coupon list.
 */
package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.CouponVO;

import java.util.List;

public interface CouponListView extends LoadDataView{

    void render(List<CouponVO> couponVOList);
}
