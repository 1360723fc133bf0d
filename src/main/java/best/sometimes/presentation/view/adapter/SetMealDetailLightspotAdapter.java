/*
 * Shows one lightspot row per ArticleLightspotVO and reuses a recycled row view when one is
 * available. Each row is bound with its position and the whole list, not with a single item.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import best.sometimes.presentation.model.vo.ArticleLightspotVO;
import best.sometimes.presentation.view.item.SetMealDetailLightspotItemView;
import best.sometimes.presentation.view.item.SetMealDetailLightspotItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SetMealDetailLightspotAdapter extends BaseAdapter {

    @RootContext
    Context context;

    /**
     * Starts empty; the setter stores the caller's list as given, so outside changes to that list
     * show up here.
     */
    private List<ArticleLightspotVO> lightspotVOs = new ArrayList<ArticleLightspotVO>();

    // 设置获得内容条数
    @Override
    public int getCount() {
        return lightspotVOs.size();
    }

    // 设置绑定显示内容对象
    @Override
    public ArticleLightspotVO getItem(int position) {
        return lightspotVOs.get(position);
    }

    // 设置绑定显示内容对象Id
    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ArticleLightspotVO> getLightspotVOs() {
        return lightspotVOs;
    }

    public void setLightspotVOs(List<ArticleLightspotVO> lightspotVOs) {
        this.lightspotVOs = lightspotVOs;
    }

    // 设置内容显示形式
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SetMealDetailLightspotItemView lightspotItemView;

        if (convertView == null) {
            lightspotItemView = SetMealDetailLightspotItemView_.build(context);
        } else {
            // The cast holds because the adapter has only BaseAdapter's default single view type,
            // so every recycled view came from this builder.
            lightspotItemView = (SetMealDetailLightspotItemView) convertView;
        }

        // Binding runs on every call, including for recycled views, so a reused row always
        // reflects its current index in the list.
        lightspotItemView.bind(position, lightspotVOs);

        return lightspotItemView;
    }
}
