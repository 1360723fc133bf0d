/*
 * Declares the like and unlike REST calls. like posts a PraiseForm and reads back a ResponseObject
 * around a PraiseVO, and unlike sends a DELETE. LikeApi_ installs the converters and the
 * CommonInterceptor listed on @Rest into its RestTemplate.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.form.PraiseForm;
import best.sometimes.presentation.model.vo.PraiseVO;

import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

@Rest(converters = {ByteArrayHttpMessageConverter.class, FormHttpMessageConverter.class, MappingJacksonHttpMessageConverter.class}, interceptors = CommonInterceptor.class)
public interface LikeApi extends RestClientSupport, RestClientRootUrl {

    @Post("/api/praises")
    ResponseObject<PraiseVO> like(PraiseForm form);

    // The id parameter fills the {id} path segment, so this call sends no request body.
    @Delete("/api/praises/{id}")
    Response unlike(Integer id);
}
