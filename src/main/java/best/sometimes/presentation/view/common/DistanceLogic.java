/*
 * Computes the straight-line distance from the last stored device location to a given point and
 * formats it as a label suffix. The stored latitude and longitude are read as strings from shared
 * preferences, so either one missing yields an empty string.
 */
package best.sometimes.presentation.view.common;

import android.text.TextUtils;

import best.sometimes.presentation.utils.SharedPreferencesUtil;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.math.BigDecimal;

public class DistanceLogic {
    /**
     * Returns "" when lat or lng is null or no location is stored. Otherwise meters become
     * kilometers, rounded half-up to one decimal: 1250 m gives 1.25, then " · 1.3km".
     */
    public static String getDistance(Double lat, Double lng) {
        String distance = "";
        if (lat != null && lng != null) {
            String latitude = SharedPreferencesUtil
                    .getString("SP_KEY_LATITUDE");
            String longitude = SharedPreferencesUtil
                    .getString("SP_KEY_LONGITUDE");

            if (!TextUtils.isEmpty(latitude)
                    && !TextUtils.isEmpty(longitude)) {
                LatLng start = new LatLng(Double.parseDouble(latitude),
                        Double.parseDouble(longitude));
                LatLng end = new LatLng(lat,
                        lng);
                float line = AMapUtils.calculateLineDistance(start, end);
                distance = " · " + new BigDecimal(line / 1000).setScale(1,
                        BigDecimal.ROUND_HALF_UP) + "km";
            }
        }
        return distance;
    }
}
