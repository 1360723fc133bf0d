/*
 * Implements ColumnApi with a Spring RestTemplate and a root URL string that ApiManager replaces
 * after construction. Each method builds a map of URI variables when the path has placeholders. It
 * calls exchange with GET and no body, and returns the decoded body. Response types are fixed
 * concrete subclasses, so Jackson has a full generic type to map JSON into.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseList_ColumnVOList;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseList_UserVOEditor;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_ColumnVOBase;
import best.sometimes.presentation.model.vo.ColumnVOBase;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.UserVOEditor;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpMethod;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class ColumnApi_ implements ColumnApi {
    private RestTemplate restTemplate;
    private String rootUrl;

    /**
     * Starts with a default template and an empty root. Until setRootUrl runs, a call would use
     * the bare path, such as "/api/columns", with no host.
     */
    public ColumnApi_(Context context) {
        restTemplate = new RestTemplate();
        rootUrl = "";
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // A new mutable list is set before adding the interceptor, so getInterceptors().add has a
        // list to add to.
        restTemplate.setInterceptors(new ArrayList());
        restTemplate.getInterceptors().add(new CommonInterceptor());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * ApiManager calls this to swap in its template with timeouts. Calls after the swap use the
     * new template; the one built in the constructor is dropped.
     */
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
     * The map key must match the placeholder name. With columnId 7, the URL becomes root +
     * "/api/columns/base/7".
     */
    public ResponseObject<ColumnVOBase> getColumnBase(int columnId) {
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("columnId", Integer.valueOf(columnId));
        // The concrete class ResponseObject_ColumnVOBase carries the element type for decoding.
        // The raw cast then returns it as the declared generic type.
        return (ResponseObject) restTemplate.exchange(rootUrl.concat("/api/columns/base/{columnId}"), HttpMethod.GET, null, ResponseObject_ColumnVOBase.class, urlVariables).getBody();
    }

    public ResponseList<UserVOEditor> getEditors() {
        // An empty varargs array is passed because this path has no placeholders.
        return (ResponseList) restTemplate.exchange(rootUrl.concat("/api/columns/editors"), HttpMethod.GET, null, ResponseList_UserVOEditor.class, new Object[0]).getBody();
    }

    public ResponseList<ColumnVOList> getColumns() {
        return (ResponseList) restTemplate.exchange(rootUrl.concat("/api/columns"), HttpMethod.GET, null, ResponseList_ColumnVOList.class, new Object[0]).getBody();
    }

    /**
     * With editorId 3, the URL becomes root + "/api/columns?editor=3".
     */
    public ResponseList<ColumnVOList> getColumnsByEditorId(int editorId) {
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("editorId", Integer.valueOf(editorId));
        return (ResponseList) restTemplate.exchange(rootUrl.concat("/api/columns?editor={editorId}"), HttpMethod.GET, null, ResponseList_ColumnVOList.class, urlVariables).getBody();
    }
}
