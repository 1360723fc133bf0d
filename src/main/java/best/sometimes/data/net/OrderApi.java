/*
 * Declares the order and coupon calls. They cover order detail, all coupons, and coupons usable
 * for an article, restaurant and order type. They also cover the paged orders of a user, booking,
 * rating, cancelling, refunding, changing the dining time and fetching Alipay WAP payment data.
 * Same-named parameters fill the path and query placeholders, and a form parameter becomes the
 * request body.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.form.AlipayWapForm;
import best.sometimes.presentation.model.form.OrderForm;
import best.sometimes.presentation.model.form.OrderTimeForm;
import best.sometimes.presentation.model.form.RateForm;
import best.sometimes.presentation.model.form.RefundForm;
import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.OrderVOList;

import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Put;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

@Rest(converters = {ByteArrayHttpMessageConverter.class, FormHttpMessageConverter.class, MappingJacksonHttpMessageConverter.class}, interceptors = CommonInterceptor.class)
public interface OrderApi extends RestClientSupport, RestClientRootUrl {
    // The Integer orderId fills {orderId}; cancelOrder, applyRefund and updateOrderDinningTime use
    // the same path variable.
    @Get("/api/orders/{orderId}")
    ResponseObject<OrderVO> getOrderDetail(Integer orderId);

    @Get("/api/coupons")
    ResponseList<CouponVO> getMyCoupons();
    //获取我的优惠券
    @Get("/api/coupons/available?articleId={articleId}&restaurantId={restaurantId}&orderType={orderType}")
    ResponseList<CouponVO> getMyAvailableCoupons(int articleId, int restaurantId, int orderType);

    // userId goes in the path and the paging values go in the query, so all three are URL values
    // and nothing is sent as a body.
    @Get("/api/users/{userId}/orders?pageSize={pageSize}&pageNumber={pageNumber}")
    ResponsePagerList<OrderVOList> getMyOrders(int  userId, int pageSize, int pageNumber);

    @Post("/api/creatOrders")
    ResponseObject<OrderVO> book(OrderForm form);

    @Post("/api/orders/appraise")
    Response rate(RateForm form);

    @Delete("/api/orders/{orderId}")
    Response cancelOrder(Integer orderId);

    // The {orderId} placeholder takes orderId, which leaves RefundForm as the POST body.
    @Post("/api/orders/{orderId}/refund")
    Response applyRefund(Integer orderId, RefundForm form);

    // Sends OrderTimeForm as a PUT body to the order's own path, with orderId filling the
    // placeholder.
    @Put("/api/orders/{orderId}")
    Response updateOrderDinningTime(Integer orderId, OrderTimeForm form);

    //获取预支付信息接口
    @Post("/api/alipay/wappay")
    ResponseObject< String > getWapPayUrl(AlipayWapForm form);



}
