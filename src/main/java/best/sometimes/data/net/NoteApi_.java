/*
 * Implements NoteApi over one RestTemplate and a root URL that prefixes every path. getNoteDetail
 * and getMyNotes send bodiless GETs whose arguments are expanded by name into the URL. postNote
 * sends the given MultiValueMap as the body. Each request method returns just the deserialized
 * response body.
 */
package best.sometimes.data.net;

import android.content.Context;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.best.sometimes.data.entity.ResponseObject_NoteVO;
import best.sometimes.data.net.best.sometimes.data.entity.ResponsePagerList_NoteVO;
import best.sometimes.presentation.model.vo.NoteVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class NoteApi_
        implements NoteApi
{

    private RestTemplate restTemplate = new RestTemplate();
    /**
     * Empty until setRootUrl is called; concat on a null root throws NullPointerException.
     */
    private String rootUrl = "";

    public NoteApi_(Context context) {
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Installing an empty list first makes CommonInterceptor the only interceptor.
        restTemplate.setInterceptors(new ArrayList<>());
        restTemplate.getInterceptors().add(new CommonInterceptor());
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        // A replacement template keeps none of the constructor's converters or its interceptor.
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
    public ResponseObject<NoteVO> getNoteDetail(int id) {
        HttpEntity<?> httpEntity;
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("id", id);
        httpEntity = null;

        // ResponseObject_NoteVO.class is cast through raw Class because ResponseObject<NoteVO> has
        // no class literal; id 5 expands to rootUrl + "/api/notes/5".
        HttpEntity<ResponseObject<NoteVO>> responseEntity = restTemplate.exchange(rootUrl.concat("/api/notes/{id}"), HttpMethod.GET, httpEntity, (Class<ResponseObject<NoteVO>>)(Class)ResponseObject_NoteVO.class, urlVariables);
        return responseEntity.getBody();
    }

    @Override
    public ResponsePagerList<NoteVO> getMyNotes(String endTime, int pageNumber, int pageSize) {
        HttpEntity<?> httpEntity;
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("pageNumber", pageNumber);
        urlVariables.put("pageSize", pageSize);
        // The order of the puts does not matter, since placeholders are matched by key; endTime
        // "t", pageNumber 2 and pageSize 20 give "?endTime=t&pageNumber=2&pageSize=20".
        urlVariables.put("endTime", endTime);
        httpEntity = null;

        // ResponsePagerList_NoteVO.class serves as the paged generic response type through the
        // same raw-Class cast.
        HttpEntity<ResponsePagerList<NoteVO>> responseEntity = restTemplate.exchange(rootUrl.concat("/api/notes/myNotes?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}"), HttpMethod.GET, httpEntity, (Class<ResponsePagerList<NoteVO>>)(Class)ResponsePagerList_NoteVO.class, urlVariables);
        return responseEntity.getBody();
    }

    @Override
    public ResponseObject<NoteVO> postNote(MultiValueMap<String, Object> form) {
        HttpEntity<?> httpEntity;
        // The map is the whole body, so FormHttpMessageConverter writes it as form or multipart
        // data.
        httpEntity = new HttpEntity<>(form);

        HttpEntity<ResponseObject<NoteVO>> responseEntity = restTemplate.exchange(rootUrl.concat("/api/notes"), HttpMethod.POST, httpEntity, (Class<ResponseObject<NoteVO>>)(Class)ResponseObject_NoteVO.class);
        return responseEntity.getBody();
    }

}
