/*
 * Turns accelerometer readings into shake events: whenever any axis exceeds the threshold, the
 * listener's action runs. It receives events only once it is registered with a SensorManager for
 * the accelerometer. vibrate gives a short buzz that can serve as feedback.
 */
package best.sometimes.presentation.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

/**
 * Accelerometer listener that reports a shake: any axis beyond about twice gravity.
 */
public class ShakeListenerUtils implements SensorEventListener {

    /**
     * Measured in m/s². At rest the axis pointing down already reads about 9.8, so only strong
     * motion goes past 19.
     */
    private static final float SHAKE_THRESHOLD = 19f;

    private Context context;
    private OnShakedLinstener onShakedLinstener;

    public ShakeListenerUtils(Context context) {
        this.context = context;
    }

    public void setOnShakedLinstener(OnShakedLinstener onShakedLinstener) {
        this.onShakedLinstener = onShakedLinstener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
                || Math.abs(values[2]) > SHAKE_THRESHOLD) {
            if (onShakedLinstener != null) {
                // Runs for every event over the threshold, so one shake can produce several calls
                // in a row.
                onShakedLinstener.action();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 300 ms; the app needs the VIBRATE permission.
        vibrator.vibrate(300);
    }

    public interface OnShakedLinstener {
        void action();
    }
}
