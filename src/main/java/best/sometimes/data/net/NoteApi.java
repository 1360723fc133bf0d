/*
 * Declares the note calls: fetch one note by id, page through the myNotes list up to an end time,
 * and post a new note as a multi-value form.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.NoteVO;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.util.MultiValueMap;

@Rest(converters = {ByteArrayHttpMessageConverter.class, FormHttpMessageConverter.class, MappingJacksonHttpMessageConverter.class}, interceptors = CommonInterceptor.class)
public interface NoteApi extends RestClientSupport, RestClientRootUrl {

    @Get("/api/notes/{id}")
    ResponseObject<NoteVO> getNoteDetail(int id);

    // endTime, pageNumber and pageSize all travel as query parameters, and no body is sent.
    @Get("/api/notes/myNotes?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}")
    ResponsePagerList<NoteVO> getMyNotes(String endTime, int pageNumber, int pageSize);

    // FormHttpMessageConverter writes a MultiValueMap body as form or multipart data rather than
    // as JSON.
    @Post("/api/notes")
    ResponseObject<NoteVO> postNote(MultiValueMap<String, Object> form);
}
