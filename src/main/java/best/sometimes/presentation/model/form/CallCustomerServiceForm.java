/*
 * Single-field request body; phone is sent as the text given, with no format check here.
 */
package best.sometimes.presentation.model.form;

/**
 * Asks customer service to call the phone back with a verification code.
 */
public class CallCustomerServiceForm {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
