/*
 * Tracks whether the app is being launched for the first time in its current build. The preference
 * key embeds the version name and code, so each new build reads an unset key and gets the default
 * true.
 */
package best.sometimes.presentation.view.common;

import android.content.Context;

import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.SystemUtils;

public class FlagStorageLogic {
    public static boolean isFirstLaunch(Context context) {
        return SharedPreferencesUtil.getBoolean(SP_KEY_IS_FIRST_LAUNCH(context), true);
    }

    public static String SP_KEY_IS_FIRST_LAUNCH(Context context) {
        return "SP_KEY_IS_FIRST_LAUNCH_"
                + SystemUtils.getVersionName(context) + "_"
                + SystemUtils.getVersionCode(context);
    }
}
