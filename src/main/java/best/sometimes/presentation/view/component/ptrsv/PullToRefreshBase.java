/*
 * Wraps a scrolling view made by the subclass between a header and a footer LoadingLayout, both
 * hidden by negative padding, and turns vertical drags at the content's ends into a scroll of the
 * whole container. onInterceptTouchEvent decides when a pull begins and records its direction in
 * currentMode. onTouchEvent then feeds each move to pullEvent, which scrolls and switches state
 * between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release, callRefresh runs if the threshold
 * was passed, and resetHeader animates the scroll back through scroller and computeScroll. The
 * mode bits decide which ends can be pulled.
 */
package best.sometimes.presentation.view.component.ptrsv;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import best.sometimes.R;

/**
 * A vertical container around a scrolling view, with a LoadingLayout hidden above it and one
 * below. Pulling past the top reveals the header and pulling past the bottom the footer; releasing
 * once the whole header or footer shows calls the listener, then the container slides back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Bit flags: MODE_BOTH is the other two combined, and mode is tested with & against each.
     */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
    public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
    public static final int MODE_BOTH = 0x3;

    /**
     * Divisor of the finger's travel, so a 200 px drag scrolls the content 100 px.
     */
    private static final float FRICTION = 2.0f;

    /**
     * Whether a release now would refresh. pullEvent sets it and resetHeader clears it.
     */
    private static final int PULL_TO_REFRESH = 0x0;
    private static final int RELEASE_TO_REFRESH = 0x1;

    /**
     * Distance in pixels that a finger must move before a touch counts as a drag, taken from the
     * system configuration.
     */
    private final int touchSlop;
    private final Scroller scroller;

    private int mode = MODE_BOTH;
    // The direction of the pull under way: MODE_PULL_DOWN_TO_REFRESH or MODE_PULL_UP_TO_REFRESH.
    private int currentMode;
    private int state = PULL_TO_REFRESH;

    private T refreshableView;
    private LoadingLayout header;
    private LoadingLayout footer;
    /**
     * Height of the header after an unspecified measure. It is both the hidden offset for header
     * and footer and the pull distance past which a release refreshes.
     */
    private int headerHeight;

    /**
     * initialMotionY is where the gesture went down and stays fixed during the pull, so pullEvent
     * always works from the total travel. lastMotionY follows the finger.
     */
    private float initialMotionY, lastMotionX, lastMotionY;
    private boolean isBeingDragged = false;

    /**
     * Where the last down landed, used only for the tap check in dispatchTouchEvent.
     */
    private float downX, downY;

    private OnCallRefreshLinstener onCallRefreshLinstener;
    private View.OnClickListener mOnClickListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            // Without attrs, or without the attribute set, both ends can be pulled.
            mode = a.getInteger(R.styleable.PullToRefresh_mode, MODE_BOTH);
            a.recycle();
        }

        refreshableView = createRefreshableView(context, attrs);
        // Weight 1 with zero height lets the content fill whatever the header and footer leave.
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        header = new LoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH);
        footer = new LoadingLayout(context, MODE_PULL_UP_TO_REFRESH);
        // Index 0 puts the header above the content, and the footer is appended after it.
        addView(header, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Header and footer sit outside the visible area until pulled in.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // The footer is hidden by the header's height too, since both inflate the same layout.
        setPadding(0, -headerHeight, 0, -headerHeight);
        if ((mode & MODE_PULL_DOWN_TO_REFRESH) == 0) {
            // INVISIBLE keeps the view's space, so the padding still hides the right amount.
            header.setVisibility(View.INVISIBLE);
        }
        if ((mode & MODE_PULL_UP_TO_REFRESH) == 0) {
            footer.setVisibility(View.INVISIBLE);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    // 内容已到顶部
    protected abstract boolean isReadyForPullDown();

    // 内容已到底部
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeader() {
        return header;
    }

    public LoadingLayout getFooter() {
        return footer;
    }

    public void setOnCallRefreshLinstener(OnCallRefreshLinstener onCallRefreshLinstener) {
        this.onCallRefreshLinstener = onCallRefreshLinstener;
    }

    /**
     * Called for a tap anywhere on this view (down and up within the touch slop), even when a
     * child handles the touch itself.
     */
    public void setmOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event before any child or interception, so the tap check also sees
        // touches a child consumes.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only the distance of the up from the down matters, so a drag that comes back
                // near its start also counts as a tap.
                if (mOnClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    mOnClickListener.onClick(this);
                }
                break;
        }
        // Always passes the event on, so the tap listener never stops normal handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // The end of a gesture clears the drag and never takes the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a pull has started, every later event of the gesture goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Every pull in this gesture is measured from where the down landed.
                initialMotionY = lastMotionY = ev.getY();
                lastMotionX = ev.getX();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float y = ev.getY();
                final float dy = y - lastMotionY;
                final float dx = Math.abs(ev.getX() - lastMotionX);
                // Only a mostly vertical move past the slop starts a pull.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx) {
                    // Positive dy means the finger moved down. A downward move pulls the header
                    // only when the content is at its top. For example, with a slop of 16, a move
                    // of 30 down and 5 across starts a pull-down. initialMotionY stays at the down
                    // point, so the slop already travelled counts toward the pull.
                    if ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && dy >= 1f && isReadyForPullDown()) {
                        lastMotionY = y;
                        isBeingDragged = true;
                        currentMode = MODE_PULL_DOWN_TO_REFRESH;
                    } else if ((mode & MODE_PULL_UP_TO_REFRESH) != 0 && dy <= -1f && isReadyForPullUp()) {
                        lastMotionY = y;
                        isBeingDragged = true;
                        currentMode = MODE_PULL_UP_TO_REFRESH;
                    }
                }
                break;
        }
        // Returning true takes the rest of the gesture from the child.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a pull started in onInterceptTouchEvent is handled here.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    // pullEvent reads lastMotionY, so it is set before the call.
                    lastMotionY = ev.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A cancel ends the pull without refreshing, even past the threshold.
                    if (state == RELEASE_TO_REFRESH && ev.getAction() == MotionEvent.ACTION_UP) {
                        callRefresh();
                    }
                    // Runs for every release or cancel of a pull, so the content always slides
                    // back.
                    resetHeader();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Moves the content by half the finger's travel; beyond the header's height a release would
     * refresh.
     */
    private void pullEvent() {
        final int newHeight;
        if (currentMode == MODE_PULL_UP_TO_REFRESH) {
            // initialMotionY - lastMotionY is positive when the finger moves up. A pull-up keeps
            // only the positive part and a pull-down only the negative part, so the scroll never
            // crosses to the other end. For example, a pull-down from y 100 to 300 gives min(-200,
            // 0) / 2 = -100, a 100 px scroll up that reveals the header.
            newHeight = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
        } else {
            newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        }
        scrollTo(0, newHeight);

        LoadingLayout loadingLayout = currentMode == MODE_PULL_UP_TO_REFRESH ? footer : header;
        // Each crossing fires once. With headerHeight 80, reaching |newHeight| 81 flips the arrow,
        // and going back to 80 or less flips it back. A zero headerHeight never arms a refresh.
        if (headerHeight != 0 && state == PULL_TO_REFRESH && headerHeight < Math.abs(newHeight)) {
            state = RELEASE_TO_REFRESH;
            loadingLayout.releaseToRefresh();
        } else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newHeight)) {
            state = PULL_TO_REFRESH;
            loadingLayout.pullToRefresh();
        }
    }

    private void callRefresh() {
        // currentMode is still the direction of the pull just released.
        LoadingLayout loadingLayout = currentMode == MODE_PULL_UP_TO_REFRESH ? footer : header;
        loadingLayout.refreshing();
        if (onCallRefreshLinstener != null) {
            if (currentMode == MODE_PULL_UP_TO_REFRESH) {
                onCallRefreshLinstener.pullUpRefresh();
            } else {
                onCallRefreshLinstener.pullDownRefresh();
            }
        }
    }

    // Slides the content back and puts the header and footer in their pull state again.
    private void resetHeader() {
        state = PULL_TO_REFRESH;
        header.reset();
        footer.reset();
        // Scrolls from the current offset back to 0 over 300 ms, and computeScroll steps it on
        // each draw.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation has ended, which stops the redraw loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Each method runs at most once per release past the threshold, from within onTouchEvent.
     */
    public interface OnCallRefreshLinstener {
        // 上拉
        void pullUpRefresh();

        // 下拉
        void pullDownRefresh();
    }
}
