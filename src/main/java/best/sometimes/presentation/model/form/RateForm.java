/*
 * Request body for rating an order; the three scores are Byte, so any value from -128 to 127 fits
 * and nothing here limits them to 1 to 5.
 */
package best.sometimes.presentation.model.form;

/**
 * A user's rating of a used order: three 1-5 scores and a comment.
 */
public class RateForm {
    private Integer userId;
    /**
     * Identifies the order being rated; null until set.
     */
    private Integer orderId;
    /**
     * Scores are boxed, so an unset score stays null instead of 0.
     */
    private Byte compliance;
    private Byte environment;
    private Byte attitude;
    /**
     * Free text, sent as set.
     */
    private String content;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Byte getCompliance() {
        return compliance;
    }

    public void setCompliance(Byte compliance) {
        this.compliance = compliance;
    }

    public Byte getEnvironment() {
        return environment;
    }

    public void setEnvironment(Byte environment) {
        this.environment = environment;
    }

    public Byte getAttitude() {
        return attitude;
    }

    public void setAttitude(Byte attitude) {
        this.attitude = attitude;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
