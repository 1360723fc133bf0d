/*
 * Declares liking and unliking, each with its own callback.
 */
package best.sometimes.domain.repository;

import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.form.PraiseForm;
import best.sometimes.presentation.model.vo.PraiseVO;

/**
 * 点赞
 */
public interface LikeRepository {

    void like(PraiseForm praiseForm, LikeCallback cb);

    /**
     * Unliking needs only an id, and its callback carries no data, unlike the PraiseVO returned by
     * like.
     */
    void unlike(int id, UnlikeCallback cb);

    public interface LikeCallback {

        void onDataLoaded(PraiseVO praiseVO);

        void onError(ErrorBundle errorBundle);

    }

    public interface UnlikeCallback {

        void onDataLoaded();

        void onError(ErrorBundle errorBundle);

    }

}
