/*
 * Creates a LoginPresenter tied to an Android Context and fills loginDataRepository from
 * LoginDataRepository_.getInstance_ for that context.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.LoginDataRepository_;

public final class LoginPresenter_
        extends LoginPresenter {
    private Context context_;

    private LoginPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginPresenter_ getInstance_(Context context) {
        return new LoginPresenter_(context);
    }

    private void init_() {
        loginDataRepository = LoginDataRepository_.getInstance_(context_);
    }

    /**
     * Rebinding swaps the context and repository and keeps all three view slots.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
