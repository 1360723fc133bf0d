/*
 * Connects restaurant list and detail screens to the restaurant repository. setView stores the
 * view by its interface, and the detail and first-page methods forward each repository result or
 * error to that view. Detail data is requested through getRestaurantDetailFromCloud, and the first
 * page through initRestaurantFirstPageData with a newly initialized pager. Views must be
 * registered before the matching request, because the callbacks use the stored fields directly.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.repository.RestaurantDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.RestaurantRepository;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.view.LoadDataView;
import best.sometimes.presentation.view.RestaurantDetailView;
import best.sometimes.presentation.view.RestaurantListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class RestaurantPresenter implements Presenter {

    /**
     * These view fields are package-private; they are filled only by setView and stay null until
     * then.
     */
    RestaurantListView restaurantListView;
    RestaurantDetailView restaurantDetailView;

    /**
     * Set by the subclass's init_ from RestaurantDataRepository_.getInstance_.
     */
    @Bean
    RestaurantDataRepository restaurantDataRepository;

    /**
     * Pager of the restaurant list; getFirstPageRestaurants replaces it with Pager.init() before
     * each request.
     */
    private Pager restaurantsPager;
    private boolean restaurantsNextPageLoadLock;

    public RestaurantPresenter() {
        restaurantsPager = new Pager();
        restaurantsNextPageLoadLock = false;
    }

    /**
     * A view implementing both interfaces is stored only as the list view.
     */
    public void setView(@NonNull LoadDataView viewLoad) {
        if (viewLoad instanceof RestaurantListView) {
            this.restaurantListView = (RestaurantListView) viewLoad;
        } else if (viewLoad instanceof RestaurantDetailView) {
            this.restaurantDetailView = (RestaurantDetailView) viewLoad;
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    public void getRestaurantDetail(int restaurantId) {
        // The restaurant id goes to the repository unchanged; the loaded detail or the error is
        // handed to restaurantDetailView.
        restaurantDataRepository.getRestaurantDetailFromCloud(restaurantId, new RestaurantRepository.RestaurantDetailCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                restaurantDetailView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(RestaurantDetailVO restaurantDetailVO) {
                restaurantDetailView.onDataLoaded(restaurantDetailVO);
            }
        });
    }

    public void getFirstPageRestaurants() {
        // The fresh pager is handed to the repository, so each call restarts the list from its
        // initial page.
        restaurantsPager = Pager.init();
        restaurantDataRepository.initRestaurantFirstPageData(restaurantsPager, new RestaurantRepository.RestaurantListCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                restaurantListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<RestaurantVO> restaurantVOs) {
                restaurantListView.onFirstPageDataLoaded(restaurantVOs);
            }
        });
    }
}
