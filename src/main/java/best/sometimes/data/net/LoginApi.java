/*
 * Declares the account calls: voice and SMS code requests by phone and type, password reset,
 * login, registration and a customer-service request. Login and register return the user inside a
 * ResponseObject<UserVO>, and the other calls return a plain Response.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.form.CallCustomerServiceForm;
import best.sometimes.presentation.model.form.LoginForm;
import best.sometimes.presentation.model.form.RegisterForm;
import best.sometimes.presentation.model.form.ResetPasswordForm;
import best.sometimes.presentation.model.vo.UserVO;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

@Rest(converters = {ByteArrayHttpMessageConverter.class, FormHttpMessageConverter.class, MappingJacksonHttpMessageConverter.class}, interceptors = CommonInterceptor.class)
public interface LoginApi extends RestClientSupport, RestClientRootUrl {

    // phone and type fill the query placeholders by name, so both go into the URL and the GET
    // carries no body.
    @Get("/api/system/code/voice?phone={phone}&type={type}")
    Response getVoiceCode(String phone, int type);

    @Get("/api/system/code?phone={phone}&type={type}")
    Response getSmsCode(String phone, int type);

    @Post("/api/users/password/reset")
    Response resetPassword(ResetPasswordForm form);

    // Each @Post form parameter becomes the request body, which one of the converters listed on
    // @Rest writes.
    @Post("/api/users/session")
    ResponseObject<UserVO> login(LoginForm form);

    @Post("/api//users")
    ResponseObject<UserVO> register(RegisterForm form);

    @Post("/api/common/help")
    Response callCustomerService(CallCustomerServiceForm form);
}
