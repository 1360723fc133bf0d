/*
 * Builds a ColumnPresenter tied to an Android Context and fills its repository field from
 * ColumnDataRepository_.getInstance_ for that context, both at construction and on rebind.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.ColumnDataRepository_;

public final class ColumnPresenter_
        extends ColumnPresenter {
    private Context context_;

    private ColumnPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ColumnPresenter_ getInstance_(Context context) {
        return new ColumnPresenter_(context);
    }

    private void init_() {
        columnDataRepository = ColumnDataRepository_.getInstance_(context_);
    }

    /**
     * Replaces the context and fetches the repository again for it. The stored views stay
     * unchanged.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
