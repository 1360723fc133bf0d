/*
 * Runs a stock ViewPager on its side. Each incoming touch is rescaled so its vertical position
 * becomes the horizontal one before the pager sees it, and the page transformer redraws the
 * pager's horizontal layout as a vertical one. Interception swaps the event back afterwards so
 * children get real coordinates, while onTouchEvent leaves it swapped. The scroll-direction
 * queries are swapped the same way, and canScroll turns the pager's test for scrollable children
 * into a vertical test at the real point.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that pages up and down: touches reach the pager with x and y swapped, and each page
 * is drawn moved from the horizontal slot to the vertical one.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the transformer the pages would still slide sideways while following vertical
        // finger moves.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        /**
         * position is the page's offset in pages, e.g. -1 for the previous page, which is shifted
         * right by its width back over the slot and up by its height.
         */
        @Override
        public void transformPage(View page, float position) {
            // Cancels the horizontal slide and slides the page vertically instead.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }

    /**
     * Maps a vertical move onto the horizontal axis the pager works on, and back: applied twice it
     * restores the event.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        // Rescales by the view's aspect and changes the event in place, e.g. in a 1080 by 1920
        // pager a touch at (0, 1920) becomes (1080, 0) and (540, 960) stays (540, 960).
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The children get the event as it came.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is left swapped here, since only the pager's own paging reads it.
        return super.onTouchEvent(swapXY(ev));
    }

    // A horizontal pager around this one may take sideways swipes.
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // The pager's horizontal answer serves vertical queries, so an enclosing view asking about
        // up or down gets the paging answer.
        return super.canScrollHorizontally(direction);
    }

    /**
     * The pager asks, with the swapped point and distance, whether a child under the finger can
     * still scroll that way itself; here that means scrolling vertically at the real point.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        // The pager's own call always passes itself, so this remaps the top-level test; the
        // recursion below replaces the stock horizontal one.
        if (v == this && getWidth() > 0 && getHeight() > 0) {
            // Undoes the swap, e.g. in a 1080 by 1920 pager the swapped point (1080, 0) maps back
            // to (0, 1920).
            int realX = (int) (y * (float) getWidth() / getHeight());
            int realY = (int) (x * (float) getHeight() / getWidth());
            // dy is the pager's swapped horizontal delta, which is the real vertical move.
            return canChildScrollVertically(this, false, dy, realX, realY);
        }
        // A zero-sized pager keeps the stock horizontal test.
        return super.canScroll(v, checkV, dy, x, y);
    }

    private boolean canChildScrollVertically(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            // Children are tested top-most first, and a hit counts only when that child or a
            // descendant under the point can scroll.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // The point is shifted by this group's scroll and then into the child's frame,
                // e.g. x 300 with scrollX 0 and a child left edge of 100 gives 200 inside the
                // child.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canChildScrollVertically(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // The pager itself (checkV false) is never asked. For a child, a finger moving down
        // (positive dy) asks whether it can scroll up (-dy), toward the content that move would
        // reveal.
        return checkV && v.canScrollVertically(-dy);
    }
}
