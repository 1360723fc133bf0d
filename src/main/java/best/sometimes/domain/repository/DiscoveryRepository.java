/*
 * Declares the discovery feed operations: a paged discovery list, one event's detail and the index
 * data. Each reports through its own callback with an onDataLoaded/onError pair.
 */
package best.sometimes.domain.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.model.vo.IndexVO;

import java.util.List;

public interface DiscoveryRepository {

    void getDiscoveryListFromCloud(Pager pager, DiscoveryListCallback cb);

    /**
     * An event's detail arrives as a DiscoveryListVO, the same type as the list items.
     */
    void getEventDetail(int id, EventDetailCallback cb);

    /**
     * Takes no paging argument; the whole index payload arrives as one IndexVO.
     */
    void getIndexDataFromCloud(IndexDataCallback cb);


    public interface IndexDataCallback {

        void onDataLoaded(IndexVO indexVO);

        void onError(ErrorBundle errorBundle);

    }

    public interface DiscoveryListCallback {

        void onDataLoaded(List<DiscoveryListVO> discoveries);

        void onError(ErrorBundle errorBundle);

    }

    public interface EventDetailCallback {

        void onDataLoaded(DiscoveryListVO discoveryListVO);

        void onError(ErrorBundle errorBundle);

    }

}
