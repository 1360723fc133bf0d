/*
 * Inflates the TitleBar parent view's layout and fills its fields, using the same pattern as
 * TitleBar2_2_. The constructor registers this view with its own notifier and injects the bus.
 * onFinishInflate inflates component_titlebar once and fires the notifier, which binds seven child
 * views by id in onViewChanged.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.EventBus_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TitleBar_ extends TitleBar
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation when build() and the framework both call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TitleBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Constructs the view in code and runs the inflation step at once, because no XML inflater
     * will call onFinishInflate.
     */
    public static TitleBar build(Context context, AttributeSet attrs) {
        TitleBar_ instance = new TitleBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.component_titlebar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier; the earlier notifier is put back
        // afterwards so surrounding code is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs only after inflate() has attached the layout, so these lookups find the new
        // children; an absent id yields null.
        titleTV = ((TextView) hasViews.findViewById(R.id.titleTV));
        cityRL = ((RelativeLayout) hasViews.findViewById(R.id.cityRL));
        cityTV = ((TextView) hasViews.findViewById(R.id.cityTV));
        rightBtn = ((RelativeLayout) hasViews.findViewById(R.id.rightBtn));
        leftBtn = ((RelativeLayout) hasViews.findViewById(R.id.leftBtn));
        rightIV = ((ImageView) hasViews.findViewById(R.id.rightIV));
        rightTV = ((TextView) hasViews.findViewById(R.id.rightTV));
    }

}
