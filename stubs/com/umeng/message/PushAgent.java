// Stand-in for the Umeng push SDK: keeps the app's handlers and aliases, and hands a test's notification tap to the click handler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;
import com.umeng.message.proguard.k;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    static String registrationId = "";

    private Context context;
    public boolean debugMode;
    public boolean enabled;
    public UmengMessageHandler messageHandler;
    public UmengNotificationClickHandler notificationClickHandler;
    // alias type -> aliases the device holds under it
    public final Map<String, List<String>> aliases = new HashMap<String, List<String>>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    // the agent getInstance made, or null before the app asked for one
    public static PushAgent current() {
        return instance;
    }

    // a tap on a notification that carried msg
    public static void simulateClick(UMessage msg) {
        instance.notificationClickHandler.dealWithCustomAction(instance.context, msg);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public void enable() {
        enabled = true;
        synchronized (PushAgent.class) {
            if (registrationId.length() == 0) {
                // In this stub a random id is made on the spot, whereas the Umeng push SDK gets
                // the device token from its server after enable.
                registrationId = UUID.randomUUID().toString().replace("-", "");
            }
        }
    }

    /**
     * In this stub the alias is only kept in the map and k.e is never thrown, whereas the Umeng
     * SDK sends it to its server.
     */
    public synchronized void addAlias(String alias, String type) throws k.e, JSONException {
        List<String> list = aliases.get(type);
        if (list == null) {
            list = new ArrayList<String>();
            aliases.put(type, list);
        }
        if (!list.contains(alias)) {
            list.add(alias);
        }
    }

    public synchronized void removeAlias(String alias, String type) throws k.e, JSONException {
        List<String> list = aliases.get(type);
        if (list != null) {
            list.remove(alias);
        }
    }
}
