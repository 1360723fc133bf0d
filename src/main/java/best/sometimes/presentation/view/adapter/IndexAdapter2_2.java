/*
 * Pages a ViewPager through index entries. instantiateItem builds a new IndexItemView2_2 per
 * position, binds the entry and adds it to the container. The view itself serves as the page key,
 * so destroyItem removes it and isViewFromObject matches by identity. setIndexInnerVOs replaces
 * the list, and getItemPosition makes every page rebuild on the next refresh.
 */
package best.sometimes.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import best.sometimes.presentation.model.vo.IndexInnerVO;
import best.sometimes.presentation.view.item.IndexItemView2_2;
import best.sometimes.presentation.view.item.IndexItemView2_2_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class IndexAdapter2_2 extends PagerAdapter {
    private List<IndexInnerVO> indexInnerVOs = new ArrayList<>();
    @RootContext
    Activity context;

    public IndexAdapter2_2(Context context){}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds a fresh view on every call rather than reusing one. The object bind returns is
        // both added to the container and returned as the page key.
        IndexItemView2_2 indexItemView = IndexItemView2_2_.build(context).bind(indexInnerVOs.get(position));
        container.addView(indexItemView);
        return indexItemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return indexInnerVOs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the identical object, matching the view-as-key scheme of instantiateItem.
        return view == object;
    }

    // After setIndexInnerVOs every page is rebuilt, so that new data replaces the old pages.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public List<IndexInnerVO> getIndexInnerVOs() {
        return indexInnerVOs;
    }

    public void setIndexInnerVOs(List<IndexInnerVO> homeInnerVOs) {
        // Swapping the list does not notify the pager; the pages change only after
        // notifyDataSetChanged.
        this.indexInnerVOs = homeInnerVOs;
    }
}
