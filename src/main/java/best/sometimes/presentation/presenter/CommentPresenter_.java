/*
 * Creates a CommentPresenter tied to an Android Context and fills commentDataRepository from
 * CommentDataRepository_.getInstance_ for that context.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.CommentDataRepository_;

public final class CommentPresenter_
        extends CommentPresenter {
    private Context context_;

    private CommentPresenter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a separate instance with its own pager, lock and view.
     */
    public static CommentPresenter_ getInstance_(Context context) {
        return new CommentPresenter_(context);
    }

    private void init_() {
        commentDataRepository = CommentDataRepository_.getInstance_(context_);
    }

    /**
     * Rebinding swaps only the context and repository. The pager, lock and view are kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
