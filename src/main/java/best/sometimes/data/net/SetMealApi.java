/*
 * Declares two GETs on the articles resource. One fetches a set-meal detail by id with an isLimit
 * flag, and the other fetches a paged list from the indexArticles path filtered by end time.
 * Placeholders bind to the parameters of the same name, and SetMealApi_ carries out both calls
 * with a RestTemplate.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.model.vo.SetMealDetailVO;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

@Rest(converters = { ByteArrayHttpMessageConverter.class,
        FormHttpMessageConverter.class,
        MappingJacksonHttpMessageConverter.class }, interceptors = { CommonInterceptor.class })
public interface SetMealApi extends RestClientSupport, RestClientRootUrl {

    // When setMealId is not null, Integer.toString yields only digits and an optional minus sign,
    // so this path never expands to the literal /api/articles/indexArticles used below.
    @Get("/api/articles/{setMealId}?isLimit={isLimit}")
    public ResponseObject<SetMealDetailVO> getActivityDetail(
            Integer setMealId, boolean isLimit);

    @Get("/api/articles/indexArticles?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}")
    public ResponsePagerList<ArticleVOList> getActivities(String endTime,
            int pageNumber, int pageSize);
}
