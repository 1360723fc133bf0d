/*
 * Wraps android.util.Log so that each line's tag shows where it was logged, read from the current
 * stack. The public allow flags can be changed at run time to silence a level. A disabled level
 * returns before the stack is walked, so it costs almost nothing.
 */
package best.sometimes.presentation.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Logging switched per level; the tag names the calling class, method and line.
 */
public class LogUtils {

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWTF = true;

    /**
     * Must be called directly from a LogUtils logging method. Calling it from anywhere else, or
     * through another wrapper, makes index 2 point at the wrong frame.
     */
    private static String generateTag() {
        // [0] is this method, [1] the LogUtils method, [2] its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        // Keeps only the simple name after the last dot; for a nested class the $ part remains.
        className = className.substring(className.lastIndexOf('.') + 1);
        return String.format(Locale.US, "%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
    }

    public static void d(String content) {
        if (!allowD) return;
        // String.valueOf turns null into the text "null", so a null content still logs a line.
        Log.d(generateTag(), String.valueOf(content));
    }

    public static void i(String content) {
        if (!allowI) return;
        Log.i(generateTag(), String.valueOf(content));
    }

    public static void e(Object content) {
        if (!allowE) return;
        Log.e(generateTag(), String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        if (!allowE) return;
        Log.e(generateTag(), String.valueOf(content), tr);
    }
}
