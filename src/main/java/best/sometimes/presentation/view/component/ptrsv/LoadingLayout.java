/*
 * Keeps the look of one end of a pull-to-refresh container in step with the pull. The container
 * calls releaseToRefresh and pullToRefresh as the finger crosses the threshold, refreshing when a
 * refresh starts, and reset when the content slides back. The arrow moves between its two
 * rotations. refreshing swaps the arrow for the spinner, and reset swaps it back.
 */
package best.sometimes.presentation.view.component.ptrsv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import best.sometimes.R;

/**
 * Header or footer of a pull-to-refresh view: two text lines, an arrow that turns over once a
 * release would refresh, and a progress spinner while refreshing.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Milliseconds for each half-turn of the arrow.
     */
    private static final int ROTATE_DURATION = 150;

    private final TextView header1TV;
    private final TextView header2TV;
    private final ImageView arrowIV;
    private final ProgressBar progressBar;

    private final Animation rotateAnimation;
    private final Animation resetRotateAnimation;

    /**
     * mode is PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH for the header (arrow pointing down) or
     * MODE_PULL_UP_TO_REFRESH for the footer (arrow pointing up).
     */
    public LoadingLayout(Context context, int mode) {
        super(context);
        View header = LayoutInflater.from(context).inflate(R.layout.component_ptr_header, this);
        header1TV = header.findViewById(R.id.header1TV);
        header2TV = header.findViewById(R.id.header2TV);
        arrowIV = header.findViewById(R.id.pull_to_refresh_image);
        progressBar = header.findViewById(R.id.pull_to_refresh_progress);

        // Both rotations turn about the arrow's center and keep their end angle through
        // setFillAfter. The arrow stays flipped after rotateAnimation until resetRotateAnimation
        // takes it from -180 back to 0.
        rotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setFillAfter(true);

        resetRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        resetRotateAnimation.setInterpolator(new LinearInterpolator());
        resetRotateAnimation.setDuration(ROTATE_DURATION);
        resetRotateAnimation.setFillAfter(true);

        // Any other mode, MODE_BOTH included, gets the down arrow.
        if (mode == PullToRefreshBase.MODE_PULL_UP_TO_REFRESH) {
            arrowIV.setImageResource(R.drawable.component_ptr_up_arrow);
        } else {
            arrowIV.setImageResource(R.drawable.component_ptr_down_arrow);
        }
        // Starts in the pull state, with the arrow shown and the spinner gone.
        reset();
    }

    public void setHeader1Text(String text) {
        header1TV.setText(text);
    }

    public void setHeader2Text(String text) {
        header2TV.setText(text);
    }

    public void setHeader2Visible(int visibility) {
        header2TV.setVisibility(visibility);
    }

    // 松开即可刷新
    public void releaseToRefresh() {
        // Clearing first stops a rotation still running, so the new one starts from its own fixed
        // start angle.
        arrowIV.clearAnimation();
        arrowIV.startAnimation(rotateAnimation);
    }

    // 继续拉动
    public void pullToRefresh() {
        arrowIV.clearAnimation();
        arrowIV.startAnimation(resetRotateAnimation);
    }

    public void refreshing() {
        arrowIV.clearAnimation();
        arrowIV.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void reset() {
        // Clearing drops any rotation kept by setFillAfter, so the arrow is upright again in its
        // pull state.
        arrowIV.clearAnimation();
        arrowIV.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
