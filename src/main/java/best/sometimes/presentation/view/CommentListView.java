package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.WebComment;

import java.util.List;

/**
 * Interface representing a View that will use to load data from comments.
 */
public interface CommentListView extends LoadDataView {
    /**
     * Render a comment list on the UI.
     * @param commentList The collection of {@link WebComment} that will be shown.
     */
    void renderFirstPageData(List<WebComment> commentList);

    /**
     * Receives later pages, which are added after the data from renderFirstPageData.
     */
    void renderNextPageData(List<WebComment> commentList);

    /**
     * Called after a comment is posted; it carries no data.
     */
    void onPostSuccess();
}
