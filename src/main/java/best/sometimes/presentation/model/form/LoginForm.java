/*
 * Request body for login; the class stores the password exactly as given, so the caller hashes it
 * before setting.
 */
package best.sometimes.presentation.model.form;

/**
 * Phone and md5 of the password posted to log in.
 */
public class LoginForm {
    private String phone;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
