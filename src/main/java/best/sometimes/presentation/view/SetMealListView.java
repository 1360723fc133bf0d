package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.ArticleVOList;

import java.util.List;

/**
 * Interface representing a View that will use to load set meal list data.
 */
public interface SetMealListView  extends LoadDataView {

    void firstPageDataLoaded(List<ArticleVOList> articleVOList);

    /**
     * Receives pages after the first, which are added to the list from firstPageDataLoaded.
     */
    void nextPageDataLoaded(List<ArticleVOList> articleVOList);
}
