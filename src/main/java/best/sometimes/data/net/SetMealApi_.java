/*
 * Sends the two article GETs declared by SetMealApi. Each method puts its arguments into a map
 * keyed by placeholder name, prefixes the path with rootUrl, and lets RestTemplate expand the path
 * and send the request with empty headers and no body. The constructor sets up the shared template
 * with three converters and a CommonInterceptor. Both the template and rootUrl are read on every
 * call, so setRootUrl must come before any request.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_SetMealDetailVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponsePagerList_ArticleVOList;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.model.vo.SetMealDetailVO;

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

public final class SetMealApi_ implements SetMealApi {
	/**
	 * If setRestTemplate replaces this, the converters and interceptor configured in the
	 * constructor are lost unless the new template has its own.
	 */
	private RestTemplate restTemplate;
	
	private String rootUrl;
	
	public SetMealApi_(Context context) {
		restTemplate = new RestTemplate();
		// These are appended after the template's existing converters. The first one that supports
		// a type and media type handles it.
		restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
		restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
		restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
		// A fresh mutable list lets the next line append, and it replaces any interceptors already
		// set.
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
	public ResponseObject<SetMealDetailVO> getActivityDetail(final Integer setMealId,
    		final boolean isLimit) {
        // isLimit is boxed and written out as its text. For example, setMealId 5 with isLimit true
        // expands to /api/articles/5?isLimit=true.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("setMealId", setMealId);
        urlVariables.put("isLimit", isLimit);
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // ResponseObject_SetMealDetailVO gives the converter a class with the detail type fixed,
        // which ResponseObject<SetMealDetailVO>.class cannot provide.
        ResponseEntity<ResponseObject_SetMealDetailVO> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/articles/{setMealId}?isLimit={isLimit}"), 
                HttpMethod.GET, requestEntity, ResponseObject_SetMealDetailVO.class, urlVariables);
        ResponseObject_SetMealDetailVO result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponsePagerList<ArticleVOList> getActivities(final String endTime, final int pageNumber,
    		final int pageSize) {
        // With pageNumber 2 and pageSize 10, the query becomes ?endTime=<endTime
        // text>&pageNumber=2&pageSize=10.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("pageNumber", pageNumber);
        urlVariables.put("pageSize", pageSize);
        urlVariables.put("endTime", endTime);
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(httpHeaders);
        // indexArticles is a fixed path segment, not a placeholder, so only the query values
        // change from one call to the next.
        ResponseEntity<ResponsePagerList_ArticleVOList> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/articles/indexArticles?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}"), 
                HttpMethod.GET, requestEntity, ResponsePagerList_ArticleVOList.class, urlVariables);
        ResponsePagerList_ArticleVOList result = responseEntity.getBody();
        return result;
    }

}
