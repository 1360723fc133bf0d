/*
 * Declares the two payment calls, each a POST that sends its argument as the request body. The
 * root-URL and RestTemplate accessors come from RestClientSupport and RestClientRootUrl, and
 * PaymentApi_ implements all of this with a RestTemplate.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.form.AlipayWapForm;
import best.sometimes.presentation.model.form.PingppForm;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * These are the same three converters and the same interceptor that PaymentApi_'s constructor
 * installs, in the same order.
 */
@Rest(converters = { ByteArrayHttpMessageConverter.class,
        FormHttpMessageConverter.class,
        MappingJacksonHttpMessageConverter.class }, interceptors = { CommonInterceptor.class })
public interface PaymentApi extends RestClientSupport, RestClientRootUrl {

    @Post("/api/alipay/wappay")
    public ResponseObject<String> getWapPayUrl(AlipayWapForm alipayWapForm);

    @Post("/api/ping/charges")
    public ResponseObject<Object> getPingppCharge(PingppForm pingppForm);
}
