/*
 * Classifies the active network as Wi-Fi, mobile or none.
 */
package best.sometimes.presentation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on now.
 */
public class NetUtils {

    public enum ConnectType {
        WIFI, GPRS, NONE
    }

    public static ConnectType getConnectType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as NONE.
        if (info == null || !info.isConnected()) {
            return ConnectType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Every mobile connection is reported as GPRS, whatever its generation.
            return ConnectType.GPRS;
        }
        // Other network types, such as Ethernet or Bluetooth, also come out as NONE.
        return ConnectType.NONE;
    }
}
