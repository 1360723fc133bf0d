/*
 * Turns an ErrorBundle from a failed request into feedback on the given Activity. It first calls
 * DialogUtils.dismiss(), then switches on the error code. Depending on the code it shows a toast
 * or a message dialog, or, for 401, calls AppData.logout and opens the login screen.
 */
package best.sometimes.data.net;

import android.app.Activity;
import android.content.Intent;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.activity.LoginActivity;

public class NetErrorHandler {
    /**
     * Request code sent with the login intent, so the calling Activity can match it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_GO_LOGIN = 8401;

    public static void handle(Activity context, ErrorBundle bundle) {
        DialogUtils.dismiss();
        switch (bundle.getErrorCode()) {

            // Codes 2000 and 1000 fall through to the same phone_number_already_exist message.
            case 2000:
            case 1000:
                ToastUtils.with(context).showLong(context.getResources().getString(R.string.phone_number_already_exist));
                break;

            case 2001:
                ToastUtils.with(context).showLong(context.getResources().getString(R.string.phone_number_not_exist));
                break;

            case 1001:
                ToastUtils.with(context).showLong(context.getResources().getString(R.string.invitation_code_not_exist));
                break;

            case 1002:
                ToastUtils.with(context).showLong(context.getResources().getString(R.string.sms_code_error));
                break;

            case 1003:
                ToastUtils.with(context).showLong(context.getResources().getString(R.string.username_or_password_error));
                break;

            case 401:
                AppData.logout();
                ToastUtils.with(context).showLong(context.getResources().getString(R.string.auth_error));
                Intent intent = LoginActivity.getCallingIntent(context, NetErrorHandler.class.getSimpleName());
                // startActivityForResult needs an Activity, which is why handle takes an Activity
                // rather than a plain Context.
                context.startActivityForResult(intent, REQUEST_CODE_GO_LOGIN);
                break;

            case ErrorBundle.NETWORK_ERR:   //net error
                ToastUtils.with(context).showLong(context.getResources().getString(R.string.net_error));
                break;

            default:
                // Unlisted codes fall back on the server message: return code 1 shows it as a
                // toast, 2 shows it in a dialog, and any other value shows nothing at all.
                if (bundle.getReturnCode() == 1) {
                    ToastUtils.with(context).showLong(bundle.getMessage());
                }
                else if (bundle.getReturnCode() == 2) {
                    DialogUtils.with(context).showMessageDialog(bundle.getMessage());
                }
                break;
        }
    }
}
