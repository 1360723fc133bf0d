/*
 * Supplies the theme repository for ThemePresenter. Each getInstance_ call makes a new presenter.
 * Construction and rebind both store the context and then fetch the repository for it from
 * ThemeDataRepository_.getInstance_.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.ThemeDataRepository_;

public final class ThemePresenter_
        extends ThemePresenter
{

    private Context context_;

    private ThemePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ThemePresenter_ getInstance_(Context context) {
        return new ThemePresenter_(context);
    }

    private void init_() {
        themeDataRepository = ThemeDataRepository_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
