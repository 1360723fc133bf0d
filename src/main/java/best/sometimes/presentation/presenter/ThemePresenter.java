/*
 * Loads theme details and a paged theme list from the cloud and passes the results to the bound
 * detail or list view. The list side shares two pieces of state: a Pager and a lock flag.
 * getThemesFirstPage resets both. getThemesNextPage advances the page, allows one request at a
 * time, and marks the pager over when a short page arrives.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.repository.ThemeDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.ThemeRepository;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.model.vo.ThemeVO;
import best.sometimes.presentation.view.LoadDataView;
import best.sometimes.presentation.view.ThemeDetailView;
import best.sometimes.presentation.view.ThemeListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ThemePresenter implements Presenter {

    @Bean
    ThemeDataRepository themeDataRepository;

    private ThemeDetailView themeDetailView;
    private ThemeListView themeListView;

    private Pager pager = new Pager();
    /**
     * This flag is true while a next-page request is pending. getThemesNextPage returns early
     * while it is set, so repeated calls cannot request the same page twice.
     */
    private boolean themesNextPageLoadLock = false;

    public void setView(@NonNull LoadDataView view) {
        if (view instanceof ThemeDetailView) {
            this.themeDetailView = (ThemeDetailView) view;
        } else if (view instanceof ThemeListView) {
            this.themeListView = (ThemeListView) view;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void getThemeDetail(int themeId) {
        themeDataRepository.getThemeDetailFromCloud(themeId, new ThemeRepository.ThemeDetailCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                themeDetailView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(ThemeVO themeVO) {
                themeDetailView.onDataLoaded(themeVO);
            }
        });
    }

    /**
     * Clearing the lock here lets a next-page load start right after a refresh, even if an older
     * one is still pending. That older reply's callback then compares its captured pager against
     * the new field value.
     */
    public void getThemesFirstPage() {
        pager = Pager.init();
        themesNextPageLoadLock = false;
        themeDataRepository.getThemesFromCloud(pager, new ThemeRepository.ThemeListCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                themeListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<ThemeListVO> themeListVOs) {
                themeListView.onFirstPageDataLoaded(themeListVOs);
            }
        });
    }

    public void getThemesNextPage() {
        if (pager.isOver() || themesNextPageLoadLock) return;

        themesNextPageLoadLock = true;
        // The page number advances before the request so that the request carries it. For example,
        // page 2 becomes 3, and onError steps it back to 2 so a later call retries the same page.
        pager.setPageNumber(pager.getPageNumber() + 1);
        // Keeps the pager this request was made with, so its callbacks can tell whether the pager
        // field has since been reassigned.
        final Pager nextPager = pager;
        themeDataRepository.getThemesFromCloud(pager, new ThemeRepository.ThemeListCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                // A reply for a pager that a first-page load has since replaced is dropped.
                if (nextPager != pager) return;
                pager.setPageNumber(pager.getPageNumber() - 1);
                themesNextPageLoadLock = false;
                themeListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<ThemeListVO> themeListVOs) {
                if (nextPager != pager) return;
                themesNextPageLoadLock = false;
                // A page shorter than the page size counts as the last one. With a page size of
                // 10, a reply of 7 items sets over, and every later call returns at the first
                // check.
                if (themeListVOs.size() == 0 || themeListVOs.size() < pager.getPageSize())
                    pager.setOver(true);
                themeListView.onNextPageDataLoaded(themeListVOs);
            }
        });
    }


}
