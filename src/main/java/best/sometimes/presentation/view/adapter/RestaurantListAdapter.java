/*
 * Turns each RestaurantVO into a page built by RestaurantListItemView_, adding pages to the
 * container on demand and removing them when the pager drops them. setRestaurantVOs swaps the
 * whole list, and POSITION_NONE from getItemPosition makes the pager recreate every page on the
 * next notifyDataSetChanged.
 */
package best.sometimes.presentation.view.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.view.item.RestaurantListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * One restaurant page per RestaurantVO, for the vertical pager of the restaurant tab.
 */
@EBean
public class RestaurantListAdapter extends PagerAdapter {

    /**
     * Injected as the Activity this bean belongs to; each page view is built with it.
     */
    @RootContext
    Activity context;

    private List<RestaurantVO> restaurantVOs = new ArrayList<RestaurantVO>();

    public List<RestaurantVO> getRestaurantVOs() {
        return restaurantVOs;
    }

    public void setRestaurantVOs(List<RestaurantVO> restaurantVOs) {
        // Holds the caller's list itself; an empty list gives no pages.
        this.restaurantVOs = restaurantVOs;
    }

    @Override
    public int getCount() {
        return restaurantVOs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is built for every instantiated page; none is reused.
        View v = RestaurantListItemView_.build(context).bind(restaurantVOs.get(position));
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // A new list rebuilds every page.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
