/*
 * Caches a list of RestaurantVO as one JSON string under a fixed key in JsonCacheImpl. put
 * serializes the list with fastjson. get parses it back and falls back to an empty list when the
 * read or parse throws. isAvailable needs a non-empty stored string and a last put time that, plus
 * the expiry window, is not earlier than now. Any exception there gives false.
 */
package best.sometimes.data.cache;

import best.sometimes.presentation.model.vo.RestaurantVO;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * 缓存 餐厅列表
 */
@EBean
public class RestaurantListCache {
    private static final String CACHE_KEY_RESTAURANT_LIST = "cache_key_restaurant_list";
    /**
     * isNotExpired adds this value as milliseconds to the time of the last put.
     */
    private static final long shorter_expire_time = 1471228928L;

    @Bean
    JsonCacheImpl jsonCacheImpl;

    /**
     * 保存至缓存
     *
     * @param restaurantVOs
     */
    public void put(List<RestaurantVO> restaurantVOs) {
        jsonCacheImpl.put(CACHE_KEY_RESTAURANT_LIST, JSON.toJSONString(restaurantVOs));
    }

    /**
     * 从缓存中获取数据
     *
     * @return
     */
    public List<RestaurantVO> get() {
        List<RestaurantVO> restaurantVO = null;
        try {
            String restaurantVOJSON = jsonCacheImpl.get(CACHE_KEY_RESTAURANT_LIST);
            restaurantVO = JSON.parseArray(restaurantVOJSON, RestaurantVO.class);
        } catch (Exception e) {
            // Failures give an empty list, not an exception.
            restaurantVO = new ArrayList<>();
        }
        return restaurantVO;
    }

    /**
     * 有没有缓存过获取是否缓存过期
     *
     * @return 缓存是否可用
     */
    public boolean isAvailable() {
        boolean isCached  = false;
        try {
            if (jsonCacheImpl.isCached(CACHE_KEY_RESTAURANT_LIST) && jsonCacheImpl.isNotExpired(CACHE_KEY_RESTAURANT_LIST, shorter_expire_time)) {
                get();
                isCached = true;
            }
        } catch (Exception e) {
            isCached = false;
        }
        return isCached;
    }

}
