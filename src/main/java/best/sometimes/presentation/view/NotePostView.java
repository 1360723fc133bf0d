package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.NoteVO;

/**
 * Interface representing a View that will use to post a note.
 */
public interface NotePostView extends LoadDataView {
    /**
     * Called when the note has been posted.
     * @param noteVO The posted {@link NoteVO}.
     */
    void onPostSuccess(NoteVO noteVO);
}
