package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.NoteVO;

/**
 * Interface representing a View that will use to load data from note detail.
 */
public interface NoteDetailView extends LoadDataView {
    /**
     * Render a note detail on the UI.
     * @param noteVO The {@link NoteVO} that will be shown.
     */
    void onDataLoaded(NoteVO noteVO);
}
