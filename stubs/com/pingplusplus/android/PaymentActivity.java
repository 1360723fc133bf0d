// Stand-in for the Ping++ SDK's payment screen: takes the charge and answers at once with "pay_result", unpaid ("cancel") unless a test has set it paid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "EXTRA_CHARGE";
    private static volatile boolean paid;

    // for tests only: whether the next payments succeed
    public static void setPaid(boolean paid) {
        PaymentActivity.paid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        // In this stub the charge extra is never read, whereas Ping++ pays through the channel the
        // charge names before answering.
        result.putExtra("pay_result", paid ? "success" : "cancel");
        setResult(RESULT_OK, result);
        finish();
    }
}
