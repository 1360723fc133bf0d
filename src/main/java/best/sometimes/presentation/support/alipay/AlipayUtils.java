/*
 * Builds an Alipay mobile pay request on the client. getOrderInfo lays the order out as quoted
 * key="value" pairs joined by &. sign makes an RSA signature over exactly that text, and
 * getPayInfo appends the URL-encoded signature and its type. The text that is signed and the text
 * that is sent must be identical, so nothing may change orderInfo between signing and sending. The
 * notify address is read from stored system settings each time an order is built.
 */
package best.sometimes.presentation.support.alipay;

import android.util.Base64;

import best.sometimes.presentation.utils.SharedPreferencesUtil;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds the signed order string that the Alipay client pays.
 */
public class AlipayUtils {

    // 商户PID、收款账号与商户私钥（PKCS8，Base64），由签约时支付宝分配；不随代码保存
    public static final String PARTNER = "";
    public static final String SELLER = "";
    public static final String RSA_PRIVATE = "";

    /**
     * The order info followed by its RSA signature, in the key="value" form the client expects.
     * price is in yuan, e.g. "88.00".
     */
    public static String getPayInfo(String orderNo, String subject, String body, String price) {
        String orderInfo = getOrderInfo(orderNo, subject, body, price);
        String sign = sign(orderInfo);
        try {
            // Base64 output can contain +, / and =, which this form would read as separators or
            // spaces, so the signature is URL-encoded; for example, + becomes %2B. If encoding
            // throws, the raw signature is sent instead.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sign and sign_type are added after the signed fields and are not part of the signed
        // text.
        return orderInfo + "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
    }

    /**
     * Each value is inserted as given, without escaping, between double quotes. The field order
     * below is the order that is both signed and sent.
     */
    public static String getOrderInfo(String orderNo, String subject, String body, String price) {
        StringBuilder orderInfo = new StringBuilder();
        // 签约合作者身份ID
        orderInfo.append("partner=\"").append(PARTNER).append("\"");
        // 签约卖家支付宝账号
        orderInfo.append("&seller_id=\"").append(SELLER).append("\"");
        // 商户网站唯一订单号
        orderInfo.append("&out_trade_no=\"").append(orderNo).append("\"");
        // 商品名称
        orderInfo.append("&subject=\"").append(subject).append("\"");
        // 商品详情
        orderInfo.append("&body=\"").append(body).append("\"");
        // 商品金额
        orderInfo.append("&total_fee=\"").append(price).append("\"");
        // 服务器异步通知页面路径，来自系统设置
        orderInfo.append("&notify_url=\"").append(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_ALIPAY_CLIENT_URL")).append("\"");
        // 服务接口名称， 固定值
        orderInfo.append("&service=\"mobile.securitypay.pay\"");
        // 支付类型， 固定值
        orderInfo.append("&payment_type=\"1\"");
        // 参数编码， 固定值
        orderInfo.append("&_input_charset=\"utf-8\"");
        // 未付款交易的超时时间
        orderInfo.append("&it_b_pay=\"30m\"");
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo.append("&return_url=\"m.alipay.com\"");
        return orderInfo.toString();
    }

    /**
     * SHA1withRSA signature of content with the merchant key, Base64 encoded; empty when it cannot
     * be made (no key).
     */
    public static String sign(String content) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            // The bytes are taken as UTF-8 to match the _input_charset declared in the order text.
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, because a line break inside it would end up in
            // the pay string.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as key bytes that do not parse as PKCS8, is printed and then falls
            // through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
