/*
 * Declares the discovery endpoints: a paged list of discovery items, one item by id, and the index
 * data. DiscoveryApi_ implements each as a GET joined to its root URL, with the listed converters
 * and CommonInterceptor headers.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.model.vo.IndexVO;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

@Rest(converters = {ByteArrayHttpMessageConverter.class,
        FormHttpMessageConverter.class,
        MappingJacksonHttpMessageConverter.class,}, interceptors = CommonInterceptor.class)
public interface DiscoveryApi extends RestClientSupport, RestClientRootUrl {

    // Paging uses the end time, page number and size as query variables, filled from the
    // parameters with the same names.
    @Get("/api/discoverys?endTime={endTime}&pageNumber={pageNumber}&pageSize={pageSize}")
    ResponsePagerList<DiscoveryListVO> getDiscoveryList(String endTime, int pageNumber, int pageSize);

    // {id} in the path is filled from the id parameter.
    @Get("/api/discoverys/{id}")
    ResponseObject<DiscoveryListVO> getEventDetail(int id);

    // Takes no parameters and returns a single IndexVO wrapped in a ResponseObject.
    @Get("/api/index")
    ResponseObject<IndexVO> getIndexData();

}
