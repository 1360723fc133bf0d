/*
 * Handles exceptions from REST clients that use this handler. A client error with status 401 logs
 * the user out and opens the login screen as a new task. Any other exception is not an
 * HttpClientErrorException; it is logged, and a fixed network-failure toast is shown on the UI
 * thread. Every exception's stack trace is printed first.
 */
package best.sometimes.data.net;

import android.content.Context;
import android.content.Intent;

import best.sometimes.presentation.AppData;
import best.sometimes.presentation.EventBus;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.activity.LoginActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.web.client.HttpClientErrorException;

/**
 * Not a singleton, so each injection point gets its own handler.
 */
@EBean
public class CommonErrorHandler implements RestErrorHandler {
    @App
    AppData appData;
    @Bean
    EventBus bus;
    @RootContext
    Context context;

    /**
     * Runs when the views are ready and registers this handler on the event bus.
     */
    @AfterViews
    public void afterViews() {
        bus.register(this);
    }


    /**
     * Must run on the UI thread, because a toast cannot be shown from a network thread.
     * CommonErrorHandler_ posts it to the main looper.
     */
    @UiThread
    public void showErrorMessage() {
        ToastUtils.with(appData).showShort("网络异常,请求失败");
    }

    @Override
    public void onRestClientExceptionThrown(NestedRuntimeException e) {
        e.printStackTrace();

        // A client error other than 401 gets only the stack trace: no toast and no logout.
        if (e instanceof HttpClientErrorException) {
            // an unauthorized response ends the session and sends the user to login
            if (((HttpClientErrorException) e).getStatusCode().toString()
                    .equals("401")) {
                AppData.logout();
                // The login screen is opened through ClassUtils.getAAClass rather than
                // LoginActivity directly. FLAG_ACTIVITY_NEW_TASK is needed because the context may
                // not be an Activity.
                Intent intent = new Intent(context, ClassUtils.getAAClass(LoginActivity.class));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            // Server errors, I/O failures and every other non-client exception reach this branch.
            LogUtils.e(e.getMessage());
            showErrorMessage();
        }
    }
}
