/*
 * Declares four GETs with no parameters, each returning a list wrapper: a rules list of strings,
 * home-page advertisements, avatar photos and system configuration entries. The avatar call sits
 * under the users path rather than the system path. SystemApi_ carries all four out with a
 * RestTemplate.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.SysConfigVO;
import best.sometimes.presentation.model.vo.SystemPhoto;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * These are the same three converters and the same interceptor that SystemApi_'s constructor
 * installs, in the same order.
 */
@Rest(converters = { ByteArrayHttpMessageConverter.class,
        FormHttpMessageConverter.class,
        MappingJacksonHttpMessageConverter.class }, interceptors = { CommonInterceptor.class })
public interface SystemApi extends RestClientSupport, RestClientRootUrl {

    @Get("/api/system/rules/beans")
    public ResponseList<String> getBeansRule();

    @Get("/api/advertisings")
    public ResponseList<AdvertisingVO> getHomePageAds();

    @Get("/api/users/avatars")
    public ResponseList<SystemPhoto> getSystemPhotos();

    @Get("/api/system/configs")
    public ResponseList<SysConfigVO> getSystemConfigs();
}
