/*
 * Adds the notifier plumbing to HellSwipeRefreshLayout, with no layout of its own and no views to
 * bind. When creating the view in code, use build: it calls onFinishInflate, which notifies once
 * (guarded by alreadyInflated_) and then runs the superclass's onFinishInflate.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HellSwipeRefreshLayout_ extends HellSwipeRefreshLayout
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HellSwipeRefreshLayout_(Context context) {
        super(context);
        init_();
    }

    public HellSwipeRefreshLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HellSwipeRefreshLayout build(Context context) {
        HellSwipeRefreshLayout_ instance = new HellSwipeRefreshLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in the instance's notifier and restores the previous one right away, registering no
     * listener.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HellSwipeRefreshLayout build(Context context, AttributeSet attrs) {
        HellSwipeRefreshLayout_ instance = new HellSwipeRefreshLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

}
