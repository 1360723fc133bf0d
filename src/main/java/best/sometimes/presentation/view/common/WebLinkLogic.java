/*
 * Tags URLs as opened from the app, adding user id and token when logged in. Routes custom-scheme
 * links to JumpLogic and loads all others in the web view.
 */
package best.sometimes.presentation.view.common;

import android.content.Context;
import android.webkit.WebView;

import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.AdvertisingVO;

import com.alibaba.fastjson.JSON;

public class WebLinkLogic {
    public static String addParams(Context context, String url) {
        String params = "";
        if (AppData.isLogin()) {
            params = "&ts_userId=" + AppData.getUserId_2() + "&ts_token=" + AppData.getUserToken();
        }
        // Uses "&" when a query string already exists and "?" otherwise. params starts with "&"
        // itself.
        if (url.indexOf("?") != -1) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        return url + "ts_from=app" + params;
    }

    public static void handleLink(Context context, WebView wv, String link) {
        if (link.toLowerCase().startsWith("sometimes://")) {
            int slashIndex = link.indexOf("/");
            String json = link.substring(slashIndex + 2);
            AdvertisingVO advertisingVO = JSON.parseObject(json, AdvertisingVO.class);
            JumpLogic.customJump(context, advertisingVO);
        } else {
            wv.loadUrl(link);
        }
    }
}
