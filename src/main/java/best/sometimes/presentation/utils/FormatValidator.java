/*
 * Checks whether a text has the form of a mobile number.
 */
package best.sometimes.presentation.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class FormatValidator {

    // A mainland mobile number: 11 digits starting with 1 and then 3 to 9.
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        // matches() requires the whole text to fit the pattern. A null phone throws
        // NullPointerException.
        return PHONE.matcher(phone).matches();
    }
}
