/*
 * Sums the absolute x and y movement since the last down event and compares the two totals on
 * every move. Otherwise interception is left to SwipeRefreshLayout.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.androidannotations.annotations.EViewGroup;

/**
 * A SwipeRefreshLayout that leaves mostly horizontal drags to its children, so a pager inside it
 * can still be swiped.
 */
@EViewGroup
public class HellSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Totals and last point for the current gesture, reset on each ACTION_DOWN.
     */
    private float xDistance, yDistance, xLast, yLast;

    public HellSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HellSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pointer down and up events of extra fingers match no case and go straight to the parent
        // logic.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Totals add up as path length, e.g. moves of (10, 4) then (3, 9) give x 13 and y
                // 13, which does not count as horizontal.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // 横向滑动交给子控件
                if (xDistance > yDistance) {
                    // Returning false leaves the event with the child while horizontal travel
                    // leads; a later move may still be intercepted if vertical travel overtakes
                    // it.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
