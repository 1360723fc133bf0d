package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.DiscoveryListVO;

/**
 * Interface representing a View that will use to load data from event detail.
 */
public interface EventDetailView extends LoadDataView {
    /**
     * Implementations should accept null. EventDetailActivity then keeps its current page.
     */
    void onDataLoaded(DiscoveryListVO event);
}
