package best.sometimes.presentation.view.adapter;

import org.androidannotations.annotations.EBean;

/**
 * A restaurant's notes, one note item view per NoteVO.
 */
@EBean
public class UserNotesAdapter extends SetMealDetailNoteAdapter {
}
