/*
 * Sends the order, coupon, payment-link, rating and refund HTTP calls for the OrderApi interface
 * through one Spring RestTemplate. The constructor sets up that template with three message
 * converters and a CommonInterceptor. Each request method then prefixes its path with rootUrl,
 * fills {name} placeholders from a map, sends an entity with empty headers and an optional form
 * body, and returns the decoded response body. Both fields are per-instance state that every call
 * reads, so setRootUrl and any setRestTemplate must happen before requests are made. A 4xx or 5xx
 * status or an I/O failure comes back as an exception thrown by RestTemplate, not as a return
 * value.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseList_CouponVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_OrderVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_String;
import best.sometimes.data.net.best.sometimes.data.entity.ResponsePagerList_OrderVOList;
import best.sometimes.presentation.model.form.AlipayWapForm;
import best.sometimes.presentation.model.form.OrderForm;
import best.sometimes.presentation.model.form.OrderTimeForm;
import best.sometimes.presentation.model.form.RateForm;
import best.sometimes.presentation.model.form.RefundForm;
import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.OrderVOList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class OrderApi_ implements OrderApi {
	/**
	 * Every request method uses this one template. If setRestTemplate replaces it, the converters
	 * and interceptor added in the constructor are lost unless the new template brings its own.
	 */
	private RestTemplate restTemplate;
	
	/**
	 * The paths are appended by plain concatenation with no separator added, so a root ending in a
	 * slash turns "/api/coupons" into a path with a doubled slash.
	 */
	private String rootUrl;
	
	public OrderApi_(Context context) {
		restTemplate = new RestTemplate();
		// These converters go after whatever converters the template already has. To write a body
		// or read a response, RestTemplate uses the first converter in the list that supports the
		// object type and media type.
		restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
		restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
		restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
		// A fresh mutable list is set here so the next line has a list to append to. Any
		// interceptors already on the template are discarded.
		restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
		restTemplate.getInterceptors().add(new CommonInterceptor());
		rootUrl = "";
	}
	
	@Override
	public RestTemplate getRestTemplate() {
		return restTemplate;
	}
	
	@Override
	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}
	
	@Override
	public String getRootUrl() {
		return rootUrl;
	}
	
	@Override
	public void setRootUrl(String rootUrl) {
		this.rootUrl = rootUrl;
	}
	
	@Override
	public ResponseList<CouponVO> getMyAvailableCoupons(final int articleId, final int restaurantId,
    		final int orderType) {
        // The keys must match the placeholder names in the URL. Expansion is by name, so the order
        // of insertion does not matter. For example, articleId 3, restaurantId 8 and orderType 1
        // give /api/coupons/available?articleId=3&restaurantId=8&orderType=1.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("orderType", orderType);
        urlVariables.put("articleId", articleId);
        urlVariables.put("restaurantId", restaurantId);
        HttpHeaders httpHeaders = new HttpHeaders();
        // The entity carries headers but no body, so a GET has nothing to convert and the empty
        // headers leave content negotiation to RestTemplate.
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // The concrete ResponseList_CouponVO class gives the JSON converter a target with the
        // element type fixed, which ResponseList<CouponVO>.class cannot express under erasure.
        ResponseEntity<ResponseList_CouponVO> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/coupons/available?articleId={articleId}&restaurantId={restaurantId}&orderType={orderType}"), 
                HttpMethod.GET, requestEntity, ResponseList_CouponVO.class, urlVariables);
        // This is null when the response has no body, and it is returned to the caller unchecked.
        ResponseList_CouponVO result = responseEntity.getBody();
        return result;
    }
	
	@Override
	public ResponseObject<OrderVO> getOrderDetail(final Integer orderId) {
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("orderId", orderId);
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // This path is the same one used by updateOrderDinningTime and cancelOrder. Only the HTTP
        // method, GET here and PUT or DELETE there, decides which operation runs.
        ResponseEntity<ResponseObject_OrderVO> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/orders/{orderId}"), 
                HttpMethod.GET, requestEntity, ResponseObject_OrderVO.class, urlVariables);
        ResponseObject_OrderVO result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponsePagerList<OrderVOList> getMyOrders(final int userId, final int pageSize,
    		final int pageNumber) {
        // For example, userId 7, pageSize 10 and pageNumber 2 give
        // /api/users/7/orders?pageSize=10&pageNumber=2.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("pageNumber", pageNumber);
        urlVariables.put("pageSize", pageSize);
        urlVariables.put("userId", userId);
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<ResponsePagerList_OrderVOList> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/users/{userId}/orders?pageSize={pageSize}&pageNumber={pageNumber}"), 
                HttpMethod.GET, requestEntity, ResponsePagerList_OrderVOList.class, urlVariables);
        ResponsePagerList_OrderVOList result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponseList<CouponVO> getMyCoupons() {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // The path has no placeholders, so the exchange overload without a variables map is used.
        ResponseEntity<ResponseList_CouponVO> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/coupons"), 
                HttpMethod.GET, requestEntity, ResponseList_CouponVO.class);
        ResponseList_CouponVO result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponseObject<OrderVO> book(final OrderForm orderForm) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // The form becomes the request body. Since no Content-Type is set, the converter that
        // accepts the form's type decides how it is serialized and which Content-Type is sent.
        HttpEntity<?> requestEntity = new HttpEntity<Object>(orderForm, httpHeaders);
        ResponseEntity<ResponseObject_OrderVO> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/creatOrders"), 
                HttpMethod.POST, requestEntity, ResponseObject_OrderVO.class);
        ResponseObject_OrderVO result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponseObject<String> getWapPayUrl(final AlipayWapForm alipayWapForm) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // PaymentApi_.getWapPayUrl posts to this same endpoint in the same way.
        HttpEntity<?> requestEntity = new HttpEntity<Object>(alipayWapForm, httpHeaders);
        ResponseEntity<ResponseObject_String> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/alipay/wappay"), 
                HttpMethod.POST, requestEntity, ResponseObject_String.class);
        ResponseObject_String result = responseEntity.getBody();
        return result;
    }

	@Override
	public Response rate(RateForm rateForm) {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(rateForm, httpHeaders);
        // Response is not generic, so its own class can serve directly as the target type.
        ResponseEntity<Response> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/orders/appraise"), 
                HttpMethod.POST, requestEntity, Response.class);
        Response result = responseEntity.getBody();
        return result;
    }

	@Override
	public Response applyRefund(final Integer orderId,final RefundForm refundForm) {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(refundForm, httpHeaders);
        // The map only fills the path and the refund form travels separately as the body. For
        // example, orderId 42 posts to /api/orders/42/refund.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("orderId", orderId);
        ResponseEntity<Response> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/orders/{orderId}/refund"), 
                HttpMethod.POST, requestEntity, Response.class, urlVariables);
        Response result = responseEntity.getBody();
        return result;
    }

	@Override
	public Response updateOrderDinningTime(final Integer orderId, final OrderTimeForm orderTimeForm) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // The time form is the body of a PUT on the order's own path. Only the orderId in the URL
        // says which order it applies to.
        HttpEntity<?> requestEntity = new HttpEntity<Object>(orderTimeForm, httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("orderId", orderId);
        ResponseEntity<Response> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/orders/{orderId}"), 
                HttpMethod.PUT, requestEntity, Response.class, urlVariables);
        Response result = responseEntity.getBody();
        return result;
    }

	@Override
	public Response cancelOrder(final Integer orderId) {
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("orderId", orderId);
        HttpHeaders httpHeaders = new HttpHeaders();
        // A DELETE with a headers-only entity, so the order id travels only in the path.
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<Response> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/orders/{orderId}"), 
                HttpMethod.DELETE, requestEntity, Response.class, urlVariables);
        Response result = responseEntity.getBody();
        return result;
    }

}
