/*
 * Caches named lists of system data as JSON in JsonCacheImpl, each under the shared prefix plus
 * "_" and the cache name. put stores any list. get parses it back according to the name, and
 * isAvailable checks for a non-empty entry put within the last eight hours. Failures in get and
 * isAvailable are swallowed, giving null and false.
 */
package best.sometimes.data.cache;

import best.sometimes.presentation.model.vo.SystemPhoto;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * cache Some system info, eg, bean rules
 */
@EBean
public class SystemInfoCache {
    /**
     * The names that get knows how to parse. A list put under any other name can be stored, but
     * get returns null for it.
     */
    public static final String CACHE_NAME_BEAN_RULES = "bean_rules";
    public static final String CACHE_NAME_SYSTEM_PHOTOS = "system_photos";

    private static final String CACHE_KEY_SYSTEM_INFO = "cache_key_system_info";
    /**
     * 60 * 60 * 8 * 1000 = 28,800,000 ms, which is eight hours. The product still fits in an int
     * before it is widened to long.
     */
    private static final long shorter_expire_time = 60 * 60 * 8 * 1000;

    @Bean
    JsonCacheImpl jsonCacheImpl;

    /**
     * put to cache
     *
     * @param beansInfo
     * @param cacheName
     */
    public void put(List beansInfo, String cacheName) {
        // For cacheName "bean_rules" the key is "cache_key_system_info_bean_rules".
        jsonCacheImpl.put(CACHE_KEY_SYSTEM_INFO + "_" + cacheName, JSON.toJSONString(beansInfo));
    }

    /**
     * get cache info
     *
     * @param cacheName
     * @return
     */
    public List get(String cacheName) {
        List returnList = null;
        try {
            String beanRulesJSON = jsonCacheImpl.get(CACHE_KEY_SYSTEM_INFO + "_" + cacheName);
            if (CACHE_NAME_BEAN_RULES.equals(cacheName)) {
                // Bean rules have no element type, so they come back as a fastjson JSONArray of
                // generic JSON values.
                returnList = JSON.parseArray(beanRulesJSON);
            } else if (CACHE_NAME_SYSTEM_PHOTOS.equals(cacheName)) {
                // System photos are parsed into typed SystemPhoto elements.
                returnList = JSON.parseArray(beanRulesJSON, SystemPhoto.class);
            }
        } catch (Exception e) {
        }
        // Null when the name is unknown or when reading or parsing threw.
        return returnList;
    }

    /**
     * is available
     *
     * @param cacheName
     * @return
     */
    public boolean isAvailable(String cacheName) {
        boolean isCached  = false;
        try {
            if (jsonCacheImpl.isCached(CACHE_KEY_SYSTEM_INFO + "_" + cacheName) && jsonCacheImpl.isNotExpired(CACHE_KEY_SYSTEM_INFO + "_" + cacheName, shorter_expire_time)) {
                get(cacheName);
                isCached = true;
            }
        } catch (Exception e) {
        }
        return isCached;
    }

}
