/*
 * Declares the user profile endpoints: read a user's profile, replace it from a form with PUT, and
 * upload an avatar as a multipart POST. All three return the same profile wrapper and use the same
 * converters and CommonInterceptor as the theme client.
 */
package best.sometimes.data.net;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.form.UserProfileForm;
import best.sometimes.presentation.model.vo.UserVOMyProfile;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Put;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.util.MultiValueMap;

@Rest(converters = {ByteArrayHttpMessageConverter.class, FormHttpMessageConverter.class, MappingJacksonHttpMessageConverter.class}, interceptors = CommonInterceptor.class)
public interface UserApi extends RestClientSupport, RestClientRootUrl {

    @Get("/api/users/{userId}/profile")
    ResponseObject<UserVOMyProfile> getMyProfile(Integer userId);

    // userId fills the path, and the second parameter, which no placeholder names, is sent as the
    // request body.
    @Put("/api/users/{userId}/profile")
    ResponseObject<UserVOMyProfile> updateMyProfile(Integer userId, UserProfileForm userProfileForm);

    // Content-Type:multipart/form-data
    @Post("/api/users/avatar")
    ResponseObject<UserVOMyProfile> updateAvatar(MultiValueMap<String, Object> multiValueMap);

}
