/*
 * Supplies the user repository for UserPresenter. getInstance_ always constructs a fresh
 * presenter. Both the constructor and rebind store the context and reload the repository field
 * through UserDataRepository_.getInstance_.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.UserDataRepository_;

public final class UserPresenter_
        extends UserPresenter
{

    private Context context_;

    private UserPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static UserPresenter_ getInstance_(Context context) {
        return new UserPresenter_(context);
    }

    private void init_() {
        userDataRepository = UserDataRepository_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
