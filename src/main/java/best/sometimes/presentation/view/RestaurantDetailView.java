package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.RestaurantDetailVO;

/**
 * Interface representing a View that will use to load restaurant detail data.
 */
public interface RestaurantDetailView extends LoadDataView {
    /**
     * Render a restaurant detail in the UI.
     *
     * @param restaurantDetailVO The {@link RestaurantDetailVO} that will be shown.
     */
    void onDataLoaded(RestaurantDetailVO restaurantDetailVO);

}
