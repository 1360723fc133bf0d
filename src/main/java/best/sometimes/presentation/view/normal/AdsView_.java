/*
 * Subclass of AdsView that inflates R.layout.view_ads into itself, looks up the pager and the
 * indicator row by id, and then calls afterViews. Each constructor registers the instance with its
 * own notifier. The build factories construct an instance and call onFinishInflate, so a view
 * created in code goes through the same inflation and binding as one inflated from XML.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import best.sometimes.R;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdsView_ extends AdsView
    implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation when onFinishInflate runs more than once, for example once
     * from build and once from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AdsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AdsView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public AdsView_(MainActivity2_2 context) {
        super(context);
        init_();
    }

    /**
     * Creates the view in code; onFinishInflate is called here because no layout inflater will
     * call it.
     */
    public static AdsView build(MainActivity2_2 context) {
        AdsView_ instance = new AdsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before notifyViewChanged, since onViewChanged looks up children
            // that only exist after this call.
            inflate(getContext(), R.layout.view_ads, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in as the static current one, registers this view on it,
        // and then restores the previous notifier, so the registration reaches only this view's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AdsView build(Context context, AttributeSet attrs) {
        AdsView_ instance = new AdsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AdsView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AdsView_ instance = new AdsView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned before afterViews runs, because afterViews uses viewPager right
        // away.
        pagerIndicatorLL = (LinearLayout) hasViews.findViewById(R.id.pagerIndicatorLL);
        viewPager = (ViewPager) hasViews.findViewById(R.id.viewPager);
        afterViews();
    }

}
