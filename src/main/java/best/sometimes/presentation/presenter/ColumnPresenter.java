/*
 * Relays column, column-detail and editor requests from views to ColumnDataRepository and hands
 * each asynchronous result back to the matching view. setView puts the incoming view into one of
 * three slots by its interface, so one presenter can serve a column list screen, a detail screen
 * and an article list at the same time. Each request method passes an anonymous callback that
 * sends errors to showError and data to the view's load method. Lists and editors go to
 * columnListView, the base record goes to columnDetailView, and columns filtered by editor go to
 * articleListView. The view a request reports to must be set before that request's callback runs.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.repository.ColumnDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.ColumnRepository;
import best.sometimes.presentation.model.vo.ColumnVOBase;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.UserVOEditor;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.ArticleListView;
import best.sometimes.presentation.view.ColumnDetailView;
import best.sometimes.presentation.view.ColumnListView;
import best.sometimes.presentation.view.LoadDataView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ColumnPresenter implements Presenter {

    /**
     * Injected as an AndroidAnnotations bean. The ColumnPresenter_ subclass assigns it in init_.
     */
    @Bean
    ColumnDataRepository columnDataRepository;

    /**
     * Each slot is written only by setView, which replaces the slot's earlier view of the same
     * type. The slots are read inside the repository callbacks.
     */
    private ColumnListView columnListView;
    private ColumnDetailView columnDetailView;
    private ArticleListView articleListView;

    /**
     * Dispatch uses the first instanceof that matches, in this order, so a view implementing
     * several of these interfaces is stored only in the first matching slot. Any other
     * LoadDataView is ignored.
     */
    public void setView(@NonNull LoadDataView loadDataView) {
        if (loadDataView instanceof ColumnListView) {
            this.columnListView = (ColumnListView) loadDataView;
        } else if (loadDataView instanceof ColumnDetailView) {
            this.columnDetailView = (ColumnDetailView) loadDataView;
        } else if (loadDataView instanceof ArticleListView) {
            this.articleListView = (ArticleListView) loadDataView;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void initColumn(){
        // Goes through the repository's initColumnList entry point rather than its cloud fetch and
        // reports to columnListView.
        columnDataRepository.initColumnList(new ColumnRepository.ColumnListCallback(){
            @Override
            public void onError(ErrorBundle errorBundle) {
                ColumnPresenter.this.columnListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<ColumnVOList> columnVOList) {
                ColumnPresenter.this.columnListView.onArticlesLoaded(columnVOList);
                // Logged after the view has received the list, using the list's string form.
                LogUtils.i("onDataLoaded:"+columnVOList);
            }
        });
    }

    public void getColumnListFromCouldUsingCache() {
        // Routed the same way as initColumn but through the repository's cache-backed cloud fetch,
        // and without logging.
        columnDataRepository.getColumnListFromCouldUsingCache(new ColumnRepository.ColumnListCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                ColumnPresenter.this.columnListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<ColumnVOList> columnVOLists) {
                ColumnPresenter.this.columnListView.onArticlesLoaded(columnVOLists);
            }
        });
    }

    public void getColumnBaseFromCould(int id){
        // Fetches one column's base record by id and delivers it to columnDetailView through
        // onArticleSimpleDataLoaded.
        columnDataRepository.getColumnBaseFromCloud(id, new ColumnRepository.ColumnDetailCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                ColumnPresenter.this.columnDetailView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(ColumnVOBase columnVOBase) {
                ColumnPresenter.this.columnDetailView.onArticleSimpleDataLoaded(columnVOBase);
            }
        });
    }

    //获取设计头条编辑集合
    public void getEditorsFromCloud () {
        // The editors list goes to the list screen's view, so columnListView must be set, not
        // columnDetailView.
        columnDataRepository.getColumnEditorsFromCloud(new ColumnRepository.ColumnEditorListCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                ColumnPresenter.this.columnListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<UserVOEditor> editors) {
                ColumnPresenter.this.columnListView.onEditorsLoaded(editors);
            }
        });
    }

    //获取某编辑的专栏集合
    public void getColumnsByEditorId (int editorId) {
        // Columns for one editor go to articleListView rather than columnListView, and errors
        // follow that same view.
        columnDataRepository.getColumnsByEditorId(editorId,new ColumnRepository.ColumnListCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                ColumnPresenter.this.articleListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<ColumnVOList> columnVOLists) {
                ColumnPresenter.this.articleListView.onDataLoaded(columnVOLists);
            }
        });
    }

    /**
     * The loading and retry helpers all act on columnListView only.
     */
    private void showViewLoading() {
        this.columnListView.showLoading();
    }

    private void hideViewLoading() {
        this.columnListView.hideLoading();
    }

    private void showViewRetry() {
        this.columnListView.showRetry();
    }

    private void hideViewRetry() {
        this.columnListView.hideRetry();
    }
}
