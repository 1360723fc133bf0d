/*
 * Parses the string the Alipay SDK returns after a payment into its status, memo and result
 * fields, and prints them back in the same form. All parsing happens once, in the constructor, and
 * the object is read-only afterwards.
 */
package best.sometimes.presentation.support.alipay;

import android.text.TextUtils;

/**
 * The result string of an Alipay payment, resultStatus={9000};memo={...};result={...}, split
 * into its three parts.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Parts without "={", or with no closing brace after it, are skipped, and keys other than
        // the three known ones are ignored. A key that never appears leaves its field null.
        // Example: "memo={}" gives start 4 and end 6, so the key is "memo" and the value is the
        // empty text.
        for (String resultParam : rawResult.split(";")) {
            // key={value}
            int start = resultParam.indexOf("={");
            int end = resultParam.lastIndexOf("}");
            if (start < 0 || end < start) {
                continue;
            }
            String key = resultParam.substring(0, start).trim();
            String value = resultParam.substring(start + 2, end);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
