package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.RestaurantVO;

import java.util.List;

/**
 * Interface representing a View that will use to load restaurant data.
 */
public interface RestaurantListView extends LoadDataView {
    /**
     * Render a restaurant list in the UI.
     *
     * @param restaurantList The collection of {@link RestaurantVO} that will be shown.
     */
    void onFirstPageDataLoaded(List<RestaurantVO> restaurantList);

    /**
     * Receives pages after the first, which are added to the list rendered by
     * onFirstPageDataLoaded.
     */
    void onNextPageDataLoaded(List<RestaurantVO> restaurantList);

}
