package best.sometimes.data.cache;

import android.content.Context;
import android.text.TextUtils;

import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.SystemUtils;

import com.vincentbrison.openlibraries.android.dualcache.lib.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheBuilder;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Cache JSON
 */
@EBean
public class JsonCacheImpl implements JsonCache {
    // 缓存名字
    private static final String JSON_CACHE_FILE_NAME = "best.sometimes";
    // 缓存更新时间戳 为key+name  以区分见缓存时间
    private static final String JSON_CACHE_UPDATED_NAME = "_updated_at";
    // 内存 2M
    private static final int MAX_RAM_SIZE = 2097152;
    // 硬盘 10M
    private static final int MAX_DISK_SIZE = 10485760;
    // jsonCache
    private DualCache<String> jsonCache = null;
    /**
     * Filled by injection. afterInject reads it for the version code, so it must be set first.
     */
    @RootContext
    Context context;

    @AfterInject
    public void afterInject() {
        // The app's version code is passed as the cache version. The sizes are 2 × 1024 × 1024 =
        // 2097152 bytes for RAM and 10 × 1024 × 1024 = 10485760 for disk.
        jsonCache = new DualCacheBuilder<>(
                JSON_CACHE_FILE_NAME,
                SystemUtils.getVersionCode(context),
                String.class)
                .useDefaultSerializerInRam(MAX_RAM_SIZE)
                .useDefaultSerializerInDisk(MAX_DISK_SIZE, true);
    }

    /**
     * get json from cache
     *
     * @param key
     * @return
     */
    @Override
    public synchronized String get(String key) {
        return jsonCache.get(key);
    }

    /**
     * put json to cache
     *
     * @param key
     * @param jsonString
     */
    @Override
    public synchronized void put(String key, String jsonString) {
        // The put time is written to shared preferences under key + "_updated_at", apart from the
        // cache itself. isNotExpired compares against it.
        jsonCache.put(key, jsonString);
        LogUtils.e("123:" + jsonCache.get(key));
        // save putted time millis
        SharedPreferencesUtil.putLong(key + JSON_CACHE_UPDATED_NAME, System.currentTimeMillis());
    }

    /**
     * is have cache for key
     *
     * @param key
     * @return
     */
    @Override
    public boolean isCached(String key) {
        // A null or empty string both count as not cached.
        return !TextUtils.isEmpty(jsonCache.get(key));
    }

    // true while the last update plus expirationMillis has not yet passed
    @Override
    public boolean isNotExpired(String key, long expirationMillis) {
        long lastUpdateTime = SharedPreferencesUtil.getLong(key + JSON_CACHE_UPDATED_NAME);
        // Example: saved at 1,000,000 with expirationMillis 10,000 stays true until the clock
        // passes 1,010,000.
        return lastUpdateTime + expirationMillis >= System.currentTimeMillis();
    }

    /**
     * 暂不清除缓存
     */
    @Override
    public void evictAll() {
    }
}
