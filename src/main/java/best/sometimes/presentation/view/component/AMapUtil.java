/*
 * Formats a millisecond time in the device's default time zone; a new formatter on each call keeps
 * it usable from any thread.
 */
package best.sometimes.presentation.view.component;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for showing AMap location data.
 */
public class AMapUtil {

    // 定位时间（毫秒）转为 yyyy-MM-dd HH:mm:ss
    public static String convertToTime(long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return df.format(new Date(time));
    }
}
