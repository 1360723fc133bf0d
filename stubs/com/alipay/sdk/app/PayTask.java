// Stand-in for the Alipay SDK's payment call: answers unpaid (6001) unless a test has set it paid; records each order it is asked to pay.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTask {

    private static volatile boolean paid;
    public static final List<String> payInfos = Collections.synchronizedList(new ArrayList<String>());

    public PayTask(Activity activity) {
    }

    // for tests only: whether the next payments succeed
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    // the device has an Alipay account
    public boolean checkAccountIfExist() {
        // Always true in this stub, whereas the Alipay SDK checks the device for an Alipay
        // account.
        return true;
    }

    public String pay(String payInfo) {
        payInfos.add(payInfo);
        if (paid) {
            return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
