/*
 * Caches one SetMealDetailVO per meal id and limit flag, each as JSON under its own key in
 * JsonCacheImpl. put, get and isAvailable all build the key the same way, so a detail is only
 * found for the same id and flag it was stored with. get returns null when nothing parses.
 * isAvailable needs a non-empty entry that was put within the last 10 seconds.
 */
package best.sometimes.data.cache;

import best.sometimes.presentation.model.vo.SetMealDetailVO;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * cache set meal detail
 */
@EBean
public class SetMealDetailCache {
    private static final String CACHE_KEY_SETMEALDETAIL = "cache_key_setmealdetail";
    /**
     * 10 * 1000 = 10000 ms, so an entry is fresh for ten seconds after its put.
     */
    private static final long shorter_expire_time = 10 * 1000;

    @Bean
    JsonCacheImpl jsonCacheImpl;

    /**
     * 保存套餐
     *
     * @param setMealDetailVO
     */
    public void put(SetMealDetailVO setMealDetailVO, int setMealId, boolean isLimit) {
        // The key takes the form of the prefix, the id and the flag, so id 5 with isLimit true is
        // stored as "cache_key_setmealdetail_5_true".
        jsonCacheImpl.put(CACHE_KEY_SETMEALDETAIL + "_" + setMealId + "_" + isLimit, JSON.toJSONString(setMealDetailVO));
    }

    /**
     * 获取套餐
     *
     * @param setMealId
     * @return
     */
    public SetMealDetailVO get(int setMealId, boolean isLimit) {
        SetMealDetailVO setMealDetailVO = null;
        try {
            String setMealDetailVOJSON = jsonCacheImpl.get(CACHE_KEY_SETMEALDETAIL + "_" + setMealId + "_" + isLimit);
            setMealDetailVO = JSON.parseObject(setMealDetailVOJSON, SetMealDetailVO.class);
        } catch (Exception e) {}
        // Unlike the list caches, a failed read or parse returns null here, because the empty
        // catch leaves the initial value.
        return setMealDetailVO;
    }

    /**
     * 有没有缓存过获取是否缓存过期
     *
     * @return 缓存是否可用
     */
    public boolean isAvailable(int setMealId, boolean isLimit) {
        boolean isCached  = false;
        try {
            if (jsonCacheImpl.isCached(CACHE_KEY_SETMEALDETAIL + "_" + setMealId + "_" + isLimit) && jsonCacheImpl.isNotExpired(CACHE_KEY_SETMEALDETAIL + "_" + setMealId + "_" + isLimit, shorter_expire_time)) {
                get(setMealId, isLimit);
                isCached = true;
            }
        } catch (Exception e) {}
        return isCached;
    }

}
