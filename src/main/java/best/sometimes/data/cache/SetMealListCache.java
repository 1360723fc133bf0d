/*
 * Caches a list of SetMealVOList as one JSON string under a fixed key in JsonCacheImpl. put
 * serializes the list with fastjson. get parses it back and gives an empty list if reading or
 * parsing throws. isAvailable is true only for a non-empty entry whose last put was within the
 * ten-second window; any exception yields false.
 */
package best.sometimes.data.cache;

import best.sometimes.presentation.model.vo.SetMealVOList;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * cache set meal
 */
@EBean
public class SetMealListCache {
    private static final String CACHE_KEY_SETMEALLIST = "cache_key_setmeallist";
    /**
     * 10 * 1000 = 10000 ms, so the list counts as fresh for ten seconds after each put.
     */
    private static final long shorter_expire_time = 10 * 1000;

    @Bean
    JsonCacheImpl jsonCacheImpl;

    /**
     * 保存至缓存
     *
     * @param setMealVOList
     */
    public void put(List<SetMealVOList> setMealVOList) {
        jsonCacheImpl.put(CACHE_KEY_SETMEALLIST, JSON.toJSONString(setMealVOList));
    }

    /**
     * 从缓存中获取数据
     *
     * @return
     */
    public List<SetMealVOList> get() {
        List<SetMealVOList> setMealVOList = null;
        try {
            String setMealVOListJSON = jsonCacheImpl.get(CACHE_KEY_SETMEALLIST);
            setMealVOList = JSON.parseArray(setMealVOListJSON, SetMealVOList.class);
        } catch (Exception e) {
            // A read or parse failure gives an empty list rather than an exception.
            setMealVOList = new ArrayList<>();
        }
        return setMealVOList;
    }

    /**
     * 有没有缓存过获取是否缓存过期
     *
     * @return 缓存是否可用
     */
    public boolean isAvailable() {
        boolean isCached  = false;
        try {
            if (jsonCacheImpl.isCached(CACHE_KEY_SETMEALLIST) && jsonCacheImpl.isNotExpired(CACHE_KEY_SETMEALLIST, shorter_expire_time)) {
                get();
                isCached = true;
            }
        } catch (Exception e) {
            isCached = false;
        }
        return isCached;
    }

}
