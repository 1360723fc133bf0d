/*
 * Declares the theme endpoints of the REST client: a paged list of themes bounded by an end time,
 * and one theme's detail by id. The @Rest annotation registers byte, form and JSON converters plus
 * CommonInterceptor, and ThemeApi_ carries out these calls over a RestTemplate.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.model.vo.ThemeVO;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

@Rest(converters = {ByteArrayHttpMessageConverter.class, FormHttpMessageConverter.class, MappingJacksonHttpMessageConverter.class}, interceptors = CommonInterceptor.class)
public interface ThemeApi extends RestClientSupport, RestClientRootUrl {


    // Each placeholder is filled from the method parameter of the same name, so renaming a
    // parameter or a placeholder breaks URL expansion.
    @Get("/api/themes?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}")
    ResponsePagerList<ThemeListVO> getThemes(String endTime, int pageNumber, int pageSize);

    // The int id is expanded straight into the path segment.
    @Get("/api/themes/{id}")
    ResponseObject<ThemeVO> getThemeDetail(int id);



}
