/*
 * Adds the same set of headers to every outgoing request, then passes it down the interceptor
 * chain. Headers carry the user id and session token, device and OS details, network type, app
 * version, device id, and the last stored coordinates. Values are read from AppData,
 * SharedPreferences and Build at the moment each request is sent. It then logs the URI, the body,
 * the headers without the token, and the method.
 */
package best.sometimes.data.net;

import android.os.Build;

import best.sometimes.presentation.AppData;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.NetUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.SystemUtils;

import java.io.IOException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class CommonInterceptor implements ClientHttpRequestInterceptor {

    @Override
    public ClientHttpResponse intercept(HttpRequest
                                                request, byte[] data, ClientHttpRequestExecution execution) throws IOException {
        // Appending "" turns the user id into a String for the header value.
        request.getHeaders().set("USER_ID",
                AppData.getUserId_2()
                        + "");
        request.getHeaders().set("TOKEN",
                AppData.getUserToken());
        request.getHeaders().set("DEVICE", "android");
        // Joins the model and OS release with a space. Model "X" and release "9" give "X 9".
        request.getHeaders().set("SYSTEM_VERSION",
                Build.MODEL
                        + " " + Build.VERSION.RELEASE);
        // Sends the enum constant's name as the network header value.
        request.getHeaders().set("NETWORK", NetUtils.getConnectType(
                AppData.getContext()).name());
        request.getHeaders().set("APP_VERSION",
                SystemUtils.getVersionName(AppData.getContext()));
        request.getHeaders().set("DEVICE_ID",
                AppData.getDeviceId_2());
        // Coordinates come from SharedPreferences as strings and are sent with no parsing.
        request.getHeaders().set("latitude", SharedPreferencesUtil.getString
                ("SP_KEY_LATITUDE"));
        request.getHeaders().set("longitude", SharedPreferencesUtil
                .getString("SP_KEY_LONGITUDE"));
        LogUtils.e("request uri:" + request.getURI());
        // Decodes the body with the platform default charset. A GET with no body logs an empty
        // string.
        LogUtils.e("request data:" + new String(data));
        // the session token is kept out of the log
        HttpHeaders loggedHeaders = new HttpHeaders();
        // The headers are copied, so removing the token from the log copy leaves the real request
        // unchanged.
        loggedHeaders.putAll(request.getHeaders());
        loggedHeaders.remove("TOKEN");
        LogUtils.e("request header:" + loggedHeaders);
        LogUtils.e("request method:" + request.getMethod());
        // Headers must be set before this call, because execute sends the request as it stands.
        return execution.execute(request, data);
    }
}
