/*
 * Declares loading a page of themes and one theme's detail. Results arrive through the nested
 * callbacks.
 */
package best.sometimes.domain.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.model.vo.ThemeVO;

import java.util.List;

public interface ThemeRepository {

    /**
     * The Pager selects which page of ThemeListVO items is loaded.
     */
    void getThemesFromCloud(Pager pager, ThemeListCallback cb);

    void getThemeDetailFromCloud(int themeId, ThemeDetailCallback cb);

    public interface ThemeListCallback {

        void onDataLoaded(List<ThemeListVO> themeListVOs);

        void onError(ErrorBundle errorBundle);

    }

    /**
     * Detail uses ThemeVO, a different type from the list items.
     */
    public interface ThemeDetailCallback {

        void onDataLoaded(ThemeVO themeVO);

        void onError(ErrorBundle errorBundle);

    }

}
