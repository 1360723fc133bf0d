/*
 * Receives the result of liking, with praise data, or of unliking.
 */
package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.PraiseVO;

public interface LikeView extends LoadDataView {

    void onLiked(PraiseVO praiseVO);

    void onUnliked();
}
