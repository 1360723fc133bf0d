/*
 * Rounds half up at two places: 12.125, which is exact in binary, gives "12.13". The decimal
 * separator follows the default locale.
 */
package best.sometimes.presentation.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money text with at most two decimals and no trailing zeros: 98.0 gives "98", 12.5 gives "12.5".
 */
public class DoubleFormatUtils {

    public static String format(double value) {
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
