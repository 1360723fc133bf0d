/*
 * Shows the same index entries as IndexAdapter2_2, but as list rows rather than pages. getView
 * recycles or builds an IndexItemView2_2 from the activity context and binds the entry at that
 * position. setIndexInnerVOs swaps in the caller's list without notifying the list view.
 */
package best.sometimes.presentation.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.IndexInnerVO;
import best.sometimes.presentation.view.item.IndexItemView2_2;
import best.sometimes.presentation.view.item.IndexItemView2_2_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class IndexAdapter2_2_2 extends BaseAdapter {
    @RootContext
    Activity context;
    private List<IndexInnerVO> indexInnerVOs = new ArrayList<>();
    public boolean moving = false;

    public int getCount() {
        return this.indexInnerVOs.size();
    }

    public IndexInnerVO getItem(int position) {
        return this.indexInnerVOs.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, so it is not stable when the list changes.
        return position;
    }

    public List<IndexInnerVO> getIndexInnerVOs() {
        return this.indexInnerVOs;
    }

    public void setIndexInnerVOs(List<IndexInnerVO> indexInnerVOs) {
        // Keeps the caller's list by reference; a refresh needs notifyDataSetChanged.
        this.indexInnerVOs = indexInnerVOs;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IndexItemView2_2 itemView;
        IndexInnerVO item = getItem(position);
        if (convertView == null) {
            itemView = IndexItemView2_2_.build(this.context);
        } else {
            // There is a single view type, so every recycled row is an IndexItemView2_2.
            itemView = (IndexItemView2_2) convertView;
        }
        // Rebinding is needed because a recycled row still shows its previous entry.
        itemView.bind(item);
        return itemView;
    }
}
