/*
 * Connects set-meal list and detail screens to the set-meal repository. The list has two
 * first-page entries, one from the cloud and one through initSetMealList, and each replaces the
 * shared pager and clears the lock. The next-page method advances that pager, guards against
 * overlapping or stale replies and marks the end after a short page. Detail requests come in
 * cloud, default and cache-first forms, and all of them render into the same detail view. Views
 * must be registered through setView before the matching request.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.repository.SetMealDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.SetMealRepository;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.view.LoadDataView;
import best.sometimes.presentation.view.NotePostView;
import best.sometimes.presentation.view.SetMealDetailView;
import best.sometimes.presentation.view.SetMealListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class SetMealPresenter implements Presenter {

    private SetMealListView setMealListView;
    private SetMealDetailView setMealDetailView;
    private NotePostView notePostView;
    @Bean
    SetMealDataRepository setMealDataRepository;

    /**
     * Shared pager of the set-meal list; both first-page methods replace it, and the next-page
     * method advances it in place.
     */
    private Pager pager;
    /**
     * True while a next-page request is pending, so overlapping next-page loads are refused.
     */
    private boolean setMealNextPageLoadLock;

    public SetMealPresenter() {
        this.pager = new Pager();
        this.setMealNextPageLoadLock = false;
    }

    /**
     * The checks run in the order list, detail, note post, and only the first match is stored; a
     * view matching none is ignored.
     */
    public void setView(@NonNull LoadDataView viewLoad) {
        if (viewLoad instanceof SetMealListView) {
            this.setMealListView = (SetMealListView) viewLoad;
        } else if (viewLoad instanceof SetMealDetailView) {
            this.setMealDetailView = (SetMealDetailView) viewLoad;
        } else if (viewLoad instanceof NotePostView) {
            this.notePostView = (NotePostView) viewLoad;
        }
    }

    private void showViewLoading() {
        this.setMealListView.showLoading();
    }

    private void hideViewLoading() {
        this.setMealListView.hideLoading();
    }

    private void showViewRetry() {
        this.setMealListView.showRetry();
    }

    private void hideViewRetry() {
        this.setMealListView.hideRetry();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * 获取云数据，第一页数据
     */
    public void getFirstPageSetMealListFromCloud() {

        // A new pager makes a pending next-page reply for the old one fail its identity check, and
        // clearing the lock lets paging restart at once.
        pager = Pager.init();
        setMealNextPageLoadLock = false;

        setMealDataRepository.getSetMealListFromCould(pager, new SetMealRepository.SetMealListCallback() {
            @Override
            public void onSetMealListLoaded(List<ArticleVOList> setMeals) {
                setMealListView.firstPageDataLoaded(setMeals);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                setMealListView.showError(errorBundle);
            }
        });
    }

    /**
     * 获取下一页云数据
     */
    public void getNextPageSetMealListFromCloud() {

        // Returns without a request once the end is reached or while a next-page load is pending.
        if (!pager.isOver() && !setMealNextPageLoadLock) {
            setMealNextPageLoadLock = true;
            // The target page is set before the request, e.g. 1 becomes 2, and onError moves it
            // back.
            pager.setPageNumber(pager.getPageNumber() + 1);
            // The pager at request time, compared in the callbacks with the current field.
            final Pager nextPager = pager;
            setMealDataRepository.getSetMealListFromCould(pager, new SetMealRepository.SetMealListCallback() {
                @Override
                public void onSetMealListLoaded(List<ArticleVOList> setMeals) {
                    // A reply for a pager that a first-page load has since replaced is dropped.
                    if (nextPager != pager) return;
                    setMealNextPageLoadLock = false;
                    // With a page size of 10, a reply of 6 set meals or of none sets over, so
                    // later calls do nothing until a first-page method runs.
                    if (setMeals.size() == 0 || setMeals.size() < pager.getPageSize()) {
                        pager.setOver(true);
                    }
                    setMealListView.nextPageDataLoaded(setMeals);
                }

                @Override
                public void onError(ErrorBundle errorBundle) {
                    if (nextPager != pager) return;
                    // Restoring the page number and releasing the lock lets the same page be
                    // retried.
                    pager.setPageNumber(pager.getPageNumber() - 1);
                    setMealNextPageLoadLock = false;
                    setMealListView.showError(errorBundle);
                }
            });
        }
    }

    /**
     * 初始化第一页数据
     */
    public void initSetMealList() {
        // Resets the same state as the cloud first-page method; only the repository call differs,
        // and the result also goes to firstPageDataLoaded.
        pager = Pager.init();
        setMealNextPageLoadLock = false;

        setMealDataRepository.initSetMealList(pager, new SetMealRepository.SetMealListCallback() {
            @Override
            public void onSetMealListLoaded(List<ArticleVOList> setMeals) {
                setMealListView.firstPageDataLoaded(setMeals);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                setMealListView.showError(errorBundle);
            }
        });
    }

    /**
     * isLimit passes through unchanged; the repository's isHideLoadingView decides whether the
     * view ends its loading state.
     */
    public void getSetMealDetailFromCloud(int id, boolean isLimit) {

        setMealDataRepository.getSetMealDetailFromCould(id, isLimit, new SetMealRepository.SetMealDetailCallback() {
            @Override
            public void onSetMealDetailLoaded(SetMealDetailVO setMeal, boolean isHideLoadingView) {
                setMealDetailView.renderSetMealDetail(setMeal, isHideLoadingView);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                setMealDetailView.showError(errorBundle);
            }
        });
    }

    public void getSetMealDetail(int id, boolean isLimit) {

        setMealDataRepository.getSetMealDetail(id, isLimit, new SetMealRepository.SetMealDetailCallback() {
            @Override
            public void onSetMealDetailLoaded(SetMealDetailVO setMeal, boolean isHideLoadingView) {
                setMealDetailView.renderSetMealDetail(setMeal, isHideLoadingView);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                setMealDetailView.showError(errorBundle);
            }
        });
    }

    /**
     * The repository's isHideLoadingView is ignored and true is always passed, so every delivery
     * from this call asks the view to hide loading.
     */
    public void getSetMealDetailCacheFirst(int id) {

        setMealDataRepository.getSetMealDetailCacheFirst(id, new SetMealRepository.SetMealDetailCallback() {
            @Override
            public void onSetMealDetailLoaded(SetMealDetailVO setMeal, boolean isHideLoadingView) {
                setMealDetailView.renderSetMealDetail(setMeal, true);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                setMealDetailView.showError(errorBundle);
            }
        });
    }
}
