/*
 * Adds the view-change notifier plumbing to HellListView without inflating any layout. The two
 * build methods create an instance in code and call onFinishInflate, which notifies once and then
 * runs the superclass's onFinishInflate.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HellListView_ extends HellListView
        implements HasViews {

    /**
     * Guards onFinishInflate so the notification runs at most once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HellListView_(Context context) {
        super(context);
        init_();
    }

    public HellListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HellListView build(Context context) {
        HellListView_ instance = new HellListView_(context);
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
     * Only swaps in this instance's notifier and then restores the previous one; no listener is
     * registered here.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HellListView build(Context context, AttributeSet attrs) {
        HellListView_ instance = new HellListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

}
