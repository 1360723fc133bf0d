/*
 * Creates a JsonCacheImpl by hand, with a new instance and a new DualCache on every getInstance_
 * call or rebind.
 */
package best.sometimes.data.cache;

import android.content.Context;

/**
 * Cache json
 */
public final class JsonCacheImpl_
        extends JsonCacheImpl {
    private Context context_;

    private JsonCacheImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static JsonCacheImpl_ getInstance_(Context context) {
        return new JsonCacheImpl_(context);
    }

    private void init_() {
        // The context must be set before afterInject, because afterInject reads it to get the
        // version code used to build the DualCache.
        context = context_;
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
