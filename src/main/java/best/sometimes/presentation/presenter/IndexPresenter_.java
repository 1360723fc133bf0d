/*
 * Creates an IndexPresenter tied to an Android Context and fills discoveryDataRepository from
 * DiscoveryDataRepository_.getInstance_ for that context.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.DiscoveryDataRepository_;

public final class IndexPresenter_
        extends IndexPresenter {
    private Context context_;

    private IndexPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static IndexPresenter_ getInstance_(Context context) {
        return new IndexPresenter_(context);
    }

    private void init_() {
        discoveryDataRepository = DiscoveryDataRepository_.getInstance_(context_);
    }

    /**
     * Replaces the context and fetches the repository again for it. indexView is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
