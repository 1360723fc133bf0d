/*
 * Keeps a list of ColumnVOList as one JSON string under a fixed key in JsonCacheImpl and reads it
 * back. put serializes the list with fastjson. get parses it back and gives an empty list if
 * anything throws. isAvailable is true only when the key holds a non-empty string and its last put
 * time plus the expiry window has not yet passed.
 */
package best.sometimes.data.cache;

import best.sometimes.presentation.model.vo.ColumnVOList;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * cache column
 */
@EBean
public class ColumnListCache {
    private static final String CACHE_KEY_COLUMN_LIST = "cache_key_columnlist";
    /**
     * isNotExpired adds this to the last put time as milliseconds, so an entry counts as fresh for
     * only 30 ms after each put.
     */
    private static final long shorter_expire_time = 30L;

    @Bean
    JsonCacheImpl jsonCacheImpl;

    /**
     * 保存至缓存
     *
     * @param columnList
     */
    public void put(List<ColumnVOList> columnList) {
        jsonCacheImpl.put(CACHE_KEY_COLUMN_LIST, JSON.toJSONString(columnList));
    }

    /**
     * 从缓存中获取数据
     *
     * @return
     */
    public List<ColumnVOList> get() {
        List<ColumnVOList> columnVOList = null;
        try {
            String columnListJSON = jsonCacheImpl.get(CACHE_KEY_COLUMN_LIST);
            columnVOList = JSON.parseArray(columnListJSON, ColumnVOList.class);
        } catch (Exception e) {
            // A read or parse failure returns an empty list, so callers get a list instead of an
            // exception.
            columnVOList = new ArrayList<>();
        }
        return columnVOList;
    }

    /**
     * 有没有缓存过获取是否缓存过期
     *
     * @return 缓存是否可用
     */
    public boolean isAvailable() {
        boolean isCached  = false;
        try {
            if (jsonCacheImpl.isCached(CACHE_KEY_COLUMN_LIST) && jsonCacheImpl.isNotExpired(CACHE_KEY_COLUMN_LIST, shorter_expire_time)) {
                get();
                isCached = true;
            }
        } catch (Exception e) {
            isCached = false;
        }
        return isCached;
    }
}
