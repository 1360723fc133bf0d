/*
 * Ties each fragment's lifetime to the injected EventBus, registering in onCreate and
 * unregistering in onDestroy. It also routes an ErrorBundle to NetErrorHandler, posted to the host
 * activity's UI thread, so subclasses can report errors from any thread.
 */
package best.sometimes.presentation.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import best.sometimes.data.net.NetErrorHandler;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.EventBus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * Base of the fragments: the shared bus (each fragment is registered with it while it lives) and
 * the common error handling.
 */
@EFragment
public abstract class BaseFragment extends Fragment {

    @Bean
    protected EventBus bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super keeps the fragment off the bus for the rest of its teardown.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Hands the error to NetErrorHandler on the host activity; nothing is shown once the fragment
     * has left its activity.
     */
    public void showError(final ErrorBundle errorBundle) {
        // The activity is read once and captured, so the posted task still has it if the fragment
        // detaches before the task runs.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetErrorHandler.handle(activity, errorBundle);
            }
        });
    }
}
