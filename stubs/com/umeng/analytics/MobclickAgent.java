// Stand-in for the Umeng analytics SDK: records what it is asked.
package com.umeng.analytics;

public class MobclickAgent {

    public static boolean debugMode;
    public static boolean catchUncaughtExceptions = true;

    public static void setDebugMode(boolean debugMode) {
        MobclickAgent.debugMode = debugMode;
    }

    public static void setCatchUncaughtExceptions(boolean catchUncaughtExceptions) {
        MobclickAgent.catchUncaughtExceptions = catchUncaughtExceptions;
    }
}
