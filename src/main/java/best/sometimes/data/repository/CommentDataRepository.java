/*
 * Reads pages of comments for a target and posts new comments through the comment API, reporting
 * to callbacks from background tasks. Return code 0 means success. Any other code becomes an
 * ErrorBundle built from the reply, and a null reply calls no callback.
 */
package best.sometimes.data.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.CommentRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.form.CommentForm;
import best.sometimes.presentation.model.vo.WebComment;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.springframework.web.client.HttpClientErrorException;

@EBean(scope = EBean.Scope.Singleton)
public class CommentDataRepository implements CommentRepository {

    @App
    AppData appData;

    /**
     * The pager supplies the end time, page number and page size, and only the rows of the page
     * result reach the callback. If the page result is null, the dereference throws and the catch
     * reports NETWORK_ERR.
     */
    @Override
    @Background
    public void getCommentsFromCloud(Pager pager, int targetId, byte targetType, CommentsLoadedCallback cb) {
        try {
            ResponsePagerList<WebComment> responsePagerList = ApiManager.commentApi.getComments(pager.getEndTime(), pager.getPageNumber(), pager.getPageSize(), targetId, targetType);
            LogUtils.d(JSON.toJSONString(responsePagerList));
            if (responsePagerList != null) {
                if (responsePagerList.getReturnCode() == 0) {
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

    @Override
    @Background
    public void postComment(CommentForm commentForm, CommentSimpleCallback cb) {
        try {
            Response response = ApiManager.commentApi.postComment(commentForm);
            LogUtils.d(JSON.toJSONString(response));
            if (response != null) {
                if (response.getReturnCode() == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(new ErrorBundle(response));
                }
            }
        } catch (HttpClientErrorException e) {
            LogUtils.e(e.getMessage(), e);
            // The status code's text form is parsed back into an int for ErrorBundle.
            cb.onError(new ErrorBundle(Integer.parseInt(e.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

}
