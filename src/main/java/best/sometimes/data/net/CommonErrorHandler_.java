/*
 * Supplies CommonErrorHandler's collaborators and moves its UI work to the main thread.
 * getInstance_ makes a new handler on every call and runs init_. init_ fills the app data, context
 * and event bus, then registers for view-change callbacks. Those callbacks trigger afterViews,
 * which registers on the bus.
 */
package best.sometimes.data.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import best.sometimes.presentation.AppData_;
import best.sometimes.presentation.EventBus_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonErrorHandler_ extends CommonErrorHandler implements OnViewChangedListener {
    private Context context_;
    /**
     * Bound to the main looper, so a Runnable posted here runs on the UI thread whatever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private CommonErrorHandler_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new object on every call; nothing is cached.
     */
    public static CommonErrorHandler_ getInstance_(Context context) {
        return new CommonErrorHandler_(context);
    }

    private void init_() {
        appData = AppData_.getInstance();
        context = context_;
        bus = EventBus_.getInstance_(context_);
        // Registers with the notifier current at the time. ApiManager_ clears that notifier while
        // it builds its handler.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Changes the context and runs init_ again, which refreshes every injected field and registers
     * once more.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

    /**
     * A network thread can call this; posting defers the toast to the UI thread.
     */
    public void showErrorMessage() {
        handler_.post(new Runnable() {
            public void run() {
                CommonErrorHandler_.super.showErrorMessage();
            }
        });
    }
}
