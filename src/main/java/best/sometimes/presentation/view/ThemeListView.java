package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.ThemeListVO;

import java.util.List;

/**
 * Interface representing a View that will use to load theme list data.
 */
public interface ThemeListView extends LoadDataView {
    /**
     * Render a theme list on the UI.
     * @param themeList The collection of {@link ThemeListVO} that will be shown.
     */
    void onFirstPageDataLoaded(List<ThemeListVO> themeList);

    /**
     * Receives pages after the first, which are added to the themes from onFirstPageDataLoaded.
     */
    void onNextPageDataLoaded(List<ThemeListVO> themeList);
}
