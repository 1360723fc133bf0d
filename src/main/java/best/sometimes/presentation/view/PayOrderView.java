/*
 * Receives the mobile web payment URL, or the order created by booking.
 */
package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.OrderVO;

public interface PayOrderView extends LoadDataView {

    void onGetWapPayUrlSuccess(String url);

    void bookSuccess(OrderVO orderVO);
}
