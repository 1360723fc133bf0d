// Stand-in for the Umeng push registrar: the device token, empty until push is enabled.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return PushAgent.registrationId;
    }
}
