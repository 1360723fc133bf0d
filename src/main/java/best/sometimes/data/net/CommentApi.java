/*
 * Declares the comment endpoints: a paged GET of comments for one target, and a POST that submits
 * a new comment. CommentApi_ implements both with its RestTemplate. Paging uses an end time plus
 * page number and size, and the target is chosen by an id and a one-byte type code.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.form.CommentForm;
import best.sometimes.presentation.model.vo.WebComment;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

@Rest(converters = {ByteArrayHttpMessageConverter.class,
        FormHttpMessageConverter.class,
        MappingJacksonHttpMessageConverter.class,}, interceptors = CommonInterceptor.class)
public interface CommentApi extends RestClientSupport,
        RestClientRootUrl {
    // Each of the five query placeholders is filled from the method parameter with the same name.
    @Get("/api/comments?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}&targetId={targetId}&targetType={targetType}")
    ResponsePagerList<WebComment> getComments(String endTime,
                                              int pageNumber,
                                              int pageSize,
                                              int targetId,
                                              byte targetType);

    // The form object becomes the request body, encoded by one of the configured converters.
    @Post("/api/comments")
    Response postComment(CommentForm form);
}
