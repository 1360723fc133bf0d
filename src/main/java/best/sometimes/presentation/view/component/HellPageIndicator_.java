/*
 * Supplies the layout inflation and view binding for the page indicator. Each constructor
 * registers the instance on its own notifier. The first onFinishInflate inflates
 * component_page_indicator into the view and notifies, which makes onViewChanged set rootLL.
 * updateView can only work after that, since rootLL stays null until then.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HellPageIndicator_ extends HellPageIndicator
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to a single time, so a second onFinishInflate call, from build or from a
     * layout inflater, does not add the children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HellPageIndicator_(Context context) {
        super(context);
        init_();
    }

    public HellPageIndicator_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HellPageIndicator_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * The three build methods mirror the three constructors for creating the indicator in code,
     * where no inflater calls onFinishInflate.
     */
    public static HellPageIndicator build(Context context) {
        HellPageIndicator_ instance = new HellPageIndicator_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.component_page_indicator, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this view on the instance's notifier by making it the current notifier just for
     * this call, then puts back whatever was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HellPageIndicator build(Context context, AttributeSet attrs) {
        HellPageIndicator_ instance = new HellPageIndicator_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HellPageIndicator build(Context context, AttributeSet attrs, int defStyleAttr) {
        HellPageIndicator_ instance = new HellPageIndicator_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs from notifyViewChanged right after inflation and binds the dot container that
     * updateView walks.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rootLL = ((LinearLayout) hasViews.findViewById(R.id.rootLL));
    }

}
