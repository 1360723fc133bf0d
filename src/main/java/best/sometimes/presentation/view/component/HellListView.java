/*
 * Wraps a JazzyListView in a swipe-to-refresh container and reports when scrolling comes to rest
 * near the end of the list. While a listener is set, onScroll keeps isLastRowVisible current, and
 * onScrollStateChanged reads that flag when scrolling goes idle to call onLastItemVisible.
 * onInterceptTouchEvent keeps mostly horizontal gestures from being taken for a pull to refresh.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import best.sometimes.presentation.utils.LogUtils;

import com.twotoasters.jazzylistview.JazzyListView;

import org.androidannotations.annotations.EView;

@EView
public class HellListView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    /**
     * 上拉加载接口
     */
    private OnLastItemVisibleListener onLastItemVisibleListener;

    /**
     * Public so callers can reach list methods not forwarded here; setAdapter and
     * setOnItemClickListener simply pass through to it.
     */
    public JazzyListView lv;

    public HellListView(Context context) {
        this(context, null);
    }

    public HellListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lv = new JazzyListView(getContext());
        lv.setTransitionEffect(1);
        lv.setDivider(null);
        lv.setOnScrollListener(this);
        lv.setVerticalScrollBarEnabled(false);
        // The list is created in code and added as the container's only child, filling it in both
        // directions.
        this.addView(lv, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        lv.setOnItemClickListener(l);
    }

    public void setAdapter(ListAdapter adapter) {
        lv.setAdapter(adapter);
    }

    /**
     * 加载更多的数据
     *
     * @param listener
     */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    private boolean isLoading = false;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        LogUtils.d("scrollState:" + scrollState);
        // This fires on every settle into idle while the flag is true. A caller that starts
        // loading must therefore ignore repeat calls until its data has arrived.
        if (scrollState == SCROLL_STATE_IDLE && onLastItemVisibleListener != null && isLastRowVisible) {
            onLastItemVisibleListener.onLastItemVisible();
        }
    }

    boolean isLastRowVisible = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLastItemVisibleListener != null) {
            // True once the visible range reaches the next-to-last item. With 20 items, first 15
            // and 4 visible, 19 >= 19 holds; an empty list never counts. With no listener set, the
            // flag keeps its last value.
            isLastRowVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            LogUtils.d("isLastRowVisible:" + isLastRowVisible);
        }
    }

    private float mLastY = -1; // save event y

    private boolean moreData = true;

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private float xDistance, yDistance, xLast, yLast;

    private int mTouchSlop;
    private int mYDown;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Distances are running totals of absolute movement since the last down, so
                // back-and-forth motion adds up instead of cancelling.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Example: a drag of 30 px sideways and 10 px down gives 30 > 10, so the event is
                // not intercepted and stays with the list. Ties and mostly vertical drags fall
                // through to the refresh handling in super.
                if(xDistance>yDistance){
                    return false;
                }

        }

        return super.onInterceptTouchEvent(ev);
    }

    private View mFooterView;
}
