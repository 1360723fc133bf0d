/*
 * Asks AMap's network provider for location updates. On the first callback it writes latitude and
 * longitude as decimal strings into shared preferences, then stops the updates and releases the
 * manager. The method returns at once, and the values appear later when the callback runs; until
 * then, the stored values are whatever was saved before.
 */
package best.sometimes.presentation.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;

/**
 * Takes one location fix and keeps it as SP_KEY_LATITUDE / SP_KEY_LONGITUDE, which requests and
 * distances read.
 */
public class LocationUtils {

    public static void saveMyLocation(Context context) {
        final LocationManagerProxy locationManager = LocationManagerProxy.getInstance(context);
        // 2000 and 10 are the minimum time in milliseconds and the minimum distance in metres
        // between updates. They matter little here, because the first update ends the listening.
        locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000, 10,
                new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        // A null location saves nothing, but the steps below still stop the
                        // updates, so that callback ends the listening with nothing saved.
                        if (location != null) {
                            // Stored with String.valueOf, so a latitude of 31.5 is kept as "31.5";
                            // readers must parse it back into a number.
                            SharedPreferencesUtil.putString("SP_KEY_LATITUDE", String.valueOf(location.getLatitude()));
                            SharedPreferencesUtil.putString("SP_KEY_LONGITUDE", String.valueOf(location.getLongitude()));
                        }
                        // One fix is enough.
                        locationManager.removeUpdates(this);
                        locationManager.destory();
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                });
    }
}
