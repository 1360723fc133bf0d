/*
 * Backs a list of discovery entries with paging. setDiscoveryListVOs replaces the held list, and
 * addDiscoveryListVOs appends a page to it. getView recycles or builds a HuoDongListItemView and
 * binds the entry at that position. Neither method notifies the list view, so new entries appear
 * only after notifyDataSetChanged.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.view.item.HuoDongListItemView;
import best.sometimes.presentation.view.item.HuoDongListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HuoDongAdapter extends BaseAdapter {
    @RootContext
    Context context;
    private List<DiscoveryListVO> discoveryListVOs = new ArrayList<>();
    public boolean moving = false;

    public int getCount() {
        return this.discoveryListVOs.size();
    }

    public DiscoveryListVO getItem(int position) {
        return this.discoveryListVOs.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, so it is not stable across list changes.
        return position;
    }

    public List<DiscoveryListVO> getDiscoveryListVOs() {
        return this.discoveryListVOs;
    }

    public void setDiscoveryListVOs(List<DiscoveryListVO> discoveryListVOs) {
        // Keeps the caller's list itself; a later add appends into that same list.
        this.discoveryListVOs = discoveryListVOs;
    }

    public void addDiscoveryListVOs(List<DiscoveryListVO> discoveryListVOs) {
        // Appends in order, so the first new entry lands at the old getCount().
        this.discoveryListVOs.addAll(discoveryListVOs);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoveryListVO item = getItem(position);
        HuoDongListItemView itemView;
        if (convertView == null) {
            itemView = HuoDongListItemView_.build(this.context);
        } else {
            // The cast is safe because this adapter exposes one view type only.
            itemView = (HuoDongListItemView) convertView;
        }
        itemView.bind(item);
        return itemView;
    }
}
