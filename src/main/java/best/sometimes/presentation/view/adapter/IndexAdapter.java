/*
 * Backs a list of article entries held in setMealVOList, with paging. setSetMealVOList replaces
 * the list, and addSetMealVOList appends to it. getView recycles a row or builds an IndexItemView,
 * then binds the article at that position. The list view is not notified by either method, so
 * callers need notifyDataSetChanged for the rows to change.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.view.item.IndexItemView;
import best.sometimes.presentation.view.item.IndexItemView_;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class IndexAdapter extends BaseAdapter {
    @RootContext
    Context context;
    private WeakHashMap<Integer, View> map = new WeakHashMap<>();
    private List<ArticleVOList> setMealVOList = new ArrayList<>();
    public boolean moving = false;

    public int getCount() {
        return this.setMealVOList.size();
    }

    public ArticleVOList getItem(int position) {
        return this.setMealVOList.get(position);
    }

    public long getItemId(int position) {
        // Ids equal positions and shift when entries are inserted before them.
        return position;
    }

    public List<ArticleVOList> getSetMealVOList() {
        return this.setMealVOList;
    }

    public void setSetMealVOList(List<ArticleVOList> setMealVOList) {
        // Stores the caller's list by reference rather than copying it.
        this.setMealVOList = setMealVOList;
    }

    public void addSetMealVOList(List<ArticleVOList> setMealList) {
        // Appends to the currently held list; for example, with 10 entries held and 5 added, the
        // new ones sit at positions 10 to 14.
        this.setMealVOList.addAll(setMealList);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IndexItemView itemView;
        ArticleVOList item = getItem(position);
        if (convertView == null) {
            itemView = IndexItemView_.build(this.context);
        } else {
            // Every recycled row is an IndexItemView because there is one view type.
            itemView = (IndexItemView) convertView;
        }
        itemView.bind(item);
        return itemView;
    }
}
