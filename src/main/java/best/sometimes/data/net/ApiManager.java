/*
 * Holds one shared instance of each REST client and configures them all in one pass. ApiManager_
 * first assigns every static client field, then calls afterInject. That runs init, which gives
 * each client its own newly built RestTemplate and then points every client's root URL at
 * Constants.BASE_URL. Because the client fields are static, every holder of an ApiManager reaches
 * the same configured clients. init must run only after the fields are assigned.
 */
package best.sometimes.data.net;

import best.sometimes.presentation.Constants;
import best.sometimes.presentation.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@EBean(scope = EBean.Scope.Singleton)
public class ApiManager {
    /**
     * Static, so the clients outlive any single ApiManager object. Whatever assigns them last
     * decides which instances the whole app uses.
     */
    @RestService
    public static SetMealApi setMealApi;
    @RestService
    public static OrderApi orderApi;
    @RestService
    public static LoginApi loginApi;
    @RestService
    public static UserApi userApi;
    @RestService
    public static ColumnApi columnApi;
    @RestService
    public static CommentApi commentApi;
    @RestService
    public static DiscoveryApi discoveryApi;
    @RestService
    public static SystemApi systemApi;
    @RestService
    public static RestaurantApi restaurantApi;
    @RestService
    public static NoteApi noteApi;
    @RestService
    public static ThemeApi themeApi;
    @RestService
    public static LikeApi likeApi;
    @RestService
    public static PaymentApi paymentApi;
    /**
     * The error handler is injected but never attached to any client in this class.
     */
    @Bean
    protected CommonErrorHandler errorHandler;

    /**
     * Runs once the client fields are filled. Calling init earlier would make the first
     * setRestTemplate throw a NullPointerException on a null field.
     */
    @AfterInject
    public void afterInject() {
        LogUtils.e("ApiManager afterInject");
        init();
    }

    /**
     * Each client gets a separate RestTemplate, so settings on one never leak into another.
     * Templates are set before root URLs, but the two steps are independent; both must follow
     * field assignment.
     */
    public void init() {
        setMealApi.setRestTemplate(createRestTemplate());
        orderApi.setRestTemplate(createRestTemplate());
        loginApi.setRestTemplate(createRestTemplate());
        userApi.setRestTemplate(createRestTemplate());
        columnApi.setRestTemplate(createRestTemplate());
        commentApi.setRestTemplate(createRestTemplate());
        discoveryApi.setRestTemplate(createRestTemplate());
        systemApi.setRestTemplate(createRestTemplate());
        restaurantApi.setRestTemplate(createRestTemplate());
        noteApi.setRestTemplate(createRestTemplate());
        themeApi.setRestTemplate(createRestTemplate());
        likeApi.setRestTemplate(createRestTemplate());
        paymentApi.setRestTemplate(createRestTemplate());
        // Sets every root URL, so each later call resolves against Constants.BASE_URL and not the
        // empty root a client starts with.
        resetDomain(Constants.BASE_URL);
    }

    /**
     * Builds a template with timeouts, the form, byte-array and Jackson converters, and
     * CommonInterceptor. It replaces the default template each client builds for itself.
     */
    private RestTemplate createRestTemplate() {
        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new CommonInterceptor());
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        // Read timeout is 15 × 1000 = 15000 ms and connect timeout is 6 × 1000 = 6000 ms. A slow
        // server fails after 15 s of silence; an unreachable one fails after 6 s.
        requestFactory.setReadTimeout(15 * 1000);
        requestFactory.setConnectTimeout(6 * 1000);
        final RestTemplate tpl = new RestTemplate(requestFactory);
        // These converters are appended after the template's defaults, so a default converter that
        // accepts a type is tried first.
        tpl.getMessageConverters()
                .add(new FormHttpMessageConverter());
        tpl.getMessageConverters()
                .add(new ByteArrayHttpMessageConverter());
        tpl.getMessageConverters()
                .add(new MappingJacksonHttpMessageConverter());
        // Replaces the interceptor list with one holding a fresh CommonInterceptor, so every
        // request from this template carries the common headers.
        tpl.setInterceptors(interceptors);
        return tpl;
    }

    // the given domain is ignored; every client is pointed at Constants.BASE_URL
    public void resetDomain(String domain) {
        resetDomain();
    }

    /**
     * Each client prepends its root URL to a path. For example, a BASE_URL root plus
     * "/api/columns" becomes the full request URL.
     */
    public void resetDomain() {
        setMealApi.setRootUrl(Constants.BASE_URL);
        orderApi.setRootUrl(Constants.BASE_URL);
        loginApi.setRootUrl(Constants.BASE_URL);
        userApi.setRootUrl(Constants.BASE_URL);
        columnApi.setRootUrl(Constants.BASE_URL);
        systemApi.setRootUrl(Constants.BASE_URL);
        commentApi.setRootUrl(Constants.BASE_URL);
        discoveryApi.setRootUrl(Constants.BASE_URL);
        restaurantApi.setRootUrl(Constants.BASE_URL);
        noteApi.setRootUrl(Constants.BASE_URL);
        themeApi.setRootUrl(Constants.BASE_URL);
        likeApi.setRootUrl(Constants.BASE_URL);
        paymentApi.setRootUrl(Constants.BASE_URL);
    }

}
