package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.ColumnVOList;

import java.util.List;

/**
 * Interface representing a View that will use to load article data.
 */
public interface ArticleListView extends LoadDataView {
    /**
     * Render a article list in the UI.
     *
     * @param articleList The collection of {@link ColumnVOList} that will be shown.
     */
    void onDataLoaded(List<ColumnVOList> articleList);
}
