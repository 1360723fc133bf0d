/*
 * Creates a DiscoveryPresenter tied to an Android Context and fills discoveryDataRepository from
 * DiscoveryDataRepository_.getInstance_ for that context.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.DiscoveryDataRepository_;

public final class DiscoveryPresenter_
        extends DiscoveryPresenter {
    private Context context_;

    private DiscoveryPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static DiscoveryPresenter_ getInstance_(Context context) {
        return new DiscoveryPresenter_(context);
    }

    private void init_() {
        discoveryDataRepository = DiscoveryDataRepository_.getInstance_(context_);
    }

    /**
     * Rebinding keeps huodongPager, the lock and both views. Only the context and the repository
     * change.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
