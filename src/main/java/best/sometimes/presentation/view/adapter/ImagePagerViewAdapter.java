/*
 * Builds one page per entry of a lightspot list by handing the whole list and the page's position
 * to ImageItemView_. setLightspotVOs swaps the list in, and getItemPosition makes the pager drop
 * and recreate every page on the next notifyDataSetChanged.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import best.sometimes.presentation.model.vo.ArticleLightspotVO;
import best.sometimes.presentation.view.item.ImageItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * One image page per lightspot; tapping a page opens the full-screen viewer at that photo.
 */
@EBean
public class ImagePagerViewAdapter extends PagerAdapter {

    @RootContext
    Context context;

    private List<ArticleLightspotVO> lightspotVOs = new ArrayList<ArticleLightspotVO>();

    public List<ArticleLightspotVO> getLightspotVOs() {
        return lightspotVOs;
    }

    public void setLightspotVOs(List<ArticleLightspotVO> lightspotVOs) {
        // Keeps the caller's list itself; the pager sees the change only after
        // notifyDataSetChanged.
        this.lightspotVOs = lightspotVOs;
    }

    @Override
    public int getCount() {
        return lightspotVOs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh item view is built each time a page is instantiated, with the full list and the
        // index rather than a single element.
        View v = ImageItemView_.build(context).bind(lightspotVOs, position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    // A refreshed note rebuilds every page.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
