package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.NoteVO;
import best.sometimes.presentation.view.item.SetMealDetailNoteItemView;
import best.sometimes.presentation.view.item.SetMealDetailNoteItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * A restaurant's notes, one note item view per NoteVO.
 */
@EBean
public class UserNotesAdapter extends BaseAdapter {

    @RootContext
    Context context;

    private List<NoteVO> notes = new ArrayList<NoteVO>();

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public NoteVO getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<NoteVO> getNotes() {
        return notes;
    }

    // A detail without notes gives an empty list.
    public void setNotes(List<NoteVO> notes) {
        this.notes = notes != null ? notes : new ArrayList<NoteVO>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SetMealDetailNoteItemView noteItemView;
        if (convertView == null) {
            noteItemView = SetMealDetailNoteItemView_.build(context);
        } else {
            noteItemView = (SetMealDetailNoteItemView) convertView;
        }
        noteItemView.bind(getItem(position));
        return noteItemView;
    }
}
