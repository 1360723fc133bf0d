// Stand-in for the Umeng push SDK's message handler: the app overrides what it needs.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    // null asks for the default notification style
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
