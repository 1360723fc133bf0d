/*
 * Makes the network request for a Ping++ charge off the main thread, then switches back to the
 * main thread to either report an error or report success and open the SDK's payment activity. The
 * callback therefore always runs on the main thread, and at most one of its methods runs per pay
 * call. @EBean makes AndroidAnnotations generate the PingppPaySupport_ subclass that does these
 * thread switches, so instances must come from that subclass.
 */
package best.sometimes.presentation.support.pingpp;

import android.app.Activity;
import android.content.Intent;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.form.PingppForm;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.pingplusplus.android.PaymentActivity;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.web.client.HttpClientErrorException;

/**
 * WeChat pay through Ping++: the server makes a charge for the order, then the SDK's payment screen
 * pays it and the outcome comes back to the caller's onActivityResult under its request code, as
 * extra "pay_result" ("success", or "cancel" when not paid).
 */
@EBean
public class PingppPaySupport {

    public interface PayCallback {
        // 已取得支付凭据，支付结果另由 onActivityResult 返回
        void onSuccess();

        /**
         * Receives an ErrorBundle that holds the server's return code, the HTTP status, or
         * NETWORK_ERR.
         */
        void onError(ErrorBundle errorBundle);
    }

    /**
     * Through the generated subclass this runs on a background thread, so the blocking API call
     * does not hold up the UI.
     */
    @Background
    public void pay(Activity activity, int requestCode, PingppForm pingppForm, PayCallback cb) {
        try {
            ResponseObject<Object> responseObject = ApiManager.paymentApi.getPingppCharge(pingppForm);
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                // Return code 0 means the server made the charge. Its result object is turned back
                // into JSON text because the payment activity takes the charge as a string extra.
                if (responseObject.getReturnCode() == 0) {
                    handleCharge(activity, requestCode, JSON.toJSONString(responseObject.getResult()), cb);
                } else {
                    handleError(new ErrorBundle(responseObject), cb);
                }
            }
        } catch (HttpClientErrorException hc) {
            LogUtils.e(hc.getMessage(), hc);
            // The HTTP status text becomes the error code; for example, a 404 response gives
            // ErrorBundle(404).
            handleError(new ErrorBundle(Integer.parseInt(hc.getStatusCode().toString())), cb);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            // Any other exception is reported as a network error.
            handleError(new ErrorBundle(ErrorBundle.NETWORK_ERR), cb);
        }
    }

    @UiThread
    void handleCharge(Activity activity, int requestCode, String charge, PayCallback cb) {
        cb.onSuccess();
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, requestCode);
    }

    @UiThread
    void handleError(ErrorBundle errorBundle, PayCallback cb) {
        cb.onError(errorBundle);
    }
}
