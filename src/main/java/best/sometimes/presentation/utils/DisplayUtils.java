/*
 * Converts dp to pixels. Adding 0.5 before truncating rounds to the nearest pixel; for example,
 * 3dp at density 1.5 gives 5.
 */
package best.sometimes.presentation.utils;

import android.content.Context;

/**
 * dp to pixels on the device's screen.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
