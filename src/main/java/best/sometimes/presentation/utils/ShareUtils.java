/*
 * Hands the share to UMShareSupport.openshare unchanged, except that the image moves ahead of the
 * title, text and link in the argument order.
 */
package best.sometimes.presentation.utils;

import android.app.Activity;

import best.sometimes.presentation.view.component.UMShareSupport;

import com.umeng.socialize.media.UMImage;

/**
 * Shares a page to WeChat friends or moments through the Umeng share board.
 */
public class ShareUtils {

    public static void shareWechat(Activity activity, String title, String content, UMImage image, String url) {
        UMShareSupport.openshare(activity, image, title, content, url);
    }
}
