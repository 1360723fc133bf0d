/*
 * Builds a RestaurantListCache by hand, with a new object per getInstance_ call. init_ gives it
 * its own new JsonCacheImpl_ for the stored context, and rebind replaces the context and rebuilds
 * that dependency.
 */
package best.sometimes.data.cache;

import android.content.Context;

/**
 * Cache Restaurant list
 */
public final class RestaurantListCache_
        extends RestaurantListCache {
    private Context context_;

    private RestaurantListCache_(Context context) {
        context_ = context;
        init_();
    }

    public static RestaurantListCache_ getInstance_(Context context) {
        return new RestaurantListCache_(context);
    }

    private void init_() {
        jsonCacheImpl = JsonCacheImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
