/*
 * Declares loading a page of restaurants and one restaurant's detail from the server. Results
 * arrive through the two nested callbacks.
 */
package best.sometimes.domain.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.model.vo.RestaurantVO;

import java.util.List;

public interface RestaurantRepository {

    /**
     * The Pager picks which page of RestaurantVO items is returned.
     */
    void getRestaurantListFromCloud(Pager pager, RestaurantListCallback cb);

    void getRestaurantDetailFromCloud(int restaurantId, RestaurantDetailCallback cb);

    public interface RestaurantListCallback {

        void onDataLoaded(List<RestaurantVO> result);

        void onError(ErrorBundle errorBundle);

    }

    /**
     * Detail uses its own RestaurantDetailVO type instead of the list item type.
     */
    public interface RestaurantDetailCallback {

        void onDataLoaded(RestaurantDetailVO restaurantDetailVO);

        void onError(ErrorBundle errorBundle);

    }

}
