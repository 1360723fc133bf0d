package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.UserVOEditor;

import java.util.List;

/**
 * Interface representing a View that will use to load data about articles.
 */
public interface ColumnListView extends LoadDataView {
    /**
     * Render a article list in the UI.
     *
     * @param articleVOListList The collection of {@link ColumnVOList} that will be shown.
     */
    void onArticlesLoaded(List<ColumnVOList> articleVOListList);

    /**
     * Has its own callback, separate from onArticlesLoaded, so editors render independently of
     * articles.
     */
    void onEditorsLoaded(List<UserVOEditor> userVOEditorList);
}
