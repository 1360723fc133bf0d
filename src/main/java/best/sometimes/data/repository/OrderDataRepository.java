/*
 * Sends order, coupon, refund, rating, payment-link and dining-time requests through
 * ApiManager.orderApi and turns each reply into a callback. Every method is @Background, so the
 * blocking HTTP call and the callback both run off the caller's thread. Each method follows the
 * same path: call the API, log the reply as JSON, then report. A returnCode of 0 delivers the
 * result, any other code gives an ErrorBundle built from the reply, a client error exception gives
 * its HTTP status, and every other exception gives NETWORK_ERR. A null reply ends the method with
 * no callback at all.
 */
package best.sometimes.data.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.OrderRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.form.AlipayWapForm;
import best.sometimes.presentation.model.form.OrderForm;
import best.sometimes.presentation.model.form.OrderTimeForm;
import best.sometimes.presentation.model.form.RateForm;
import best.sometimes.presentation.model.form.RefundForm;
import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.OrderVOList;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.springframework.web.client.HttpClientErrorException;

/**
 * Singleton scope means every caller shares one instance; the methods keep nothing between calls
 * and pass all data through arguments and callbacks.
 */
@EBean(scope = EBean.Scope.Singleton)
public class OrderDataRepository implements OrderRepository {

    @App
    AppData appData;

    @Background
    @Override
    public void book(OrderForm orderForm, BookCallback cb) {
        ResponseObject<OrderVO> responseObject;
        try {
            // Blocks until the server answers; the OrderVO in the result reaches onBookSuccess
            // only when returnCode is 0.
            responseObject = ApiManager.orderApi.book(orderForm);
            // The whole reply is serialized to JSON for the debug log before any check, so a null
            // reply is logged as the text null.
            LogUtils.d(JSON.toJSONString(responseObject));
            // A null reply falls through both branches, so neither onBookSuccess nor onError is
            // called and the caller hears nothing.
            if (responseObject != null) {
                // Zero is the only success code; any other code hands the whole reply, not just
                // the code, to the ErrorBundle constructor.
                if (responseObject.getReturnCode() == 0) {
                    cb.onBookSuccess(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            // The status code's text is parsed as an int, so a 404 reply gives ErrorBundle(404)
            // rather than NETWORK_ERR.
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    @Override
    public void getOrderDetail(Integer orderId, GetOrderDetailCallback cb) {
        ResponseObject<OrderVO> responseObject;
        try {
            // Same success, error and null rules as book; the detail arrives through onDataLoaded
            // instead of onBookSuccess.
            responseObject = ApiManager.orderApi.getOrderDetail(orderId);
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    cb.onDataLoaded(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    @Override
    public void getMyOrders(Pager myOrdersPager, GetOrdersCallback cb) {
        ResponsePagerList<OrderVOList> responseList;
        try {
            // The user id comes from AppData's static getUserId_2, not from the pager; page size
            // is passed before page number.
            responseList = ApiManager.orderApi.getMyOrders(AppData.getUserId_2(), myOrdersPager.getPageSize(), myOrdersPager.getPageNumber());
            LogUtils.d(JSON.toJSONString(responseList));
            if (responseList != null) {
                if (responseList.getReturnCode() == 0) {
                    // Only getRows() of the paged result reaches the callback; the rest of the
                    // result object is not passed on.
                    cb.onDataLoaded(responseList.getResult().getRows());
                } else {
                    cb.onError(new ErrorBundle(responseList));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    @Override
    public void getMyCoupons(GetCouponsCallback cb) {
        ResponseList<CouponVO> responseList;
        try {
            // Sends no filter arguments at all, unlike getMyAvailableCoupons, and shares
            // onGetCoupons with it.
            responseList = ApiManager.orderApi.getMyCoupons();
            LogUtils.d(JSON.toJSONString(responseList));
            if (responseList != null) {
                if (responseList.getReturnCode() == 0) {
                    cb.onGetCoupons(responseList.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseList));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    public void getMyAvailableCoupons(int articleId, int restaurantId, int orderType, GetCouponsCallback cb) {
        ResponseList<CouponVO> responseList;
        try {
            // Narrows the coupons to what the server returns for this article, restaurant and
            // order type; the reply reuses onGetCoupons, so one GetCouponsCallback type serves
            // both coupon methods.
            responseList = ApiManager.orderApi.getMyAvailableCoupons(articleId, restaurantId, orderType);
            LogUtils.d(JSON.toJSONString(responseList));
            if (responseList != null) {
                if (responseList.getReturnCode() == 0) {
                    cb.onGetCoupons(responseList.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseList));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    @Override
    public void cancelOrder(Integer orderId, OrderSimpleCallback cb) {
        Response response;
        try {
            // Cancel, refund, rating and dining-time updates all get a bare Response, so success
            // carries no data and is signalled only by onSuccessed.
            response = ApiManager.orderApi.cancelOrder(orderId);
            LogUtils.d(JSON.toJSONString(response));
            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onSuccessed();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch(Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    public void applyRefund(Integer orderId, RefundForm refundForm, OrderSimpleCallback cb) {
        Response response;
        try {
            // The order id and the refund form go in one call; the outcome is reported the same
            // way as cancelOrder.
            response = ApiManager.orderApi.applyRefund(orderId, refundForm);
            LogUtils.d(JSON.toJSONString(response));
            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onSuccessed();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch(Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    @Override
    public void getWapPayUrl(AlipayWapForm alipayWapForm, GetWapPayUrlCallback cb) {
        ResponseObject<String> resultObject;
        try {
            // On success the String result is handed to onSuccess unchanged.
            resultObject = ApiManager.orderApi.getWapPayUrl(alipayWapForm);
            LogUtils.d(JSON.toJSONString(resultObject));
            if (resultObject != null) {
                if (resultObject.getReturnCode() == 0) {
                    cb.onSuccess(resultObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(resultObject));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch(Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    public void rate(RateForm rateForm, OrderSimpleCallback cb) {
        Response response;
        try {
            // No order id is passed beside rateForm, unlike applyRefund and
            // updateOrderDinningTime.
            response = ApiManager.orderApi.rate(rateForm);
            LogUtils.d(JSON.toJSONString(response));
            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onSuccessed();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch(Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    public void updateOrderDinningTime(Integer orderId, OrderTimeForm orderTimeForm, OrderSimpleCallback cb) {
        Response response;
        try {
            // The new dining time travels in orderTimeForm, tied to orderId in the same call.
            response = ApiManager.orderApi.updateOrderDinningTime(orderId, orderTimeForm);

            LogUtils.d(JSON.toJSONString(response));

            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onSuccessed();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            cb.onError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())));
        } catch(Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }
}
