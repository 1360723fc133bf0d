/*
 * Declares the order operations: listing and viewing orders, booking, cancelling, listing coupons
 * and obtaining a mobile web payment URL for Alipay. Every operation pairs a distinct success
 * method with onError(ErrorBundle), so each call site implements its own callback type.
 */
package best.sometimes.domain.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.form.AlipayWapForm;
import best.sometimes.presentation.model.form.OrderForm;
import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.OrderVOList;

import java.util.List;

public interface OrderRepository {

    void getMyOrders(Pager pager, GetOrdersCallback cb);

    void getOrderDetail(Integer orderId, GetOrderDetailCallback cb);

    /**
     * Booking sends an OrderForm and, on success, returns the created order as an OrderVO.
     */
    void book(OrderForm orderForm, BookCallback cb);

    void cancelOrder(Integer orderId, OrderSimpleCallback cb);

    /**
     * Coupons take no Pager, so the whole list arrives in one callback.
     */
    void getMyCoupons(GetCouponsCallback cb);

    /**
     * The AlipayWapForm is turned into a payment URL, which arrives as a String in onSuccess.
     */
    void getWapPayUrl(AlipayWapForm alipayWapForm, GetWapPayUrlCallback cb);

    public interface BookCallback {

        void onBookSuccess(OrderVO orderVO);

        void onError(ErrorBundle errorBundle);

    }

    /**
     * Cancelling returns no data; the success method is spelled onSuccessed.
     */
    public interface OrderSimpleCallback {

        void onSuccessed();

        void onError(ErrorBundle errorBundle);

    }

    /**
     * Detail uses OrderVO, while the paged list below uses OrderVOList.
     */
    public interface GetOrderDetailCallback {

        void onDataLoaded(OrderVO orderVO);

        void onError(ErrorBundle errorBundle);

    }

    public interface GetOrdersCallback {

        void onDataLoaded(List<OrderVOList> orderList);

        void onError(ErrorBundle errorBundle);

    }

    public interface GetCouponsCallback {

        void onGetCoupons(List<CouponVO> couponVOList);

        void onError(ErrorBundle errorBundle);

    }

    public interface GetWapPayUrlCallback {

        void onSuccess(String payUrl);

        void onError(ErrorBundle errorBundle);

    }

}
