/*
 * Pages through media items. instantiateItem builds a new RestaurantIntroduceItemView from the
 * stored context for each position, binds that MediaVO and adds the view to the container. The
 * view is returned as its own page key, and destroyItem removes it again.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import best.sometimes.presentation.model.vo.MediaVO;
import best.sometimes.presentation.view.item.RestaurantIntroduceItemView;
import best.sometimes.presentation.view.item.RestaurantIntroduceItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class RestaurantIntroduceFirstViewAdapter extends PagerAdapter {
    private List<MediaVO> mediaVOs = new ArrayList<>();
    private Context context;

    public RestaurantIntroduceFirstViewAdapter(Context context) {
        // This stored context is the one every page is built from.
        this.context = context;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built per page; nothing is cached or reused.
        RestaurantIntroduceItemView itemView = RestaurantIntroduceItemView_.build(this.context);
        itemView.bind(this.mediaVOs.get(position));
        container.addView(itemView);
        return itemView;
    }

    public void destroyItem(ViewGroup container, int position, Object obj) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) obj);
    }

    public int getCount() {
        return this.mediaVOs.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
        // Identity match, because each page's key is its own view.
        return view == obj;
    }

    public List<MediaVO> getMediaVOs() {
        return this.mediaVOs;
    }

    public void setMediaVOs(List<MediaVO> mediaVOs) {
        // Keeps the caller's list by reference and does not notify the pager.
        this.mediaVOs = mediaVOs;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        // Only views built after this call use the new context; pages already in the pager keep
        // theirs.
        this.context = context;
    }
}
