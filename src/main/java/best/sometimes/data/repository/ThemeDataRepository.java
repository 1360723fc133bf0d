/*
 * Fetches a single theme's detail and pages of themes from ApiManager.themeApi, each on a
 * background thread, and reports through the given callback with no caching. Both methods share
 * one reporting pattern. A returnCode of 0 delivers the result, another code becomes an
 * ErrorBundle built from the reply, any exception becomes NETWORK_ERR, and a null reply calls
 * nothing.
 */
package best.sometimes.data.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.ThemeRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.model.vo.ThemeVO;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ThemeDataRepository implements ThemeRepository {
    @App
    AppData appData;

    @Background
    @Override
    public void getThemeDetailFromCloud(int themeId, ThemeDetailCallback cb) {
        try {
            // Blocks until the server answers for this theme id; the ThemeVO result goes to
            // onDataLoaded unchanged.
            ResponseObject<ThemeVO> responseObject = ApiManager.themeApi.getThemeDetail(themeId);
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

    @Background
    @Override
    public void getThemesFromCloud(Pager pager, ThemeListCallback cb) {
        try {
            // End time, page number and page size from the pager are sent in that order.
            ResponsePagerList<ThemeListVO> responsePagerList = ApiManager.themeApi.getThemes(
                    pager.getEndTime(), pager.getPageNumber(), pager.getPageSize());

            LogUtils.d(JSON.toJSONString(responsePagerList));

            if (responsePagerList != null) {
                if (responsePagerList.getReturnCode() == 0) {
                    // Only the rows of the page reach the callback; the rest of the paged result
                    // is not passed on.
                    cb.onDataLoaded(responsePagerList.getResult().getRows());
                } else {
                    cb.onError(new ErrorBundle(responsePagerList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }
}
