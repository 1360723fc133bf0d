/*
 * Backs a list of column entries: getCount and getItem read straight from the held list. getView
 * reuses a recycled row or builds a ColumnArticleItemView from the activity context, then binds
 * it. setColumnVOLists replaces the whole list, and nothing here notifies the list view, so a
 * refresh needs notifyDataSetChanged afterwards.
 */
package best.sometimes.presentation.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.view.item.ColumnArticleItemView;
import best.sometimes.presentation.view.item.ColumnArticleItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ColumnArticleAdapter extends BaseAdapter {
    @RootContext
    Activity context;
    private List<ColumnVOList> columnVOLists = new ArrayList<>();
    public boolean moving = false;

    public int getCount() {
        return this.columnVOLists.size();
    }

    public ColumnVOList getItem(int position) {
        return this.columnVOLists.get(position);
    }

    public long getItemId(int position) {
        // The id is only the position, so the same entry gets a different id once entries before
        // it are added or removed.
        return position;
    }

    public List<ColumnVOList> getColumnVOLists() {
        return this.columnVOLists;
    }

    public void setColumnVOLists(List<ColumnVOList> columnVOLists) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // it show up through getCount and getItem.
        this.columnVOLists = columnVOLists;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnArticleItemView itemView;
        if (convertView == null) {
            itemView = ColumnArticleItemView_.build(this.context);
        } else {
            // The cast holds because the adapter reports a single view type, so every recycled row
            // came from this method.
            itemView = (ColumnArticleItemView) convertView;
        }
        // Passes the whole list with the index instead of one element.
        itemView.bind(this.columnVOLists, position);
        return itemView;
    }
}
