/*
 * Builds an IndexDataCache by hand, with a new object on every getInstance_ call. init_ gives it
 * its own new JsonCacheImpl_ for the stored context, and rebind replaces the context and rebuilds
 * that JsonCacheImpl_.
 */
package best.sometimes.data.cache;

import android.content.Context;

/**
 * Cache Index Facade Data
 */
public final class IndexDataCache_
        extends IndexDataCache {
    private Context context_;

    private IndexDataCache_(Context context) {
        context_ = context;
        init_();
    }

    public static IndexDataCache_ getInstance_(Context context) {
        return new IndexDataCache_(context);
    }

    private void init_() {
        jsonCacheImpl = JsonCacheImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
