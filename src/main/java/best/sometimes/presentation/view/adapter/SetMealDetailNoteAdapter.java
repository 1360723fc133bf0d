/*
 * Shows NoteVO rows, one SetMealDetailNoteItemView each, reusing recycled views and rebinding them
 * on every call. The notes can be replaced with setNotes or extended with addNotes.
 */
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

@EBean
public class SetMealDetailNoteAdapter extends BaseAdapter {

    @RootContext
    Context context;

    /**
     * Starts empty, so addNotes works before any setNotes; after setNotes, addNotes appends into
     * the caller's own list.
     */
    private List<NoteVO> notes = new ArrayList<NoteVO>();

    // 设置获得内容条数
    @Override
    public int getCount() {
        return notes.size();
    }

    // 设置绑定显示内容对象
    @Override
    public NoteVO getItem(int position) {
        return notes.get(position);
    }

    // 设置绑定显示内容对象Id
    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<NoteVO> getNotes() {
        return notes;
    }

    public void setNotes(List<NoteVO> notes) {
        this.notes = notes;
    }

    public void addNotes(List<NoteVO> noteVOs) {
        // Nothing here calls notifyDataSetChanged, so the caller must do that for appended rows to
        // appear.
        this.notes.addAll(noteVOs);
    }

    // 设置内容显示形式
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SetMealDetailNoteItemView noteItemView;

        if (convertView == null) {
            noteItemView = SetMealDetailNoteItemView_.build(context);
        } else {
            // The cast holds because the adapter has a single view type.
            noteItemView = (SetMealDetailNoteItemView) convertView;
        }

        noteItemView.bind(getItem(position));

        return noteItemView;
    }
}
