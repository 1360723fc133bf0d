package best.sometimes.data.cache;

/**
 * Cache json
 */
public interface JsonCache {

    /**
     * get json from ram or disk
     *
     * @param key
     * @return
     */
    String get(String key);

    /**
     * put json to ram and disk
     *
     * @param key
     * @param jsonString
     */
    void put(String key, String jsonString);

    /**
     * is having cache
     *
     * @param key
     * @return
     */
    boolean isCached(String key);

    /**
     * is the cache still within its expiration time
     *
     * @param key
     * @param expirationMillis 缓存过期时间
     * @return
     */
    boolean isNotExpired(String key, long expirationMillis);

    /**
     * 清除缓存
     */
    void evictAll();

}
