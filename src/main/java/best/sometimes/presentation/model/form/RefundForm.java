/*
 * Single-field request body; reason is sent as set, null if never filled.
 */
package best.sometimes.presentation.model.form;

/**
 * The reason posted with a refund request.
 */
public class RefundForm {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
