// Stand-in for the Umeng share SDK's single-sign-on handler: takes back the result of a platform's login screen.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
