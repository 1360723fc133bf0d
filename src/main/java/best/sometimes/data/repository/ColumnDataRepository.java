/*
 * Loads the full column list, one column's base data, the editor list and one editor's columns
 * from the column API, and hands each result to a callback. Every method runs as a background
 * task. A reply with return code 0 counts as success, any other code is wrapped in an ErrorBundle
 * built from the reply, and a thrown exception is reported as NETWORK_ERR. Full column lists
 * fetched from the network are stored in columnListCache, which the cache-first, disk and init
 * methods read back.
 */
package best.sometimes.data.repository;

import best.sometimes.data.cache.ColumnListCache;
import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.net.ApiManager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.ColumnRepository;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.ColumnVOBase;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.UserVOEditor;
import best.sometimes.presentation.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Singleton scope gives every caller the same instance, and with it the same columnListCache
 * field.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ColumnDataRepository implements ColumnRepository {

    @App
    AppData appData;

    /**
     * Filled by both full-list network fetches and read by the cache-first, disk and init methods.
     */
    @Bean
    ColumnListCache columnListCache;

    /**
     * The callback runs on the background thread. Any exception lands in the catch, including one
     * thrown from onDataLoaded itself, so a failing callback can be followed by onError with
     * NETWORK_ERR.
     */
    @Override
    @Background
    public void getColumnListFromCloud(ColumnListCallback cb) {
        try {
            ResponseList<ColumnVOList> responseList = ApiManager.columnApi.getColumns();
            LogUtils.d(JSON.toJSONString(responseList));
            if (responseList != null) {
                if (responseList.getReturnCode() == 0) {
                    List<ColumnVOList> columnVOLists = responseList.getResult();
                    // The list is cached before the callback runs, so the cache is refreshed even
                    // if the callback then fails.
                    columnListCache.put(columnVOLists);
                    cb.onDataLoaded(columnVOLists);
                } else {
                    cb.onError(new ErrorBundle(responseList));
                }
            } else {
                // Here a null reply is still reported as a network error. The detail, editor and
                // by-editor methods below call no callback at all on a null reply.
                cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    /**
     * Cache-first variant: when isAvailable() is true no request is made and the cached list is
     * returned. Otherwise it follows the same steps as getColumnListFromCloud.
     */
    @Background
    public void getColumnListFromCouldUsingCache(ColumnListCallback cb) {
        try {
            if (columnListCache.isAvailable()) {
                cb.onDataLoaded(columnListCache.get());
            } else {
                ResponseList<ColumnVOList> responseList = ApiManager.columnApi.getColumns();
                LogUtils.d(JSON.toJSONString(responseList));
                if (responseList != null) {
                    if (responseList.getReturnCode() == 0) {
                        List<ColumnVOList> columnVOLists = responseList.getResult();
                        columnListCache.put(columnVOLists);
                        cb.onDataLoaded(columnVOLists);
                    } else {
                        cb.onError(new ErrorBundle(responseList));
                    }
                } else {
                    cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
                }
            }
        } catch (Exception e) {
            cb.onError(new ErrorBundle(ErrorBundle.NETWORK_ERR));
        }
    }

    /**
     * Makes no availability check and passes whatever columnListCache.get() returns straight to
     * the callback.
     */
    @Background
    public void getColumnListFromDisk(ColumnListCallback cb) {
        cb.onDataLoaded(columnListCache.get());
    }

    @Background
    public void initColumnList(ColumnListCallback cb) {
        // The cached list is delivered first. The callback then fires a second time, with the
        // network list or an error.
        cb.onDataLoaded(columnListCache.get());
        // The call goes through the generated background override, so the network fetch is
        // dispatched as a separate background task.
        getColumnListFromCloud(cb);
    }

    @Override
    @Background
    public void getColumnBaseFromCloud(int columnId, ColumnDetailCallback cb) {
        try {
            ResponseObject<ColumnVOBase> responseObject = ApiManager.columnApi.getColumnBase(columnId);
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
    public void getColumnEditorsFromCloud(ColumnEditorListCallback cb) {
        try {
            ResponseList<UserVOEditor> responseList = ApiManager.columnApi.getEditors();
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

    /**
     * Unlike the full list, columns filtered by editor are not written to columnListCache.
     */
    @Background
    public void getColumnsByEditorId(int editorId, ColumnListCallback cb) {
        try {
            ResponseList<ColumnVOList> responseList = ApiManager.columnApi.getColumnsByEditorId(editorId);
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
