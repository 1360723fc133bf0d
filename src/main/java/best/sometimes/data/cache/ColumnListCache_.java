/*
 * Builds a ColumnListCache by hand rather than through injection. Each getInstance_ call makes a
 * new object, and init_ gives it a new JsonCacheImpl_ bound to the stored context. rebind swaps
 * the context and rebuilds that dependency.
 */
package best.sometimes.data.cache;

import android.content.Context;

/**
 * Cache Column list
 */
public final class ColumnListCache_
        extends ColumnListCache {
    private Context context_;

    private ColumnListCache_(Context context) {
        context_ = context;
        init_();
    }

    public static ColumnListCache_ getInstance_(Context context) {
        return new ColumnListCache_(context);
    }

    private void init_() {
        jsonCacheImpl = JsonCacheImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
