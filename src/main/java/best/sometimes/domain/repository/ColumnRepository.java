/*
 * Declares the column operations: a list, the editors and one column's base detail. Each takes a
 * callback that receives either onDataLoaded or onError, with no return value, so implementations
 * are free to finish asynchronously.
 */
package best.sometimes.domain.repository;

import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.vo.ColumnVOBase;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.UserVOEditor;

import java.util.List;

public interface ColumnRepository {

    void getColumnListFromCloud(ColumnListCallback cb);

    void getColumnEditorsFromCloud(ColumnEditorListCallback cb);

    /**
     * The id selects a single column, whose base view object is delivered to ColumnDetailCallback.
     */
    void getColumnBaseFromCloud(int id, ColumnDetailCallback cb);

    public interface ColumnListCallback {

        void onDataLoaded(List<ColumnVOList> columns);

        void onError(ErrorBundle errorBundle);

    }

    public interface ColumnDetailCallback {

        void onDataLoaded(ColumnVOBase columnVOBase);

        void onError(ErrorBundle errorBundle);

    }

    /**
     * Delivers the column editors as a list of UserVOEditor, separate from the column list
     * callback.
     */
    public interface ColumnEditorListCallback {

        void onDataLoaded(List<UserVOEditor> editors);

        void onError(ErrorBundle errorBundle);

    }

}
