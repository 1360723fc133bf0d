/*
 * Fetches the paged discovery list, a single event's detail and the index data from the discovery
 * API as background tasks, and reports to callbacks. Return code 0 is success, other codes become
 * an ErrorBundle from the reply, exceptions become NETWORK_ERR, and a null reply calls no
 * callback. Index data fetched from the network is stored in indexDataCache. initIndexData serves
 * that cached copy and also requests a fresh one, so its callback can be called twice.
 */
package best.sometimes.data.repository;

import best.sometimes.data.cache.IndexDataCache;
import best.sometimes.data.entity.Pager;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.DiscoveryRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.model.vo.IndexVO;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class DiscoveryDataRepository implements DiscoveryRepository {

    @App
    AppData appData;

    @Bean
    DiscoveryDataRepository discoveryDataRepository;

    /**
     * Written by getIndexDataFromCloud after a successful fetch and read by getIndexDataFromCache.
     */
    @Bean
    IndexDataCache indexDataCache;

    @Override
    @Background
    public void getDiscoveryListFromCloud(Pager pager, DiscoveryListCallback cb) {
        try {
            // The pager's end time, page number and page size are passed to the API in that order.
            ResponsePagerList<DiscoveryListVO> responseList = ApiManager.discoveryApi.getDiscoveryList(pager.getEndTime(), pager.getPageNumber(), pager.getPageSize());
            LogUtils.d(JSON.toJSONString(responseList));
            if (responseList != null) {
                if (responseList.getReturnCode() == 0) {
                    // Only the rows of the page reach the callback; any paging data in the result
                    // is dropped.
                    cb.onDataLoaded(responseList.getResult().getRows());
                } else {
                    cb.onError(new ErrorBundle(responseList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Override
    @Background
    public void getEventDetail(int id, EventDetailCallback cb) {
        try {
            ResponseObject<DiscoveryListVO> responseObject = ApiManager.discoveryApi.getEventDetail(id);
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    cb.onDataLoaded(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Override
    @Background
    public void getIndexDataFromCloud(IndexDataCallback cb) {
        try {
            ResponseObject<IndexVO> responseObject = ApiManager.discoveryApi.getIndexData();
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    // Cached before the callback so the next cache read sees this copy even if the
                    // callback fails.
                    indexDataCache.put(responseObject.getResult());
                    cb.onDataLoaded(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Background
    public void getIndexDataFromCache(IndexDataCallback cb) {
        // Makes no availability check and passes whatever indexDataCache.get() returns, so the
        // callback must cope with whatever an empty cache yields.
        cb.onDataLoaded(indexDataCache.get());
    }

    @Background
    public void initIndexData(IndexDataCallback cb) {
        // Both calls go through the generated background overrides, so the cache read and the
        // network fetch are dispatched as separate tasks. The same callback can then receive
        // cached data, fresh data or an error.
        getIndexDataFromCache(cb);
        getIndexDataFromCloud(cb);
    }

}
