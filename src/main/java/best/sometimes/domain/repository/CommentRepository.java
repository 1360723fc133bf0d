/*
 * Declares loading a page of comments and posting one. Results come back through the nested
 * callbacks, not as return values.
 */
package best.sometimes.domain.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.form.CommentForm;
import best.sometimes.presentation.model.vo.WebComment;

import java.util.List;

public interface CommentRepository {

    /**
     * objectId and objectType together pick the item the comments belong to, and pager chooses the
     * page.
     */
    void getCommentsFromCloud(Pager pager, int objectId, byte objectType, CommentsLoadedCallback cb);

    void postComment(CommentForm commentForm, CommentSimpleCallback cb);

    public interface CommentsLoadedCallback {

        void onDataLoaded(List<WebComment> comments);

        void onError(ErrorBundle errorBundle);

    }

    /**
     * Posting reports success with no payload.
     */
    public interface CommentSimpleCallback {

        void onSuccess();

        void onError(ErrorBundle errorBundle);

    }

}
