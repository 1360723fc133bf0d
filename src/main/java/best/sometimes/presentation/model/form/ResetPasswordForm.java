/*
 * Request body for resetting a password; the code is a String so leading zeros survive, and the
 * password is stored as given, so the caller hashes it first.
 */
package best.sometimes.presentation.model.form;

/**
 * Phone, verification code and md5 of the new password posted to reset it.
 */
public class ResetPasswordForm {
    private String phone;
    private String code;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
