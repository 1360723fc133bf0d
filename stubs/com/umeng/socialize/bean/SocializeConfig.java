// Stand-in for the Umeng share SDK's settings: the platforms on the share board.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

    public final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms.clear();
        this.platforms.addAll(Arrays.asList(platforms));
    }

    // the WeChat platforms answer through WeChat itself, so no activity result belongs to a sign-in here
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
