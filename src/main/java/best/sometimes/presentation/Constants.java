/*
 * Holds process-wide values: the server base address, screen size, weekday labels and builders for
 * share links assembled from stored preferences.
 */
package best.sometimes.presentation;

import best.sometimes.presentation.utils.SharedPreferencesUtil;

/**
 * App-wide settings and values.
 */
public class Constants {

    // 服务器地址，由系统属性sometimes.baseUrl设置
    public static final String BASE_URL =
            System.getProperty("sometimes.baseUrl", "http://127.0.0.1:18080");

    // 屏幕宽高（像素），主界面启动时设置
    public static int SCREEN_WIDTH;
    /**
     * Both read 0 before they are assigned, so sizes computed from them earlier come out as 0.
     */
    public static int SCREEN_HEIGHT;

    // 以周日开始，对应Calendar.DAY_OF_WEEK - 1
    public static final String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    // 邀请注册的分享链接：服务器域名 + 邀请页（均来自系统设置）+ 邀请码
    public static String getSharedInvitationLink(String invitationCode) {
        // Example: invitationCode ABC gives domain + page + ?invitationCode=ABC; the parts are
        // joined as stored, with no separator or encoding added.
        return SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_SERVER_DOMAIN")
                + SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_INVITATION_PAGE")
                + "?invitationCode=" + invitationCode;
    }

    // 套餐的分享链接：服务器域名 + 分享页（均来自系统设置）+ 套餐id，限时抢购的套餐带isLimit
    public static String getSetmealSharedLink(Integer setMealId, boolean isLimit) {
        // Example: id 12 with isLimit true ends in ?id=12&isLimit=true; with false it ends in
        // &isLimit=false.
        return SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_SERVER_DOMAIN")
                + SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_SHARE_PAGE")
                + "?id=" + setMealId + "&isLimit=" + isLimit;
    }
}
