/*
 * Backs a list of feedback replies. setReplys swaps in the caller's list, and getView recycles or
 * builds a FeedbackItemView and binds the Reply at that position. The list view is not notified on
 * a swap, so new replies appear only after notifyDataSetChanged.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.view.item.FeedbackItemView;
import best.sometimes.presentation.view.item.FeedbackItemView_;

import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FeedbackAdapter extends BaseAdapter {

    @RootContext
    Context context;

    private List<Reply> replys = new ArrayList<Reply>();

    public boolean moving = false;

    private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();

    public int getCount() {
        return replys.size();
    }

    public Reply getItem(int position) {
        return replys.get(position);
    }

    public long getItemId(int position) {
        // The id equals the position and so changes when replies are inserted before it.
        return position;
    }

    /**
     * Returns the same list object as getReplys.
     */
    public List<Reply> getActivities() {
        return replys;
    }

    public List<Reply> getReplys() {
        return replys;
    }

    public void setReplys(List<Reply> replys) {
        // Stores the caller's list by reference; later changes the caller makes are read directly
        // by getCount and getItem.
        this.replys = replys;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        FeedbackItemView item;
        if (convertView == null) {
            item = FeedbackItemView_.build(context);
        } else {
            // With a single view type, any recycled row is one this method built.
            item = (FeedbackItemView) convertView;
        }

        // Each call rebinds the row, because a recycled view still shows the reply it last held.
        item.bind(getItem(position));

        return item;
    }

}
