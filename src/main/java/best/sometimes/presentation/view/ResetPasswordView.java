package best.sometimes.presentation.view;

/**
 * Interface representing a View that will use to reset password.
 */
public interface ResetPasswordView extends LoadDataView{

    /**
     * None of these callbacks carry data; each one only confirms that its request succeeded.
     */
    void getSmsCodeSuccess();

    void getVoiceCodeSuccess();

    void callCustomerServiceSuccess();

    void resetPasswordSuccess();
}
