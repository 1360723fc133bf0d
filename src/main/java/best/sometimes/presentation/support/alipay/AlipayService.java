/*
 * Starts payments in two ways. handleGetAlipayUrl opens AlipayActivity for a payment url from the
 * server. alipayQuickPay runs the Alipay SDK PayTask off the main thread and maps its status
 * string to the callback back on the UI thread. Both need the activity field, which is filled from
 * the root context.
 */
package best.sometimes.presentation.support.alipay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.domain.repository.PayRepository;
import best.sometimes.presentation.utils.ClassUtils;

import com.alipay.sdk.app.PayTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class AlipayService {

    @RootContext
    Activity activity;

    @UiThread
    public void handleGetAlipayUrl(ResponseObject<String> responseObject) {
        // A null response is ignored. Otherwise the response's getResult() value becomes the url.
        if (responseObject == null) {
            return;
        }
        Intent intent = new Intent(activity, ClassUtils.getAAClass(AlipayActivity.class));
        // AlipayActivity reads the pay url from this extra
        intent.putExtra(AlipayActivity.INTENT_EXTRA_PARAM_PAY_URL, responseObject.getResult());
        activity.startActivity(intent);
    }

    @Background
    public void alipayQuickPay(String orderNo, String productName, String price, PayRepository.AlipayResultCallback cb) {
        // If PayTask reports no account, the callback fails at once on this background thread and
        // pay is never called.
        if(!checkAlipayAvalible()) {
            cb.onFailed("支付宝客户端未安装");
        }else {
            String payInfo = AlipayUtils.getPayInfo(orderNo, productName, " ", price);
            PayTask alipay = new PayTask(activity);
            // pay blocks until the SDK returns its result string, which is why this method runs in
            // the background.
            String result = alipay.pay(payInfo);
            handleAlipayQuickPay(result, cb);
        }
    }

    @UiThread
    public void handleAlipayQuickPay(String result, PayRepository.AlipayResultCallback cb) {
        PayResult payResult = new PayResult(result);
        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
        payResult.getResult();

        // TextUtils.equals treats a null status as unequal to both codes, so a missing status ends
        // in the failure branch.
        String resultStatus = payResult.getResultStatus();

        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
        if (TextUtils.equals(resultStatus, "9000")) {
            cb.onSuccess();
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            if (TextUtils.equals(resultStatus, "8000")) {
                // This case only shows a toast and calls neither onSuccess nor onFailed.
                Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

            } else {
                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                cb.onFailed("支付失败");

            }
        }
    }

    /**
     * check whether the device has authentication alipay account.
     */
    public boolean checkAlipayAvalible() {
        PayTask payTask = new PayTask(activity);
        return payTask.checkAccountIfExist();
    }

}
