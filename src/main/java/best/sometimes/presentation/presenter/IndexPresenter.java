/*
 * Loads the index screen's data through DiscoveryDataRepository and sends the result, or any
 * error, to one IndexView. initIndexData and getIndexData build the same kind of callback and
 * differ only in the repository call: the repository's init entry point or its cloud fetch.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.repository.DiscoveryDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.DiscoveryRepository;
import best.sometimes.presentation.model.vo.IndexVO;
import best.sometimes.presentation.view.IndexView;
import best.sometimes.presentation.view.LoadDataView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class IndexPresenter implements Presenter {

    /**
     * Injected as a bean; the IndexPresenter_ subclass assigns it from its context.
     */
    @Bean
    DiscoveryDataRepository discoveryDataRepository;

    IndexView indexView;

    /**
     * Any view that is not an IndexView is ignored, leaving indexView unchanged.
     */
    public void setView(@NonNull LoadDataView loadDataView) {
        if (loadDataView instanceof IndexView) {
            this.indexView = (IndexView) loadDataView;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void initIndexData(){
        // Both load methods feed indexView.onDataLoaded, so the view cannot tell which path
        // produced a result.
        discoveryDataRepository.initIndexData(new DiscoveryRepository.IndexDataCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                indexView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(IndexVO indexVO) {
                indexView.onDataLoaded(indexVO);
            }

        });
    }

    public void getIndexData() {
        // Each call sends a new cloud request. There is no paging or in-flight state here.
        discoveryDataRepository.getIndexDataFromCloud(new DiscoveryRepository.IndexDataCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                indexView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(IndexVO indexVO) {
                indexView.onDataLoaded(indexVO);
            }

        });
    }


}
