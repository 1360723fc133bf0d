/*
 * Implements ThemeApi on a Spring RestTemplate. Each call fills a map of URL variables, puts
 * rootUrl in front of the path, sends a GET through exchange and returns only the decoded body.
 * The constructor installs byte, form and JSON converters and one CommonInterceptor, which both
 * calls share. rootUrl starts empty, so setRootUrl has to run before a request, or the URL is only
 * a bare path.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_ThemeVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponsePagerList_ThemeListVO;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.model.vo.ThemeVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class ThemeApi_
    implements ThemeApi
{
    private RestTemplate restTemplate;
    private String rootUrl;

    public ThemeApi_(Context context) {
        super();
        restTemplate = new RestTemplate();
        rootUrl = "";
        // RestTemplate tries its converters in list order, so byte arrays are matched first, then
        // form data, then JSON through Jackson.
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // The interceptor list is replaced first, so any interceptor already on the template is
        // dropped before CommonInterceptor is added.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(new CommonInterceptor());
    }

    public RestTemplate getRestTemplate() {
        return this.restTemplate;
    }

    /**
     * A replacement template does not get the converters and interceptor set up in the
     * constructor, so the caller must configure it.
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

    public ResponsePagerList<ThemeListVO> getThemes(String endTime, int pageNumber, int pageSize) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("pageNumber", pageNumber);
        urlVariables.put("pageSize", pageSize);
        urlVariables.put("endTime", endTime);
        // With pageNumber 2 and pageSize 10, the URL becomes rootUrl +
        // "/api/themes?endTime=<endTime>&pageNumber=2&pageSize=10". The concrete
        // ResponsePagerList_ThemeListVO is passed because a class literal cannot carry the
        // ThemeListVO type argument.
        return restTemplate.exchange((rootUrl+"/api/themes?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}"), HttpMethod.GET, null, ResponsePagerList_ThemeListVO.class, urlVariables).getBody();
    }

    public ResponseObject<ThemeVO> getThemeDetail(int id) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        // With id 7 the URL is rootUrl + "/api/themes/7". Error statuses surface as exceptions
        // from exchange, and an empty body returns null.
        return restTemplate.exchange((rootUrl+"/api/themes/{id}"), HttpMethod.GET, null, ResponseObject_ThemeVO.class, urlVariables).getBody();
    }
}
