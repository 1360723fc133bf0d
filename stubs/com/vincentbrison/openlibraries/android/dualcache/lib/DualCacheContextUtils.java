// Stand-in for the dualcache library's context holder: keeps the application context for the disk caches.
package com.vincentbrison.openlibraries.android.dualcache.lib;

import android.content.Context;

public class DualCacheContextUtils {

    private static Context context;

    public static void setContext(Context context) {
        DualCacheContextUtils.context = context;
    }

    static Context getContext() {
        return context;
    }
}
