package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.ThemeVO;

/**
 * Interface representing a View that will use to load theme detail.
 */
public interface ThemeDetailView extends LoadDataView {
    /**
     * Render a theme detail on the UI.
     * @param themeVO The {@link ThemeVO} that will be shown.
     */
    void onDataLoaded(ThemeVO themeVO);
}
