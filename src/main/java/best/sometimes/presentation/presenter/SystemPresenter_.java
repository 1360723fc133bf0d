/*
 * Fills the injected repository field. getInstance_ builds a new presenter on every call.
 * Construction and rebind both store the context and then fetch the repository for it through
 * SystemDataRepository_.getInstance_.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.SystemDataRepository_;

public final class SystemPresenter_
        extends SystemPresenter
{

    private Context context_;

    private SystemPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SystemPresenter_ getInstance_(Context context) {
        return new SystemPresenter_(context);
    }

    private void init_() {
        systemDataRepository = SystemDataRepository_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
