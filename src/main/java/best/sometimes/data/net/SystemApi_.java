/*
 * Fetches four server lists declared by SystemApi: a rules list of strings, advertisements, avatar
 * photos and configuration entries. None of the calls takes arguments, so each one prefixes a
 * fixed path with rootUrl, sends a GET whose entity holds only empty headers, and returns the
 * decoded list wrapper. The constructor builds the shared RestTemplate with three converters and a
 * CommonInterceptor. That template and rootUrl are read on every call, so setRootUrl must come
 * before any request. A 4xx or 5xx status or an I/O failure comes back as an exception from
 * exchange.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseList_AdvertisingVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseList_String;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseList_SysConfigVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseList_SystemPhoto;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.SysConfigVO;
import best.sometimes.presentation.model.vo.SystemPhoto;

import java.util.ArrayList;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class SystemApi_ implements SystemApi {
	/**
	 * If setRestTemplate replaces this, the converter and interceptor setup below does not carry
	 * over to the new template.
	 */
	private RestTemplate restTemplate;
	
	/**
	 * Every path is appended to this with plain concatenation, so a trailing slash here produces a
	 * doubled slash before /api.
	 */
	private String rootUrl;
	
	public SystemApi_(Context context) {
		restTemplate = new RestTemplate();
		// These are appended after the template's existing converters. RestTemplate reads each
		// response with the first converter that supports the target class and media type.
		restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
		restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
		restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
		// A new mutable list lets the following add work, and it discards any interceptors the
		// template already had.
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
	public ResponseList<String> getBeansRule() {
        // The path has no variables, so no map is built and the exchange overload without URI
        // variables is used.
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // ResponseList_String fixes the String element type for the JSON converter, which
        // ResponseList<String>.class cannot do under erasure.
        ResponseEntity<ResponseList_String> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/system/rules/beans"), 
                HttpMethod.GET, requestEntity, ResponseList_String.class);
        // This is null if the response has no body, and it is passed back unchecked.
        ResponseList_String result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponseList<AdvertisingVO> getHomePageAds() {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // The concrete list type ResponseList_AdvertisingVO is the deserialization target and
        // widens to ResponseList<AdvertisingVO> on return.
        ResponseEntity<ResponseList_AdvertisingVO> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/advertisings"), 
                HttpMethod.GET, requestEntity, ResponseList_AdvertisingVO.class);
        ResponseList_AdvertisingVO result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponseList<SystemPhoto> getSystemPhotos() {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // This path is under /api/users rather than /api/system, even though this call is grouped
        // with the system calls.
        ResponseEntity<ResponseList_SystemPhoto> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/users/avatars"), 
                HttpMethod.GET, requestEntity, ResponseList_SystemPhoto.class);
        ResponseList_SystemPhoto result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponseList<SysConfigVO> getSystemConfigs() {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // Configuration entries are decoded into ResponseList_SysConfigVO, the subtype with the
        // SysConfigVO element type fixed.
        ResponseEntity<ResponseList_SysConfigVO> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/system/configs"), 
                HttpMethod.GET, requestEntity, ResponseList_SysConfigVO.class);
        ResponseList_SysConfigVO result = responseEntity.getBody();
        return result;
    }

}
