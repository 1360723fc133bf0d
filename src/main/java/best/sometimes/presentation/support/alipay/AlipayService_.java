/*
 * Supplies the threading and injection for AlipayService. The activity comes from the context
 * given to getInstance_ or rebind. UI-thread methods are posted to a main-looper Handler, and
 * alipayQuickPay is submitted to BackgroundExecutor. A quick pay therefore runs pay on a worker
 * thread, and its call to handleAlipayQuickPay returns to the main thread through the override
 * below.
 */
package best.sometimes.presentation.support.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.domain.repository.PayRepository;

import org.androidannotations.api.BackgroundExecutor;

public final class AlipayService_
        extends AlipayService
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private AlipayService_(Context context) {
        context_ = context;
        init_();
    }

    public static AlipayService_ getInstance_(Context context) {
        return new AlipayService_(context);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            // With a non-Activity context, only a warning is logged and activity keeps its
            // previous value, which is null on first construction.
            activity = (Activity) context_;
        } else {
            Log.w("AlipayService_", "Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void handleGetAlipayUrl(final ResponseObject<String> responseObject) {
        // The work is posted even when the caller is already on the main thread, so it runs on a
        // later loop turn rather than inside this call.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                AlipayService_.super.handleGetAlipayUrl(responseObject);
            }
        });
    }

    @Override
    public void handleAlipayQuickPay(final String result, final PayRepository.AlipayResultCallback cb) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                AlipayService_.super.handleAlipayQuickPay(result, cb);
            }
        });
    }

    @Override
    public void alipayQuickPay(final String orderNo, final String productName, final String price, final PayRepository.AlipayResultCallback cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AlipayService_.super.alipayQuickPay(orderNo, productName, price, cb);
                } catch (Throwable e) {
                    // Anything thrown by the payment flow is handed to the default uncaught
                    // exception handler from the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
