/*
 * Fetches bean rules, system photos and home-page ads from ApiManager.systemApi on background
 * threads. Bean rules and system photos are stored in SystemInfoCache under separate names after
 * every successful fetch. Each of the two has a cache-first method that answers from the cache
 * when isAvailable reports the entry and otherwise falls back to the cloud fetch. Ads go straight
 * to the callback with no caching. Any exception becomes NETWORK_ERR, a nonzero returnCode becomes
 * an ErrorBundle built from the reply, and a null reply produces no callback.
 */
package best.sometimes.data.repository;

import best.sometimes.data.cache.SystemInfoCache;
import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.SystemRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.SystemPhoto;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class SystemDataRepository implements SystemRepository {

    @App
    AppData appData;

    @Bean
    SystemInfoCache systemInfoCache;

    @Background
    @Override
    public void getBeanRulesFromCloud(BeanRulesCallback cb) {
        try {
            ResponseList<String> responseList = ApiManager.systemApi.getBeansRule();
            LogUtils.d(JSON.toJSONString(responseList));
            if (responseList != null) {
                if (responseList.getReturnCode() == 0) {
                    List<String> beanRules = responseList.getResult();
                    // Caching happens before delivery, so the next getBeanRulesCacheFirst call can
                    // answer without a request; the name constant keeps bean rules apart from
                    // system photos in the same cache.
                    systemInfoCache.put(beanRules, SystemInfoCache.CACHE_NAME_BEAN_RULES);
                    cb.onDataLoaded(beanRules);
                } else {
                    cb.onError(new ErrorBundle(responseList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    @Override
    public void getBeanRulesCacheFirst(BeanRulesCallback cb) {
        // When isAvailable is false, the cloud fetch both refreshes the cache entry and answers
        // the callback.
        if(systemInfoCache.isAvailable(SystemInfoCache.CACHE_NAME_BEAN_RULES)){
            // The entry is read by name and handed to onDataLoaded; a cache hit makes no network
            // request.
            cb.onDataLoaded(systemInfoCache.get(SystemInfoCache.CACHE_NAME_BEAN_RULES));
        } else {
            getBeanRulesFromCloud(cb);
        }
    }

    @Background
    @Override
    public void getSystemPhotosFromCloud(SystemPhotoCallback cb) {
        try {
            ResponseList<SystemPhoto> responseList = ApiManager.systemApi.getSystemPhotos();
            LogUtils.d(JSON.toJSONString(responseList));
            if (responseList != null) {
                if (responseList.getReturnCode() == 0) {
                    List<SystemPhoto> systemPhotos = responseList.getResult();
                    // Stored under CACHE_NAME_SYSTEM_PHOTOS so that getSystemPhotosCacheFirst can
                    // find it on its next call.
                    systemInfoCache.put(systemPhotos, SystemInfoCache.CACHE_NAME_SYSTEM_PHOTOS);
                    cb.onDataLoaded(systemPhotos);
                } else {
                    cb.onError(new ErrorBundle(responseList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    @Override
    public void getSystemPhotosCacheFirst(SystemPhotoCallback cb) {
        if(systemInfoCache.isAvailable(SystemInfoCache.CACHE_NAME_SYSTEM_PHOTOS)){
            cb.onDataLoaded(systemInfoCache.get(SystemInfoCache.CACHE_NAME_SYSTEM_PHOTOS));
        } else {
            getSystemPhotosFromCloud(cb);
        }
    }

    @Background
    @Override
    public void getHomePageAds(HomePageAdCallback cb) {
        try {
            // Ads are fetched fresh on each call; nothing is written to SystemInfoCache.
            ResponseList<AdvertisingVO> responseList = ApiManager.systemApi.getHomePageAds();
            LogUtils.d(JSON.toJSONString(responseList));
            if (responseList != null) {
                if (responseList.getReturnCode() == 0) {
                    cb.onDataLoaded(responseList.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }
}
