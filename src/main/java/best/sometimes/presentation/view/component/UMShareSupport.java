/*
 * Keeps one lazily created Umeng social service and, on each openshare call, registers a WeChat
 * friend handler and a moments handler, sets matching content for each, limits the board to those
 * two platforms and opens it. The service is shared, so content set by one call stays on it until
 * the next call replaces it.
 */
package best.sometimes.presentation.view.component;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Umeng share: one share controller for the app, and a share board for WeChat friends and
 * moments.
 */
public class UMShareSupport {

    /**
     * Key the service is requested under; getShareController always passes this same one.
     */
    private static final String DESCRIPTOR = "com.umeng.share";

    // 微信开放平台分配的 AppID 与 AppSecret
    public static final String WX_APP_ID = "";
    public static final String WX_APP_SECRET = "";

    private static UMSocialService mController;

    /**
     * Created on the first call and kept in the static field; later calls return the same
     * instance.
     */
    public static UMSocialService getShareController() {
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
        }
        return mController;
    }

    /**
     * Opens the share board with the same picture, title, text and link for both WeChat
     * platforms.
     */
    public static void openshare(Activity activity, UMImage image, String title, String content, String url) {
        UMSocialService controller = getShareController();

        // 微信好友
        UMWXHandler wxHandler = new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET);
        // Registers the friend handler with the SDK so the board can offer it.
        wxHandler.addToSocialSDK();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(title);
        weixinContent.setShareContent(content);
        weixinContent.setTargetUrl(url);
        weixinContent.setShareImage(image);
        // Friend and moments content are set separately, each as its own content type.
        controller.setShareMedia(weixinContent);

        // 微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET);
        // setToCircle marks this second handler for moments, setting it apart from the friend
        // handler above.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setTitle(title);
        circleContent.setShareContent(content);
        circleContent.setTargetUrl(url);
        circleContent.setShareImage(image);
        controller.setShareMedia(circleContent);

        // Limits the board to the two WeChat targets registered above.
        controller.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        controller.openShare(activity, false);
    }
}
