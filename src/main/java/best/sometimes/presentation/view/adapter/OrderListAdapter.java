/*
 * Backs a list of orders with paging. setOrderVOs replaces the held list, and addOrderVos appends
 * to it. getView recycles or builds an OrderListItemView from the activity context and binds the
 * order at that position. Neither method notifies the list view, so new orders show only after
 * notifyDataSetChanged.
 */
package best.sometimes.presentation.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.OrderVOList;
import best.sometimes.presentation.view.item.OrderListItemView;
import best.sometimes.presentation.view.item.OrderListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderListAdapter extends BaseAdapter {
    @RootContext
    Activity context;
    private List<OrderVOList> orderVOs = new ArrayList<>();
    public boolean moving = false;

    public int getCount() {
        return this.orderVOs.size();
    }

    public OrderVOList getItem(int position) {
        return this.orderVOs.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions and shift as orders are inserted before them.
        return position;
    }

    public List<OrderVOList> getOrderVOs() {
        return this.orderVOs;
    }

    public void setOrderVOs(List<OrderVOList> orderVOs) {
        // Holds the caller's list itself; later appends go into that same list.
        this.orderVOs = orderVOs;
    }

    public void addOrderVos(List<OrderVOList> orderVOs) {
        // Appends after the current last order, so the first new one sits at the old getCount().
        this.orderVOs.addAll(orderVOs);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListItemView itemView;
        OrderVOList item = getItem(position);
        if (convertView == null) {
            itemView = OrderListItemView_.build(this.context);
        } else {
            // The cast holds because the adapter has one view type.
            itemView = (OrderListItemView) convertView;
        }
        itemView.bind(item);
        return itemView;
    }
}
