/*
 * Completes TitleBar2_2 by inflating its layout into the view and assigning its view fields and
 * event bus through AndroidAnnotations' notifier. The constructor registers this instance with a
 * private notifier and injects the bus. onFinishInflate then inflates the layout once and fires
 * the notifier, which calls onViewChanged to look up each child view by id.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.EventBus_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TitleBar2_2_ extends TitleBar2_2
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice. This matters because build() calls onFinishInflate by hand,
     * and the framework also calls it when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TitleBar2_2_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Used when creating the view in code. Calling onFinishInflate here makes the views ready
     * before the instance is returned.
     */
    public static TitleBar2_2 build(Context context, AttributeSet attrs) {
        TitleBar2_2_ instance = new TitleBar2_2_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.component_titlebar2_2, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier so the listener registration goes to it. The previous
        // notifier is restored afterwards, so an enclosing inflation keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The bus is assigned at construction, before the layout exists, so it is usable even
        // before inflation.
        bus = EventBus_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the inflated layout lacks that id, and the matching setter
        // in TitleBar2_2 would then throw.
        cityTV = ((TextView) hasViews.findViewById(R.id.cityTV));
        titleArrowIV = ((ImageView) hasViews.findViewById(R.id.titleArrowIV));
        indicatorLL = ((LinearLayout) hasViews.findViewById(R.id.indicatorLL));
        rightBtn1 = ((RelativeLayout) hasViews.findViewById(R.id.rightBtn1));
        leftBtn = ((RelativeLayout) hasViews.findViewById(R.id.leftBtn));
        titleTV = ((TextView) hasViews.findViewById(R.id.titleTV));
        rightIV1 = ((ImageView) hasViews.findViewById(R.id.rightIV1));
        rightIV2 = ((ImageView) hasViews.findViewById(R.id.rightIV2));
        cityRL = ((RelativeLayout) hasViews.findViewById(R.id.cityRL));
        rightBtn2 = ((RelativeLayout) hasViews.findViewById(R.id.rightBtn2));
        rightTV1 = ((TextView) hasViews.findViewById(R.id.rightTV1));
        centerRL = ((LinearLayout) hasViews.findViewById(R.id.centerRL));
    }

}
