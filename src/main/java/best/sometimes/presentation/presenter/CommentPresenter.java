/*
 * Loads the comments for a target page by page and posts new comments, reporting everything to one
 * CommentListView. A Pager field holds the page number and end-of-list flag shared by the
 * first-page and next-page calls. A lock flag keeps at most one next-page request in flight. The
 * first-page call installs a fresh pager and clears the lock, so it should run before paging. The
 * next-page call advances the page before its request and rolls it back on failure.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.repository.CommentDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.CommentRepository;
import best.sometimes.presentation.model.form.CommentForm;
import best.sometimes.presentation.model.vo.WebComment;
import best.sometimes.presentation.view.CommentListView;
import best.sometimes.presentation.view.LoadDataView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class CommentPresenter implements Presenter {

    /**
     * Injected as a bean; the CommentPresenter_ subclass assigns it from its context.
     */
    @Bean
    CommentDataRepository commentDataRepository;

    private CommentListView commentListView;

    /**
     * Each first-page load replaces this object rather than resetting it. Next-page callbacks
     * compare their captured pager with this field to spot replies that belong to an older pager.
     */
    private Pager commentsPager = new Pager();
    /**
     * True while a next-page request is in flight, so repeated triggers send only one request
     * until a callback or a first-page load clears it.
     */
    private boolean commentsNextPageLoadLock = false;

    /**
     * Only a CommentListView is kept. Any other view leaves commentListView unchanged.
     */
    public void setView(@NonNull LoadDataView loadDataView) {
        if (loadDataView instanceof CommentListView) {
            commentListView = (CommentListView) loadDataView;
        }
    }


    public void getFirstPageCommentFromCloud(int targetId, byte targetType) {
        // A new pager and a cleared lock let paging restart even while an older next-page request
        // is still pending. That older request's reply is then dropped by its staleness check.
        commentsPager = Pager.init();
        commentsNextPageLoadLock = false;
        commentDataRepository.getCommentsFromCloud(commentsPager, targetId, targetType, new CommentRepository.CommentsLoadedCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                commentListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<WebComment> webComments) {
                commentListView.renderFirstPageData(webComments);
            }
        });
    }

    public void getNextPageCommentFromCloud(int targetId, byte targetType) {
        // Does nothing once the list is over or while a request is pending, so repeated scroll
        // triggers send only one request.
        if (!commentsPager.isOver() && !this.commentsNextPageLoadLock) {
            commentsNextPageLoadLock = true;
            // The page is bumped before the call so the repository receives the page to load. For
            // example, a pager at page 2 asks for page 3.
            commentsPager.setPageNumber(commentsPager.getPageNumber() + 1);
            final Pager nextPager = commentsPager;
            commentDataRepository.getCommentsFromCloud(commentsPager, targetId, targetType, new CommentRepository.CommentsLoadedCallback() {
                @Override
                public void onError(ErrorBundle errorBundle) {
                    // A reply for a pager that a first-page load has since replaced is dropped.
                    if (nextPager != commentsPager) return;
                    // Undoing the bump lets the next call retry the same page. For example, a
                    // failed request for page 3 leaves the pager at page 2 again.
                    commentsPager.setPageNumber(commentsPager.getPageNumber() - 1);
                    commentsNextPageLoadLock = false;
                    commentListView.showError(errorBundle);
                }

                @Override
                public void onDataLoaded(List<WebComment> webComments) {
                    if (nextPager != commentsPager) return;
                    commentsNextPageLoadLock = false;
                    // A short page ends paging. With a page size of 20, a reply of 20 items keeps
                    // paging open, while 7 or 0 items set over, so later calls return early.
                    if (webComments.size() == 0 || webComments.size() < commentsPager.getPageSize())
                        commentsPager.setOver(true);
                    commentListView.renderNextPageData(webComments);
                }
            });
        }
    }


    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * Reports only success or error to the view. The comment list is not reloaded here.
     */
    public void postComment(CommentForm commentForm) {
        commentDataRepository.postComment(commentForm, new CommentRepository.CommentSimpleCallback() {
            @Override
            public void onSuccess() {
                commentListView.onPostSuccess();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                commentListView.showError(errorBundle);
            }
        });
    }


}
