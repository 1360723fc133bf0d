/*
 * Sends like and unlike requests through the like API as background tasks and reports to
 * callbacks. A successful like hands back the PraiseVO from the reply, while unlike only signals
 * completion. Return code 0 is success, other codes become an ErrorBundle built from the reply,
 * any exception becomes NETWORK_ERR, and a null reply calls no callback method.
 */
package best.sometimes.data.repository;

import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.LikeRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.form.PraiseForm;
import best.sometimes.presentation.model.vo.PraiseVO;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class LikeDataRepository implements LikeRepository {

    @App
    AppData appData;

    /**
     * The PraiseForm goes to the API as given. The reply's result is passed to onDataLoaded only
     * when the return code is 0.
     */
    @Override
    @Background
    public void like(PraiseForm praiseForm, LikeCallback cb) {
        try {
            ResponseObject<PraiseVO> responseObject = ApiManager.likeApi.like(praiseForm);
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

    /**
     * Only the id is sent. The zero-argument onDataLoaded signals success, since the reply carries
     * no result object.
     */
    @Override
    @Background
    public void unlike(int id, UnlikeCallback cb) {
        try {
            Response response = ApiManager.likeApi.unlike(id);
            LogUtils.d(JSON.toJSONString(response));
            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onDataLoaded();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

}
