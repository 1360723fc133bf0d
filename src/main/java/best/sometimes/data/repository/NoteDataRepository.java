/*
 * Loads a note's detail, uploads a new note from a multi-value map, and pages through the list
 * returned by getMyNotes, all through the note API as background tasks that report to callbacks.
 * Return code 0 is success, other codes become an ErrorBundle from the reply, and a null reply
 * calls no callback. postNote and getMyNotes catch HTTP client errors separately so the callback
 * sees the HTTP status code. getNoteDetail reports every exception as NETWORK_ERR.
 */
package best.sometimes.data.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.NoteRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.NoteVO;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;

@EBean(scope = EBean.Scope.Singleton)
public class NoteDataRepository implements NoteRepository {

    @App
    AppData appData;

    /**
     * On code 0 the NoteVO from the reply goes to onDataLoaded.
     */
    @Override
    @Background
    public void getNoteDetail(int id, NodeDetailCallback cb) {
        try {
            ResponseObject<NoteVO> responseObject = ApiManager.noteApi.getNoteDetail(id);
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
     * values is a Spring MultiValueMap, which can hold several values per key. It is passed to the
     * API unchanged.
     */
    @Override
    @Background
    public void postNote(MultiValueMap<String, Object> values, PostNoteCallback cb) {
        try {
            ResponseObject<NoteVO> responseObject = ApiManager.noteApi.postNote(values);
            LogUtils.d(JSON.toJSONString(responseObject));
            if (responseObject != null) {
                if (responseObject.getReturnCode() == 0) {
                    // The NoteVO returned by the server is handed to onPostSuccess.
                    cb.onPostSuccess(responseObject.getResult());
                } else {
                    cb.onError(new ErrorBundle(responseObject));
                }
            }
        } catch (HttpClientErrorException e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(Integer.parseInt(e.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    @Override
    @Background
    public void getMyNotes(Pager pager, NotesCallback cb) {
        try {
            // The pager's end time, page number and page size are passed to the API in that order.
            ResponsePagerList<NoteVO> responsePagerList = ApiManager.noteApi.getMyNotes(pager.getEndTime(), pager.getPageNumber(), pager.getPageSize());
            LogUtils.d(JSON.toJSONString(responsePagerList));
            if (responsePagerList != null) {
                if (responsePagerList != null && responsePagerList.getReturnCode() == 0) {
                    // Only the page's rows reach the callback. A null page result throws and is
                    // reported as NETWORK_ERR by the last catch.
                    cb.onDataLoaded(responsePagerList.getResult().getRows());
                } else {
                    cb.onError(new ErrorBundle(responsePagerList));
                }
            }
        } catch (HttpClientErrorException e) {
            // Logged through LogUtils.e, so the failure is recorded before the callback receives
            // the HTTP status code.
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(Integer.parseInt(e.getStatusCode().toString())));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }
}
