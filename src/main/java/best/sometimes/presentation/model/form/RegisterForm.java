/*
 * Request body for registration; fields are sent as set, and an unused invitationCode stays null.
 */
package best.sometimes.presentation.model.form;

/**
 * Phone, SMS/voice code, md5 of the password and an optional invitation code posted to register.
 */
public class RegisterForm {
    private String phone;
    /**
     * Kept as a String, so leading zeros in the code survive.
     */
    private String code;
    /**
     * The caller must hash before setting; the class stores whatever it gets.
     */
    private String password;
    private String invitationCode;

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

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
