/*
 * Implements LikeApi on one Spring RestTemplate plus a root URL string that is prefixed to every
 * request path. The constructor wires the converters and CommonInterceptor into the template. like
 * and unlike each build an optional body, call exchange and return only the response body, so
 * template or root URL changes made through the setters apply to every later call.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_PraiseVO;
import best.sometimes.presentation.model.form.PraiseForm;
import best.sometimes.presentation.model.vo.PraiseVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class LikeApi_
        implements LikeApi
{

    private RestTemplate restTemplate = new RestTemplate();
    /**
     * Starts empty, so until setRootUrl is called each request URL is just the path; a null root
     * makes concat throw NullPointerException.
     */
    private String rootUrl = "";

    public LikeApi_(Context context) {
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // A fresh list is installed first, so CommonInterceptor ends up as the only interceptor on
        // this template.
        restTemplate.setInterceptors(new ArrayList<>());
        restTemplate.getInterceptors().add(new CommonInterceptor());
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        // The new template is used as given and keeps none of the converters or the interceptor
        // added in the constructor.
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
    public ResponseObject<PraiseVO> like(PraiseForm form) {
        HttpEntity<?> httpEntity;
        httpEntity = new HttpEntity<>(form);

        // Java has no class literal for ResponseObject<PraiseVO>, so ResponseObject_PraiseVO.class
        // is cast through raw Class to serve as the response type.
        HttpEntity<ResponseObject<PraiseVO>> responseEntity = restTemplate.exchange(rootUrl.concat("/api/praises"), HttpMethod.POST, httpEntity, (Class<ResponseObject<PraiseVO>>)(Class)ResponseObject_PraiseVO.class);
        return responseEntity.getBody();
    }

    @Override
    public Response unlike(Integer id) {
        HttpEntity<?> httpEntity;
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("id", id);
        // The DELETE has no body and the id reaches the server only through {id} expansion; for
        // example, id 7 gives rootUrl + "/api/praises/7".
        httpEntity = null;

        HttpEntity<Response> responseEntity = restTemplate.exchange(rootUrl.concat("/api/praises/{id}"), HttpMethod.DELETE, httpEntity, Response.class, urlVariables);
        return responseEntity.getBody();
    }

}
