/*
 * Implements LoginApi over one RestTemplate and a root URL prefix shared by all six request
 * methods. GET calls put their arguments into a name-keyed map that RestTemplate expands into the
 * query string, and POST calls wrap the form in an HttpEntity as the body. Each request method
 * returns only the deserialized response body. A template or root URL swapped in through the
 * setters applies to every later call.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_UserVO;
import best.sometimes.presentation.model.form.CallCustomerServiceForm;
import best.sometimes.presentation.model.form.LoginForm;
import best.sometimes.presentation.model.form.RegisterForm;
import best.sometimes.presentation.model.form.ResetPasswordForm;
import best.sometimes.presentation.model.vo.UserVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class LoginApi_
        implements LoginApi
{

    private RestTemplate restTemplate = new RestTemplate();
    /**
     * Empty by default, and every request URL is rootUrl.concat(path), so setRootUrl has to come
     * before any call; a null root makes concat throw.
     */
    private String rootUrl = "";

    public LoginApi_(Context context) {
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // An empty list is installed first, which leaves CommonInterceptor as the single
        // interceptor on this template.
        restTemplate.setInterceptors(new ArrayList<>());
        restTemplate.getInterceptors().add(new CommonInterceptor());
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        // The replacement template is used as given, without the converters and interceptor added
        // in the constructor.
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
    public Response getVoiceCode(String phone, int type) {
        HttpEntity<?> httpEntity;
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("phone", phone);
        // Values are matched to {phone} and {type} by key, not by order, and are encoded during
        // expansion; phone "12345" with type 1 yields "?phone=12345&type=1".
        urlVariables.put("type", type);
        // A null entity means the GET sends no body and no per-call headers.
        httpEntity = null;

        HttpEntity<Response> responseEntity = restTemplate.exchange(rootUrl.concat("/api/system/code/voice?phone={phone}&type={type}"), HttpMethod.GET, httpEntity, Response.class, urlVariables);
        return responseEntity.getBody();
    }

    @Override
    public Response getSmsCode(String phone, int type) {
        HttpEntity<?> httpEntity;
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("phone", phone);
        urlVariables.put("type", type);
        httpEntity = null;

        // Same query shape as getVoiceCode, but on the /api/system/code path.
        HttpEntity<Response> responseEntity = restTemplate.exchange(rootUrl.concat("/api/system/code?phone={phone}&type={type}"), HttpMethod.GET, httpEntity, Response.class, urlVariables);
        return responseEntity.getBody();
    }

    @Override
    public Response resetPassword(ResetPasswordForm form) {
        HttpEntity<?> httpEntity;
        httpEntity = new HttpEntity<>(form);

        HttpEntity<Response> responseEntity = restTemplate.exchange(rootUrl.concat("/api/users/password/reset"), HttpMethod.POST, httpEntity, Response.class);
        return responseEntity.getBody();
    }

    @Override
    public ResponseObject<UserVO> login(LoginForm form) {
        HttpEntity<?> httpEntity;
        httpEntity = new HttpEntity<>(form);

        // ResponseObject_UserVO.class is cast through raw Class because a parameterized type has
        // no class literal; register reuses the same target type.
        HttpEntity<ResponseObject<UserVO>> responseEntity = restTemplate.exchange(rootUrl.concat("/api/users/session"), HttpMethod.POST, httpEntity, (Class<ResponseObject<UserVO>>)(Class)ResponseObject_UserVO.class);
        return responseEntity.getBody();
    }

    @Override
    public Response callCustomerService(CallCustomerServiceForm form) {
        HttpEntity<?> httpEntity;
        httpEntity = new HttpEntity<>(form);

        HttpEntity<Response> responseEntity = restTemplate.exchange(rootUrl.concat("/api/common/help"), HttpMethod.POST, httpEntity, Response.class);
        return responseEntity.getBody();
    }

    @Override
    public ResponseObject<UserVO> register(RegisterForm form) {
        HttpEntity<?> httpEntity;
        httpEntity = new HttpEntity<>(form);

        HttpEntity<ResponseObject<UserVO>> responseEntity = restTemplate.exchange(rootUrl.concat("/api//users"), HttpMethod.POST, httpEntity, (Class<ResponseObject<UserVO>>)(Class)ResponseObject_UserVO.class);
        return responseEntity.getBody();
    }

}
