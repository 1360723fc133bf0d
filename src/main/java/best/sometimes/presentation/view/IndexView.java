package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.IndexVO;

/**
 * Interface representing a View that will use to load data from index.
 */
public interface IndexView extends LoadDataView {
    /**
     * Render the index data on the UI.
     * @param index The {@link IndexVO} that will be shown.
     */
    void onDataLoaded(IndexVO index);
}
