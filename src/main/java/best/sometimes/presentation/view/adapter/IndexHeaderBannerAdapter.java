/*
 * Serves caller-built views as pager pages, adding each to the container when it is shown and
 * removing it when the pager drops it.
 */
package best.sometimes.presentation.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Pages over a list of ready-made views; setViews replaces them all.
 */
@EBean
public class IndexHeaderBannerAdapter extends PagerAdapter {

    /**
     * Each view can have only one parent at a time, so a view listed twice cannot be shown on two
     * pages at once.
     */
    private List<View> views = new ArrayList<View>();

    public List<View> getViews() {
        return views;
    }

    public void setViews(List<View> views) {
        // Stores the given list itself; the pager sees it only after notifyDataSetChanged.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the stored view rather than creating one, so the same object comes back whenever
        // this page returns.
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view but keeps it in the list for reuse.
        container.removeView((View) object);
    }

    // After setViews every page is rebuilt, since the old views are gone from the list.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
