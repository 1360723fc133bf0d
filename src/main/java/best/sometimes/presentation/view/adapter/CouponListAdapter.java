/*
 * Backs the coupon list shown by CouponListActivity. Each row is bound with its coupon, the
 * activity's showType, and a flag that is true only for the coupon whose id equals the activity's
 * currentCouponId. Because getView reads these fields from the activity, the context field must
 * hold a CouponListActivity before any row is drawn.
 */
package best.sometimes.presentation.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.view.activity.CouponListActivity;
import best.sometimes.presentation.view.item.CouponListItemView;
import best.sometimes.presentation.view.item.CouponListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CouponListAdapter extends BaseAdapter {
    /**
     * Typed as CouponListActivity because getView reads showType and currentCouponId from it;
     * CouponListAdapter_ leaves it unset for any other kind of context.
     */
    @RootContext
    CouponListActivity context;
    private List<CouponVO> couponVOs = new ArrayList<>();
    public boolean moving = false;

    public int getCount() {
        return this.couponVOs.size();
    }

    public CouponVO getItem(int position) {
        return this.couponVOs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public List<CouponVO> getCouponVOs() {
        return this.couponVOs;
    }

    public void setCouponVOs(List<CouponVO> couponVOs) {
        // Keeps the caller's list by reference and does not notify the list view.
        this.couponVOs = couponVOs;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CouponListItemView itemView;
        CouponVO item = getItem(position);
        if (convertView == null) {
            itemView = CouponListItemView_.build(this.context);
        } else {
            // Recycled rows are always CouponListItemView, since there is only one view type.
            itemView = (CouponListItemView) convertView;
        }
        // The last argument marks the selected row. For example, with currentCouponId 7 only the
        // coupon whose id is 7 gets true. getId() is unboxed here, so a coupon with a null id
        // throws NullPointerException.
        itemView.bind(item, this.context.showType, item.getId().intValue() == this.context.currentCouponId);
        return itemView;
    }
}
