/*
 * Records one step in an order's refund history: a status code, a time string and a message.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 一条退款记录
@JsonIgnoreProperties(ignoreUnknown = true)
public class RefundInfo implements Serializable {
    /**
     * The setter accepts any Byte, or null; values outside the listed codes are stored without
     * complaint.
     */
    private Byte refundStatus;  //1申请退款 2审核通过 3退款成功 4退款失败
    /**
     * Preformatted text; no date parsing happens here.
     */
    private String time;  //时间
    private String message;  //说明

    public Byte getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Byte refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
