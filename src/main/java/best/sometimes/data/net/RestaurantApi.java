/*
 * Declares two GET calls for restaurants: a paged list filtered by an end time, and a detail
 * lookup by id. Each {name} placeholder is bound to the method parameter of the same name, and
 * RestaurantApi_ sends the requests with a RestTemplate.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.model.vo.RestaurantVO;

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
public interface RestaurantApi extends RestClientSupport, RestClientRootUrl {

    // The parameters are in a different order from the placeholders. Binding is by name, so
    // reordering either one leaves the URL unchanged.
    @Get("/api/restaurants?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}")
    public ResponsePagerList<RestaurantVO> getRestaurants(
            String endTime, int pageNumber, int pageSize);

    @Get("/api/restaurants/{id}")
    public ResponseObject<RestaurantDetailVO> getRestaurantDetail(int id);
}
