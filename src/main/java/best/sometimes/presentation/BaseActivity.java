/*
 * Gives each screen one bus subscription that lasts from onCreate to onDestroy, a fragment-adding
 * helper and error display. Because register and unregister pair up, subscriber methods get events
 * only while the activity exists; showError moves error handling onto the main thread, where the
 * handler's toast or dialog must be shown.
 */
package best.sometimes.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import best.sometimes.data.net.NetErrorHandler;
import best.sometimes.domain.exception.ErrorBundle;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Base of every activity: the shared bus (each activity is registered with it while it lives),
 * the activity and context references, and the common error handling.
 */
@EActivity
public abstract class BaseActivity extends FragmentActivity {

    @Bean
    public EventBus bus;

    /**
     * Same object as this, usable from anonymous classes where this means the inner object.
     */
    protected Activity mActivity = this;
    protected Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bus must be injected before this runs, or register throws on null.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so no event reaches an activity being torn down.
        bus.unregister(this);
        super.onDestroy();
    }

    /** Puts the fragment into the container with this id. */
    protected void addFragment(int containerViewId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }

    public abstract void afterInject();

    public abstract void afterViews();

    /**
     * Hands the error to NetErrorHandler (toast, dialog, or login for a 401, whose result comes
     * back here). Presenters call this from background threads, so it runs on the main thread.
     */
    public void showError(final ErrorBundle errorBundle) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetErrorHandler.handle(mActivity, errorBundle);
            }
        });
    }
}
