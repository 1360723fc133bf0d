/*
 * Completes PanicBuyingActiveView. Construction registers the view for view-change callbacks on
 * its own notifier and runs afterInject. The first onFinishInflate inflates
 * fragment_panic_buying_active into the view and fires the notifier. That makes onViewChanged look
 * up every child by id and then call afterViews. Callers obtain instances through build, which
 * triggers the inflation at once so the fields are set before it returns.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.view.component.HellPageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PanicBuyingActiveView_
        extends PanicBuyingActiveView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate. Any later call skips the inflate, so the layout's children
     * are never added to this view twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier: init_ registers this view on it, and onFinishInflate fires it after
     * inflating.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PanicBuyingActiveView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the instance typed as the base class, already inflated and with every annotated
     * field assigned.
     */
    public static PanicBuyingActiveView build(Context context) {
        PanicBuyingActiveView_ instance = new PanicBuyingActiveView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_panic_buying_active, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, including repeated ones that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one, so the registration on the next line
        // attaches to it. The notifier that was current before is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs during construction, before any inflation, so every view field is still null inside
        // afterInject.
        afterInject();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null if the inflated layout lacks that id. A view of another type makes
        // the cast throw ClassCastException.
        titleTV = ((TextView) hasViews.findViewById(R.id.titleTV));
        sDay2TV = ((TextView) hasViews.findViewById(R.id.sDay2TV));
        hellPageIndicator = ((HellPageIndicator) hasViews.findViewById(R.id.hellPageIndicator));
        sHour1TV = ((TextView) hasViews.findViewById(R.id.sHour1TV));
        sMinute2TV = ((TextView) hasViews.findViewById(R.id.sMinute2TV));
        sDay1TV = ((TextView) hasViews.findViewById(R.id.sDay1TV));
        cMinute2TV = ((TextView) hasViews.findViewById(R.id.cMinute2TV));
        sMonth1TV = ((TextView) hasViews.findViewById(R.id.sMonth1TV));
        bgRL = ((RelativeLayout) hasViews.findViewById(R.id.bgRL));
        sMonth2TV = ((TextView) hasViews.findViewById(R.id.sMonth2TV));
        rNumLL = ((LinearLayout) hasViews.findViewById(R.id.rNumLL));
        rNum2TV = ((TextView) hasViews.findViewById(R.id.rNum2TV));
        activeSetMealLL = ((LinearLayout) hasViews.findViewById(R.id.activeSetMealLL));
        cSecond1TV = ((TextView) hasViews.findViewById(R.id.cSecond1TV));
        cHour1TV = ((TextView) hasViews.findViewById(R.id.cHour1TV));
        sTimeLL = ((LinearLayout) hasViews.findViewById(R.id.sTimeLL));
        sHour2TV = ((TextView) hasViews.findViewById(R.id.sHour2TV));
        sMinute1TV = ((TextView) hasViews.findViewById(R.id.sMinute1TV));
        iconPanicBuyIV = ((ImageView) hasViews.findViewById(R.id.iconPanicBuyIV));
        cMinute1TV = ((TextView) hasViews.findViewById(R.id.cMinute1TV));
        cSecond2TV = ((TextView) hasViews.findViewById(R.id.cSecond2TV));
        defaultIV = ((ImageView) hasViews.findViewById(R.id.defaultIV));
        cTimeLL = ((LinearLayout) hasViews.findViewById(R.id.cTimeLL));
        cHour2TV = ((TextView) hasViews.findViewById(R.id.cHour2TV));
        rNum1TV = ((TextView) hasViews.findViewById(R.id.rNum1TV));
        // Called only after all twenty-five fields above are assigned, so afterViews can use any
        // of them.
        afterViews();
    }

}
