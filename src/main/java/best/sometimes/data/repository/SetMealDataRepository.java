/*
 * Fetches set-meal lists and set-meal details from ApiManager.setMealApi on background threads.
 * Each successful detail is kept in SetMealDetailCache, keyed by set-meal id together with the
 * isLimit flag. The detail methods differ in when they read that cache. getSetMealDetail delivers
 * the cached copy and then the fresh one, getSetMealDetailCacheFirst goes to the server only on a
 * miss, and getSetMealDetailFromDisk reads the cache alone. List results go straight to the
 * callback without caching.
 */
package best.sometimes.data.repository;

import best.sometimes.data.cache.SetMealDetailCache;
import best.sometimes.data.cache.SetMealListCache;
import best.sometimes.data.entity.Pager;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.SetMealRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class SetMealDataRepository implements SetMealRepository {

    @App
    AppData appData;

    @Bean
    SetMealDetailCache setMealDetailCache;

    @Bean
    SetMealListCache setMealListCache;

    @Background
    @Override
    public void getSetMealListFromCould(Pager pager, SetMealListCallback cb) {
        LogUtils.e("Page number:" + pager.getPageNumber());
        try {
            // End time, page number and page size from the pager are sent in that order; only the
            // rows of the paged result reach onSetMealListLoaded.
            ResponsePagerList<ArticleVOList> responsePageResult = ApiManager.setMealApi.getActivities(
                    pager.getEndTime(),
                    pager.getPageNumber(),
                    pager.getPageSize()
            );

            LogUtils.d(JSON.toJSONString(responsePageResult));

            if (responsePageResult != null) {
                if (responsePageResult.getReturnCode() == 0) {
                    cb.onSetMealListLoaded(responsePageResult.getResult().getRows());
                } else {
                    cb.onError(new ErrorBundle(responsePageResult));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    public void getSetMealListFromDisk(SetMealListCallback cb) {
    }

    @Background
    public void initSetMealList(Pager pager, SetMealListCallback cb) {
        // Delegates straight to the cloud fetch; no cache is read first.
        getSetMealListFromCould(pager, cb);
    }

    @Background
    @Override
    public void getSetMealDetailFromCould(int setMealId, boolean isLimit,
                                          SetMealDetailCallback cb) {
        try {
            ResponseObject<SetMealDetailVO> responseObject = ApiManager.setMealApi.getActivityDetail(
                    setMealId, isLimit);
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    // The cache is written before the callback so that a later disk or cache-first
                    // lookup with the same id and isLimit finds this result.
                    setMealDetailCache.put(responseObject.getResult(), setMealId, isLimit);
                    cb.onSetMealDetailLoaded(responseObject.getResult(), true);
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the callback after the cache write, is
            // reported as NETWORK_ERR.
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    public void getSetMealDetailFromDisk(int setMealId, boolean isLimit,
                                         SetMealDetailCallback cb) {
        // The cache result goes to the callback unchecked, so a miss can deliver null.
        cb.onSetMealDetailLoaded(setMealDetailCache.get(setMealId, isLimit), true);
    }

    @Background
    @Override
    public void getSetMealDetail(int setMealId, boolean isLimit, SetMealDetailCallback cb) {
        // The cached detail, possibly null, is delivered first with false as the second argument,
        // then the cloud fetch delivers again with true; every other delivery in this class passes
        // true.
        cb.onSetMealDetailLoaded(setMealDetailCache.get(setMealId, isLimit), false);
        getSetMealDetailFromCould(setMealId, isLimit, cb);
    }

    @Background
    public void getSetMealDetailCacheFirst(int setMealId, SetMealDetailCallback cb) {

        // Both the lookup and the fallback fetch use isLimit false, so a detail cached under
        // isLimit true is never used here.
        SetMealDetailVO setMealDetailVO = setMealDetailCache.get(setMealId, false);
        if (setMealDetailVO != null) {
            cb.onSetMealDetailLoaded(setMealDetailVO, true);
        } else {
            getSetMealDetailFromCould(setMealId, false, cb);
        }
    }
}
