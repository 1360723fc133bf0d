/*
 * Backs a list of comments and supports paging. setComments replaces the held list, and
 * addComments appends to it. getView recycles or builds a ColumnCommentItemView and binds the
 * comment at that position. Neither setter notifies the list view, so the rows change only after
 * notifyDataSetChanged.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.WebComment;
import best.sometimes.presentation.view.item.ColumnCommentItemView;
import best.sometimes.presentation.view.item.ColumnCommentItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ColumnCommentAdapter extends BaseAdapter {
    @RootContext
    Context context;
    private List<WebComment> comments = new ArrayList<>();
    public boolean moving = false;

    public int getCount() {
        return this.comments.size();
    }

    public WebComment getItem(int position) {
        return this.comments.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public List<WebComment> getComments() {
        return this.comments;
    }

    public void setComments(List<WebComment> comments) {
        // Holds the caller's list by reference, not a copy.
        this.comments = comments;
    }

    public void addComments(List<WebComment> comments) {
        // Appends into whatever list is held now; after setComments that is the caller's own list,
        // so the caller sees the new entries too.
        this.comments.addAll(comments);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnCommentItemView itemView;
        if (convertView == null) {
            itemView = ColumnCommentItemView_.build(this.context);
        } else {
            // Safe to cast because this adapter has one view type, so any recycled row was built
            // by this method.
            itemView = (ColumnCommentItemView) convertView;
        }
        // Binds only the single comment at this position.
        itemView.bind(getItem(position));
        return itemView;
    }
}
