/*
 * Shows one loaded order and hears when its dining time, refund or cancellation succeeds.
 */
package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.OrderVO;

public interface OrderDetailView extends LoadDataView {

    void orderDetailLoaded(OrderVO orderVO);

    void updateOrderDinningTimeSuccess();

    void applyRefundSuccess();

    void cancelOrderSuccess();
}
