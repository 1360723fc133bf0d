// Stand-in for the Umeng share SDK's WeChat platform: records the WeChat platforms the app adds.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class UMWXHandler {

    public static final List<SHARE_MEDIA> added = new ArrayList<SHARE_MEDIA>();

    public final String appId;
    public final String appSecret;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    /**
     * In this stub the platform is only recorded in added, whereas the Umeng SDK also puts it on
     * the share board.
     */
    public void addToSocialSDK() {
        SHARE_MEDIA platform = toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
        if (!added.contains(platform)) {
            added.add(platform);
        }
    }
}
