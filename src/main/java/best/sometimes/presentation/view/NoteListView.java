package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.NoteVO;

import java.util.List;

/**
 * Interface representing a View that will use to load data from notes.
 */
public interface NoteListView extends LoadDataView {
    /**
     * Render a note list on the UI.
     * @param noteList The collection of {@link NoteVO} that will be shown.
     */
    void onFirstPageDataLoaded(List<NoteVO> noteList);

    /**
     * Receives pages after the first, which are added to the list from onFirstPageDataLoaded.
     */
    void onNextPageDataLoaded(List<NoteVO> noteList);
}
