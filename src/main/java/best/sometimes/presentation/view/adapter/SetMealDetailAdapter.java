/*
 * Renders SetMealDetailType rows for a pinned-section list by their type code: 3 title, 0
 * description, 1 tab, 2 content. Title and tab rows are built fresh on every getView call and
 * bound to the activity. Description and content rows reuse the recycled view when one is offered.
 * The type code doubles as the list's view type, and types 3 and 1 are pinned. The activity
 * reference is filled by the generated subclass.
 */
package best.sometimes.presentation.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.SetMealDetailType;
import best.sometimes.presentation.view.activity.SetMealDetailActivity;
import best.sometimes.presentation.view.item.SetMealDetailContentItemView_;
import best.sometimes.presentation.view.item.SetMealDetailDescItemView_;
import best.sometimes.presentation.view.item.SetMealDetailTabItemView;
import best.sometimes.presentation.view.item.SetMealDetailTabItemView_;
import best.sometimes.presentation.view.item.SetMealDetailTitleItem;
import best.sometimes.presentation.view.item.SetMealDetailTitleItem_;

import com.hb.views.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SetMealDetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    @RootContext
    SetMealDetailActivity context;

    /**
     * Each item's type must lie in 0..3, because the list uses it as a view-type index below
     * getViewTypeCount, which is 4.
     */
    private List<SetMealDetailType> objects = new ArrayList<SetMealDetailType>();

    public boolean moving = false;

    // 设置获得内容条数
    @Override
    public int getCount() {
        return objects.size();
    }

    // 设置绑定显示内容对象
    @Override
    public SetMealDetailType getItem(int position) {
        return objects.get(position);
    }

    // 设置绑定显示内容对象Id
    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<SetMealDetailType> getObjects() {
        return objects;
    }

    public void setObjects(List<SetMealDetailType> objects) {
        this.objects = objects;
    }

    /**
     * Because the raw type code is the view type, a recycled view passed to getView always comes
     * from a row of the same kind.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    // 获取显示内容类型
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    // 设置内容显示形式
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;

        // 3: title, 0: description, 1: tab, 2: content
        if (getItem(position).getType() == 3) {
            // convertView is ignored here, so a new title view is built for every call.
            v = SetMealDetailTitleItem_.build(context);
        } else if (getItem(position).getType() == 0) {
            // A recycled description view is returned as is; no bind follows for this type, so it
            // keeps what it last showed.
            if (convertView == null) {
                v = SetMealDetailDescItemView_.build(context);
            } else {
                v = convertView;
            }
        } else if (getItem(position).getType() == 1) {
            v = SetMealDetailTabItemView_.build(context);
        } else if (getItem(position).getType() == 2) {
            // Content rows follow the same reuse rule, also without a bind call.
            if (convertView == null) {
                v = SetMealDetailContentItemView_.build(context);
            } else {
                v = convertView;
            }
        }

        // Only tab and title views are bound, and they are bound to the activity rather than to
        // the row's item.
        if (v instanceof SetMealDetailTabItemView) {
            ((SetMealDetailTabItemView) v).bind(context);
        } else if (v instanceof SetMealDetailTitleItem) {
            ((SetMealDetailTitleItem) v).bind(context);
        }

        // A type outside 0..3 matches no branch, so v stays null and null is returned.
        return v;
    }

    // title and tab rows stay pinned
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 3 || viewType == 1;
    }
}
