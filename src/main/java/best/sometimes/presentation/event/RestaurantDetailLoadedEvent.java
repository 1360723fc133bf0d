/*
 * Immutable wrapper so one loaded restaurant detail reaches every subscriber as the same object.
 */
package best.sometimes.presentation.event;

import best.sometimes.presentation.model.vo.RestaurantDetailVO;

/**
 * Carries a loaded restaurant detail.
 */
public class RestaurantDetailLoadedEvent {
    public final RestaurantDetailVO restaurantDetailVO;

    public RestaurantDetailLoadedEvent(RestaurantDetailVO restaurantDetailVO) {
        this.restaurantDetailVO = restaurantDetailVO;
    }
}
