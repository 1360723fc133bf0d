/*
 * Implements UserApi on a RestTemplate set up like the theme client, with byte, form and JSON
 * converters and a single CommonInterceptor. Each method builds its URL from rootUrl and a path,
 * wraps any body in an HttpEntity and calls exchange with the matching HTTP method. It then
 * returns the body, decoded as ResponseObject_UserVOMyProfile. rootUrl stays empty until
 * setRootUrl is called.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_UserVOMyProfile;
import best.sometimes.presentation.model.form.UserProfileForm;
import best.sometimes.presentation.model.vo.UserVOMyProfile;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class UserApi_
    implements UserApi
{
    private RestTemplate restTemplate;
    private String rootUrl;

    public UserApi_(Context context) {
        super();
        restTemplate = new RestTemplate();
        rootUrl = "";
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        // The interceptor list is replaced first, so CommonInterceptor is the only interceptor on
        // the template.
        restTemplate.getInterceptors().add(new CommonInterceptor());
    }

    public RestTemplate getRestTemplate() {
        return this.restTemplate;
    }

    /**
     * Swapping the template drops the converters and interceptor added in the constructor.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public String getRootUrl() {
        return this.rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public ResponseObject<UserVOMyProfile> getMyProfile(Integer userId) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("userId", userId);
        // userId 42 gives rootUrl + "/api/users/42/profile". A server error status is raised as an
        // exception from exchange, not returned as null.
        return restTemplate.exchange((rootUrl+"/api/users/{userId}/profile"), HttpMethod.GET, null, ResponseObject_UserVOMyProfile.class, urlVariables).getBody();
    }

    public ResponseObject<UserVOMyProfile> updateAvatar(MultiValueMap<String, Object> multiValueMap) {
        // The map becomes the body. FormHttpMessageConverter writes it as multipart/form-data when
        // any value is not a String, such as a file resource, and as a URL-encoded form otherwise.
        HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(multiValueMap);
        // There is no placeholder in this path, so the exchange overload without a variables map
        // is used.
        return restTemplate.exchange((rootUrl+"/api/users/avatar"), HttpMethod.POST, requestEntity, ResponseObject_UserVOMyProfile.class).getBody();
    }

    public ResponseObject<UserVOMyProfile> updateMyProfile(Integer userId, UserProfileForm userProfileForm) {
        // The HttpEntity carries no headers, so the converters pick the content type from the form
        // object's type.
        HttpEntity<UserProfileForm> requestEntity = new HttpEntity<UserProfileForm>(userProfileForm);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("userId", userId);
        // The same path is used as getMyProfile, and the HTTP method alone tells the read and the
        // update apart.
        return restTemplate.exchange((rootUrl+"/api/users/{userId}/profile"), HttpMethod.PUT, requestEntity, ResponseObject_UserVOMyProfile.class, urlVariables).getBody();
    }
}
