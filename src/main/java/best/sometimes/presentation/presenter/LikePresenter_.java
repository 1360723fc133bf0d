/*
 * Creates a LikePresenter tied to an Android Context and fills likeDataRepository from
 * LikeDataRepository_.getInstance_ for that context.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.LikeDataRepository_;

public final class LikePresenter_
        extends LikePresenter {
    private Context context_;

    private LikePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static LikePresenter_ getInstance_(Context context) {
        return new LikePresenter_(context);
    }

    private void init_() {
        likeDataRepository = LikeDataRepository_.getInstance_(context_);
    }

    /**
     * Rebinding swaps the context and repository and keeps likeView.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
