/*
 * Implements CommentApi on a RestTemplate and a root URL, both replaced by ApiManager after
 * construction. getComments fills a map of the five query variables and issues a GET. postComment
 * wraps the form in an HttpEntity and issues a POST. Both return the decoded response body.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.best.sometimes.data.entity.ResponsePagerList_WebComment;
import best.sometimes.presentation.model.form.CommentForm;
import best.sometimes.presentation.model.vo.WebComment;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class CommentApi_ implements CommentApi {
    private RestTemplate restTemplate;
    private String rootUrl;

    /**
     * Default template and empty root, used only until ApiManager supplies its own.
     */
    public CommentApi_(Context context) {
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
     * All five values go into one map keyed by placeholder name, so the order they are added in
     * does not matter.
     */
    public ResponsePagerList<WebComment> getComments(String endTime, int pageNumber, int pageSize, int targetId, byte targetType) {
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("pageNumber", Integer.valueOf(pageNumber));
        urlVariables.put("targetId", Integer.valueOf(targetId));
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        // targetType is boxed as a Byte and rendered through string conversion. A value of 1
        // becomes "targetType=1".
        urlVariables.put("targetType", Byte.valueOf(targetType));
        // endTime is put in as given. RestTemplate expands and encodes it into the query string.
        urlVariables.put("endTime", endTime);
        return (ResponsePagerList) restTemplate.exchange(rootUrl.concat("/api/comments?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}&targetId={targetId}&targetType={targetType}"), HttpMethod.GET, null, ResponsePagerList_WebComment.class, urlVariables).getBody();
    }

    public Response postComment(CommentForm form) {
        // No headers are set here, so the template picks the body converter from the form's type.
        HttpEntity requestEntity = new HttpEntity(form);
        // The response decodes to plain Response, because this endpoint returns no typed payload.
        return (Response) restTemplate.exchange(rootUrl.concat("/api/comments"), HttpMethod.POST, requestEntity, Response.class, new Object[0]).getBody();
    }
}
