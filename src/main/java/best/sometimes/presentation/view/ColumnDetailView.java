package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.ColumnVOBase;

/**
 * Interface representing a View that will use to load column detail data.
 */
public interface ColumnDetailView extends LoadDataView {
    /**
     * Render a column detail on the UI.
     *
     * @param articleVO The {@link ColumnVOBase} that will be shown.
     */
    void onArticleSimpleDataLoaded(ColumnVOBase articleVO);
}
