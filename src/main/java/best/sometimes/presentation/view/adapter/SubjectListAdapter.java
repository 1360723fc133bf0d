/*
 * Shows one SubjectListItemView per ThemeListVO, reusing recycled views and binding each to its
 * item. The theme list can be replaced or appended to. Rows are built with the Activity injected
 * as the root context.
 */
package best.sometimes.presentation.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.view.item.SubjectListItemView;
import best.sometimes.presentation.view.item.SubjectListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SubjectListAdapter extends BaseAdapter {

    @RootContext
    Activity context;

    /**
     * Starts empty; after setThemeVOs, addThemeVOs writes into the caller's own list.
     */
    private List<ThemeListVO> themeVOs = new ArrayList<ThemeListVO>();

    public boolean moving = false;

    // 设置获得内容条数
    @Override
    public int getCount() {
        return themeVOs.size();
    }

    // 设置绑定显示内容对象
    @Override
    public ThemeListVO getItem(int position) {
        return themeVOs.get(position);
    }

    // 设置绑定显示内容对象Id
    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ThemeListVO> getThemeVOs() {
        return themeVOs;
    }

    public void setThemeVOs(List<ThemeListVO> themeVOs) {
        this.themeVOs = themeVOs;
    }

    /**
     * Appends in place without calling notifyDataSetChanged; the caller has to trigger the
     * refresh.
     */
    public void addThemeVOs(List<ThemeListVO> themeVOs) {
        this.themeVOs.addAll(themeVOs);
    }

    // 设置内容显示形式
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ThemeListVO themeListVO = getItem(position);

        SubjectListItemView v;
        if (convertView == null) {
            v = SubjectListItemView_.build(context);
        } else {
            // The cast holds because the adapter has a single view type.
            v = (SubjectListItemView) convertView;
        }
        v.bind(themeListVO);
        return v;
    }
}
