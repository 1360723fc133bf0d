package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.OrderVOList;

import java.util.List;

/**
 * Interface representing a View that will use to load data from orders.
 */
public interface OrderListView extends LoadDataView {
    /**
     * Render an order list on the UI.
     *
     * @param orderVOList The collection of {@link OrderVOList} that will be shown.
     */
    void renderFirstPageData(List<OrderVOList> orderVOList);

    /**
     * Receives later pages, which are added after the rows from renderFirstPageData.
     */
    void renderNextPageData(List<OrderVOList> orderVOList);
}
