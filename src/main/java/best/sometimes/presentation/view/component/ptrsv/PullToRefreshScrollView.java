/*
 * Supplies PullToRefreshBase with an UpOrDownScrollView and reports when that scroll view sits at
 * its top or its bottom, which decides whether a pull can start in each direction.
 */
package best.sometimes.presentation.view.component.ptrsv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import best.sometimes.presentation.view.component.UpOrDownScrollView;

/**
 * Pull-to-refresh around an UpOrDownScrollView: pull down at its top, pull up at its bottom.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs are not passed on, so XML attributes apply only to the container.
        return new UpOrDownScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        if (child != null) {
            // At the bottom when the scroll offset reaches the child's height minus the viewport's
            // height. A child shorter than the viewport makes the right side negative, so a
            // pull-up is always ready then. With no child it never is.
            return scrollView.getScrollY() >= (child.getHeight() - scrollView.getHeight());
        }
        return false;
    }
}
