/*
 * Single-field request body; orderNo is null until set and is sent as a string.
 */
package best.sometimes.presentation.model.form;

/**
 * The order number whose Alipay web pay URL is asked for.
 */
public class AlipayWapForm {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
