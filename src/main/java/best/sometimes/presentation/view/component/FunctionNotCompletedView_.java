/*
 * Subclass that inflates layout_funcation_not_completed into FunctionNotCompletedView the first
 * time onFinishInflate runs. It implements only HasViews and registers no view-changed listener.
 * So notifyViewChanged after inflation reaches nothing from this class, and no views are bound.
 * The build methods call onFinishInflate directly for views created in code.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FunctionNotCompletedView_ extends FunctionNotCompletedView
        implements HasViews{

    /**
     * Set before inflating, so a repeated onFinishInflate does not add the layout's children a
     * second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FunctionNotCompletedView_(Context context) {
        super(context);
        init_();
    }

    public FunctionNotCompletedView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FunctionNotCompletedView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FunctionNotCompletedView build(Context context) {
        FunctionNotCompletedView_ instance = new FunctionNotCompletedView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_funcation_not_completed, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps its own notifier in and straight back out with nothing in between, so the active
        // notifier ends up unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FunctionNotCompletedView build(Context context, AttributeSet attrs) {
        FunctionNotCompletedView_ instance = new FunctionNotCompletedView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FunctionNotCompletedView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FunctionNotCompletedView_ instance = new FunctionNotCompletedView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
