package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.DiscoveryListVO;

import java.util.List;

/**
 * Interface representing a View that will use to load discovery data.
 */
public interface DiscoveryView extends LoadDataView {
    /**
     * Render a discovery list on the UI.
     * @param discoveryListList The collection of {@link DiscoveryListVO} that will be shown.
     */
    void onFirstPageDataLoaded(List<DiscoveryListVO> discoveryListList);

    /**
     * Receives pages after the first, which are added to what onFirstPageDataLoaded rendered.
     */
    void onNextPageDataLoaded(List<DiscoveryListVO> discoveryListList);
}
