/*
 * Each call builds a new SimpleDateFormat, because instances keep mutable state and must not be
 * shared between threads. Formatting and parsing use the device's default locale and time zone.
 */
package best.sometimes.presentation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text in the formats the server and the screens use. A parse failure gives null.
 */
public class DateUtils {

    public static String formatyyyyMMdd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatMdHHmm(Date date) {
        return new SimpleDateFormat("M月d日 HH:mm").format(date);
    }

    public static String formatHHmmss(Date date) {
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }

    public static Date parseyyyyMMdd(String text) {
        return parse("yyyy-MM-dd", text);
    }

    /**
     * The returned Date carries only the time of day; its date part is the epoch day.
     */
    public static Date parseHHmm(String text) {
        return parse("HH:mm", text);
    }

    private static Date parse(String pattern, String text) {
        try {
            // Parsing is lenient, so out-of-range fields roll over instead of failing, and text
            // after the matched pattern is ignored. A null text throws rather than returning null.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
