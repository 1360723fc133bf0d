/*
 * Wraps a single otto Bus shared app-wide; posts from any thread end up delivered on the main
 * thread, while register and unregister pass straight through and so must be called there, since a
 * default Bus checks for the main thread.
 */
package best.sometimes.presentation;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import org.androidannotations.annotations.EBean;

/**
 * App-wide otto bus. Events posted off the main thread are handed to the main thread, where
 * otto delivers them.
 */
@EBean(scope = EBean.Scope.Singleton)
public class EventBus {

    private final Bus bus = new Bus();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void register(Object object) {
        bus.register(object);
    }

    public void unregister(Object object) {
        bus.unregister(object);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            // Delivery is deferred, so post returns before subscribers run.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}
