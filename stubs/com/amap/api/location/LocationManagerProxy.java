// Stand-in for the AMap location SDK: one fix per request, on the main looper, at System properties sometimes.latitude/longitude (default central Shanghai).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * In this stub, minTime and minDistance are ignored and one fix is posted, whereas the AMap
     * SDK repeats fixes at those intervals until removeUpdates.
     */
    public void requestLocationUpdates(final String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                pending.remove(listener);
                AMapLocation location = new AMapLocation(provider);
                location.setLatitude(Double.parseDouble(System.getProperty("sometimes.latitude", "31.230416")));
                location.setLongitude(Double.parseDouble(System.getProperty("sometimes.longitude", "121.473701")));
                location.setTime(System.currentTimeMillis());
                listener.onLocationChanged(location);
            }
        };
        removeUpdates(listener);
        pending.put(listener, fix);
        handler.post(fix);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable fix = pending.remove(listener);
        if (fix != null) {
            handler.removeCallbacks(fix);
        }
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        pending.clear();
    }
}
