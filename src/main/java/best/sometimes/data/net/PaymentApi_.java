/*
 * Sends the two payment POSTs declared by PaymentApi, each with its form object as the body and no
 * path variables. The constructor sets up a private RestTemplate with three converters and a
 * CommonInterceptor. Both methods read that template and rootUrl when called, so setRootUrl must
 * come first. Each method returns the decoded body as it arrives, and exchange throws on a 4xx or
 * 5xx status.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_Object;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_String;
import best.sometimes.presentation.model.form.AlipayWapForm;
import best.sometimes.presentation.model.form.PingppForm;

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

public final class PaymentApi_ implements PaymentApi {
	/**
	 * If setRestTemplate replaces this, the converters and interceptor added below do not carry
	 * over.
	 */
	private RestTemplate restTemplate;
	
	private String rootUrl;
	
	public PaymentApi_(Context context) {
		restTemplate = new RestTemplate();
		// These are appended after any converters the template already holds. The first converter
		// that supports a given type and media type is the one used.
		restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
		restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
		restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
		// A new mutable list replaces any current interceptors so the next line can append.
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
	public ResponseObject<String> getWapPayUrl(final AlipayWapForm alipayWapForm) {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(alipayWapForm, httpHeaders);
        // ResponseObject_String is the concrete subtype of ResponseObject<String>, so the
        // converter gets a class with the payload type fixed.
        ResponseEntity<ResponseObject_String> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/alipay/wappay"), 
                HttpMethod.POST, requestEntity, ResponseObject_String.class);
        ResponseObject_String result = responseEntity.getBody();
        return result;
    }

	@Override
	public ResponseObject<Object> getPingppCharge(final PingppForm pingppForm) {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<?> requestEntity = new HttpEntity<Object>(pingppForm, httpHeaders);
        // The payload is decoded into ResponseObject_Object, so its data is whatever untyped
        // structure the JSON converter builds for Object, and callers must interpret it.
        ResponseEntity<ResponseObject_Object> responseEntity =
        	restTemplate.exchange(rootUrl.concat("/api/ping/charges"), 
                HttpMethod.POST, requestEntity, ResponseObject_Object.class);
        ResponseObject_Object result = responseEntity.getBody();
        return result;
    }

}
