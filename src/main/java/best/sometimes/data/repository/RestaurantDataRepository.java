/*
 * Loads restaurant pages and restaurant details from ApiManager.restaurantApi on background
 * threads and keeps the first page in RestaurantListCache. initRestaurantFirstPageData reads that
 * cache, hands it to the callback, then asks the server, so a caller sees cached rows first and
 * fresh rows after. An exception or a nonzero returnCode reaches the callback as onError; a null
 * reply reaches it not at all.
 */
package best.sometimes.data.repository;

import best.sometimes.data.cache.RestaurantListCache;
import best.sometimes.data.entity.Pager;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.RestaurantRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class RestaurantDataRepository implements RestaurantRepository {

    @App
    AppData appData;

    @Bean
    RestaurantListCache restaurantListCache;

    @Background
    @Override
    public void getRestaurantListFromCloud(Pager pager, RestaurantListCallback cb) {
        try {
            // The pager supplies end time, page number and page size, in that order, as the
            // request arguments.
            ResponsePagerList<RestaurantVO> responseList = ApiManager.restaurantApi.getRestaurants(
                    pager.getEndTime(), pager.getPageNumber(), pager.getPageSize());
            LogUtils.d(JSON.toJSONString(responseList));
            if (responseList != null) {
                if (responseList.getReturnCode() == 0) {
                    List<RestaurantVO> restaurants = responseList.getResult().getRows();

                    // Only page 1 is stored, since initRestaurantFirstPageData replays the cache
                    // as the first page; storing page 2 here would show it in place of page 1.
                    if (pager.getPageNumber() == 1) {
                        restaurantListCache.put(restaurants);
                    }

                    cb.onDataLoaded(restaurants);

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
    public void initRestaurantFirstPageData(Pager pager, RestaurantListCallback cb) {
        // On a successful fetch the callback fires twice: first with the cached rows, or an empty
        // list when the cache returns null, then with the server's rows.
        cb.onDataLoaded(restaurantListCache.get() == null ? new ArrayList<>() : restaurantListCache.get());
        getRestaurantListFromCloud(pager, cb);
    }

    @Background
    @Override
    public void getRestaurantDetailFromCloud(int id, RestaurantDetailCallback cb) {
        try {
            ResponseObject<RestaurantDetailVO> responseObject =
                    ApiManager.restaurantApi.getRestaurantDetail(id);
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    cb.onDataLoaded(responseObject.getResult());
                } else {
                    // A nonzero returnCode is reported as NETWORK_ERR, the same bundle as a thrown
                    // exception, rather than an ErrorBundle built from the reply as the list
                    // method does.
                    cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }
}
