/*
 * A ScrollView that shares touches with its parent based on scroll position. At the top it lets
 * the parent intercept touches; anywhere below, it asks the parent not to.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import best.sometimes.presentation.utils.LogUtils;

public class HackyScrollView extends ScrollView {

    public HackyScrollView(Context context) {
        super(context);
    }

    public HackyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HackyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Re-evaluated on every scroll change. scrollY <= 0 means the top, where the parent may
        // take the gesture; any other offset keeps it in this view.
        if (getScrollY() <= 0) {
            LogUtils.e("11111111");
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            LogUtils.e("222222222222");
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Adds nothing to ScrollView's own touch handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
