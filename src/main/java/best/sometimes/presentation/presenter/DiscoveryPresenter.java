/*
 * Pages through the discovery list and loads the detail of a single event, reporting to a
 * DiscoveryView and an EventDetailView. huodongPager and huodongNextPageLoadLock are shared by the
 * two list methods. The first-page call installs a new pager and clears the lock. The next-page
 * call advances the page and sets the lock, and undoes both on error. Each next-page callback
 * captures its pager and drops its reply if a first-page load has replaced it since. The event
 * detail goes through the same repository but touches neither the pager nor the lock.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.repository.DiscoveryDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.DiscoveryRepository;
import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.view.DiscoveryView;
import best.sometimes.presentation.view.EventDetailView;
import best.sometimes.presentation.view.LoadDataView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DiscoveryPresenter implements Presenter {

    @Bean
    DiscoveryDataRepository discoveryDataRepository;

    /**
     * These view slots are written by setView. discoveryView receives list results, and
     * activityDetailView receives event detail.
     */
    DiscoveryView discoveryView;
    EventDetailView activityDetailView;

    /**
     * Holds the page number and end flag for the list. Each first-page load replaces this object.
     */
    private Pager huodongPager = new Pager();
    /**
     * True while a next-page request is in flight, so only one such request per pager runs at a
     * time.
     */
    private boolean huodongNextPageLoadLock = false;

    /**
     * DiscoveryView is checked first, so a view implementing both interfaces is stored only as
     * discoveryView.
     */
    public void setView(@NonNull LoadDataView loadDataView) {
        if (loadDataView instanceof DiscoveryView) {
            this.discoveryView = (DiscoveryView) loadDataView;
        } else if (loadDataView instanceof EventDetailView) {
            this.activityDetailView = (EventDetailView) loadDataView;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void getFirstPageDiscoveryList() {
        // Resetting here lets a refresh restart paging while an older next-page request is still
        // pending. That request's reply is then ignored.
        huodongPager = Pager.init();
        huodongNextPageLoadLock = false;
        discoveryDataRepository.getDiscoveryListFromCloud(huodongPager, new DiscoveryRepository.DiscoveryListCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                discoveryView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<DiscoveryListVO> discoveries) {
                discoveryView.onFirstPageDataLoaded(discoveries);
            }
        });
    }

    public void getNextPageDiscoveryList() {
        // Returns without a request once the list has ended or while another next-page request is
        // running.
        if (!huodongPager.isOver() && !this.huodongNextPageLoadLock) {
            // Page N becomes N+1 before the fetch, so the repository is handed the page it should
            // load.
            huodongPager.setPageNumber(huodongPager.getPageNumber() + 1);

            huodongNextPageLoadLock = true;
            final Pager nextPager = huodongPager;
            discoveryDataRepository.getDiscoveryListFromCloud(huodongPager, new DiscoveryRepository.DiscoveryListCallback() {
                @Override
                public void onError(ErrorBundle errorBundle) {
                    // A reply for a pager that a first-page load has since replaced is dropped.
                    if (nextPager != huodongPager) return;
                    huodongNextPageLoadLock = false;
                    // Rolled back so the next call asks for the same page again.
                    huodongPager.setPageNumber(huodongPager.getPageNumber() - 1);
                    discoveryView.showError(errorBundle);

                }

                @Override
                public void onDataLoaded(List<DiscoveryListVO> discoveries) {
                    if (nextPager != huodongPager) return;
                    huodongNextPageLoadLock = false;
                    // A page shorter than the page size marks the list over, which stops further
                    // next-page requests. A full page keeps the list open.
                    if (discoveries.size() == 0 || discoveries.size() < huodongPager.getPageSize())
                        huodongPager.setOver(true);
                    discoveryView.onNextPageDataLoaded(discoveries);
                }
            });
        }
    }

    /**
     * Independent of paging. The result goes to activityDetailView, which must be set through
     * setView beforehand.
     */
    public void getActivityDetail(int activityId) {
        discoveryDataRepository.getEventDetail(activityId, new DiscoveryRepository.EventDetailCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                activityDetailView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(DiscoveryListVO discoveryListVO) {
                activityDetailView.onDataLoaded(discoveryListVO);
            }
        });
    }


}
