/*
 * Loads one page of set-meal articles from the server using a paging cursor owned by this
 * instance, and hands the rows to a SetMealListCallback. It runs synchronously on the caller's
 * thread. A null response and a nonzero return code both become NETWORK_ERR, so the server's own
 * message is not forwarded.
 */
package best.sometimes.data.repository.datasource;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.SetMealRepository;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.EBean;

@EBean
public class SetMealDataCloudStore implements SetMealDataStore {
    /**
     * Created once in the constructor, and nothing in this class changes it afterwards, so every
     * call sends the same end time, page number and page size.
     */
    private Pager pager;

    public SetMealDataCloudStore() {
        pager = new Pager();
    }

    @Override
    public void getSetMealList(SetMealRepository.SetMealListCallback cb) {
        ResponsePagerList<ArticleVOList> responsePageResult = ApiManager.setMealApi.getActivities(pager.getEndTime(), pager.getPageNumber(), pager.getPageSize());
        LogUtils.d(JSON.toJSONString(responsePageResult));
        // The null check comes first, so getReturnCode is never called on a missing response.
        if (responsePageResult == null || responsePageResult.getReturnCode() != 0) {
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        } else {
            cb.onSetMealListLoaded(responsePageResult.getResult().getRows());
        }
    }
}
