/*
 * A PagerAdapter that reports zero pages and never matches a view to a page object, so a pager
 * using it shows nothing.
 */
package best.sometimes.presentation.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import best.sometimes.presentation.model.vo.ColumnVOList;

import java.util.List;

public class ColumnPagerAdapter extends PagerAdapter {
    private List<ColumnVOList> columnVOLists;

    public boolean isViewFromObject(View view, Object object) {
        return false;
    }

    public int getCount() {
        return 0;
    }
}
