/*
 * Implements DiscoveryApi on a RestTemplate and a root URL string, both set by ApiManager after
 * construction. Each method builds the URL by concatenating the root and path, and supplies a map
 * of variables where the path has placeholders. It runs a GET with no body and returns the body
 * decoded into a concrete response class.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_DiscoveryListVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_IndexVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponsePagerList_DiscoveryListVO;
import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.model.vo.IndexVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpMethod;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class DiscoveryApi_ implements DiscoveryApi {
    private RestTemplate restTemplate;
    private String rootUrl;

    /**
     * The default template and empty root are kept only until ApiManager calls setRestTemplate and
     * setRootUrl.
     */
    public DiscoveryApi_(Context context) {
        restTemplate = new RestTemplate();
        rootUrl = "";
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        restTemplate.setInterceptors(new ArrayList());
        restTemplate.getInterceptors().add(new CommonInterceptor());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * The keys match the three query placeholders. For endTime "t", page 2 and size 10, the query
     * is "endTime=t&pageNumber=2&pageSize=10".
     */
    public ResponsePagerList<DiscoveryListVO> getDiscoveryList(String endTime, int pageNumber, int pageSize) {
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("pageNumber", Integer.valueOf(pageNumber));
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        urlVariables.put("endTime", endTime);
        // ResponsePagerList_DiscoveryListVO fixes the element type so the JSON list is mapped into
        // DiscoveryListVO items.
        return (ResponsePagerList) restTemplate.exchange(rootUrl.concat("/api/discoverys?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}"), HttpMethod.GET, null, ResponsePagerList_DiscoveryListVO.class, urlVariables).getBody();
    }

    public ResponseObject<IndexVO> getIndexData() {
        // This path has no placeholders, so an empty varargs array is passed.
        return (ResponseObject) restTemplate.exchange(rootUrl.concat("/api/index"), HttpMethod.GET, null, ResponseObject_IndexVO.class, new Object[0]).getBody();
    }

    /**
     * With id 5, the URL becomes root + "/api/discoverys/5". The detail decodes into the same
     * DiscoveryListVO type the list uses.
     */
    public ResponseObject<DiscoveryListVO> getEventDetail(int id) {
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("id", Integer.valueOf(id));
        return (ResponseObject) restTemplate.exchange(rootUrl.concat("/api/discoverys/{id}"), HttpMethod.GET, null, ResponseObject_DiscoveryListVO.class, urlVariables).getBody();
    }
}
