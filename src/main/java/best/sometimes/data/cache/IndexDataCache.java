/*
 * Caches one IndexVO as JSON under a fixed key through JsonCacheImpl. put serializes it with
 * fastjson. get parses it back and returns a new, empty IndexVO if reading or parsing throws.
 * isAvailable is true only when the key holds a non-empty string and its put timestamp, kept in
 * shared preferences, is within the expiry window; any exception counts as unavailable.
 */
package best.sometimes.data.cache;

import best.sometimes.presentation.model.vo.IndexVO;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * cache index data
 */
@EBean
public class IndexDataCache {
    private static final String CACHE_KEY_INDEX_DATA = "cache_key_index_data";
    /**
     * isNotExpired adds this value as milliseconds to the last put time for this key.
     */
    private static final long shorter_expire_time = 1471228928L;

    @Bean
    JsonCacheImpl jsonCacheImpl;

    /**
     * 保存至缓存
     *
     * @param indexVO
     */
    public void put(IndexVO indexVO) {
        jsonCacheImpl.put(CACHE_KEY_INDEX_DATA, JSON.toJSONString(indexVO));
    }

    /**
     * 从缓存中获取数据
     *
     * @return
     */
    public IndexVO get() {
        IndexVO indexVO = null;
        try {
            String indexDataJSON = jsonCacheImpl.get(CACHE_KEY_INDEX_DATA);
            indexVO = JSON.parseObject(indexDataJSON, IndexVO.class);
        } catch (Exception e) {
            indexVO = new IndexVO();
        }
        return indexVO;
    }

    /**
     * 有没有缓存过获取是否缓存过期
     *
     * @return 缓存是否可用
     */
    public boolean isAvailable() {
        boolean isCached  = false;
        try {
            if (jsonCacheImpl.isCached(CACHE_KEY_INDEX_DATA) && jsonCacheImpl.isNotExpired(CACHE_KEY_INDEX_DATA, shorter_expire_time)) {
                get();
                isCached = true;
            }
        } catch (Exception e) {
            isCached = false;
        }
        return isCached;
    }

}
