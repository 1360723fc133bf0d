/*
 * Sends the two restaurant GETs declared by RestaurantApi. Each method puts its arguments into a
 * name-keyed map, and RestTemplate expands the path's placeholders from that map after rootUrl is
 * prefixed. The template, built in the constructor with three converters and a CommonInterceptor,
 * and rootUrl are per-instance state read on every call. The decoded body is returned unchanged,
 * and exchange throws on a 4xx or 5xx status.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_RestaurantDetailVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponsePagerList_RestaurantVO;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.model.vo.RestaurantVO;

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

public final class RestaurantApi_ implements RestaurantApi {
	/**
	 * A template supplied through setRestTemplate must bring its own converters and interceptor,
	 * because the constructor's setup stays with this one.
	 */
	private RestTemplate restTemplate;
	
	private String rootUrl;
	
	public RestaurantApi_(Context context) {
		restTemplate = new RestTemplate();
		// These go after any converters the template already has. RestTemplate reads a response
		// with the first converter in the list that supports the target type and media type.
		restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
		restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
		restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
		// A new mutable list lets the next line append, and it drops any interceptors already
		// present.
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
	public ResponsePagerList<RestaurantVO> getRestaurants(final String endTime, final int pageNumber,
    		final int pageSize) {
        // endTime is inserted as text. With pageNumber 1 and pageSize 20, the query ends in
        // &pageNumber=1&pageSize=20.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("pageNumber", pageNumber);
        urlVariables.put("pageSize", pageSize);
        urlVariables.put("endTime", endTime);
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // ResponsePagerList_RestaurantVO fixes the item type for the JSON converter, which a
        // generic class literal cannot do under erasure.
        ResponseEntity<ResponsePagerList_RestaurantVO> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/restaurants?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}"), 
                HttpMethod.GET, requestEntity, ResponsePagerList_RestaurantVO.class, urlVariables);
        // This is null if the server sends no body.
        ResponsePagerList_RestaurantVO result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponseObject<RestaurantDetailVO> getRestaurantDetail(final int id) {
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        // id 12 expands the path to /api/restaurants/12. Because id is an int, the placeholder
        // always gets a number.
        urlVariables.put("id", id);
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<ResponseObject_RestaurantDetailVO> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/restaurants/{id}"), 
                HttpMethod.GET, requestEntity, ResponseObject_RestaurantDetailVO.class, urlVariables);
        ResponseObject_RestaurantDetailVO result = responseEntity.getBody();
        return result;
    }

}
