/*
 * Builds and wires an AuthorsItemView. The constructor registers the instance as a view-change
 * listener on its own notifier. build then forces inflation, and inflation triggers onViewChanged,
 * which looks up each child view by id and then runs afterViews. Instances should come from build
 * or from layout inflation, because the views are only usable after onFinishInflate has run.
 */
package best.sometimes.presentation.view.item;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthorsItemView_ extends AuthorsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the views are looked up only once, even
     * if both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AuthorsItemView_(Activity context) {
        super(context);
        init_();
    }

    public static AuthorsItemView build(Activity context) {
        AuthorsItemView_ instance = new AuthorsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_authors, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register the listener, then
        // restores the previous global notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        desc2TV = ((TextView) hasViews.findViewById(R.id.desc2TV));
        desc1TV = ((TextView) hasViews.findViewById(R.id.desc1TV));
        containerLL = ((LinearLayout) hasViews.findViewById(R.id.containerLL));
        editor2RL = ((RelativeLayout) hasViews.findViewById(R.id.editor2RL));
        editor1RL = ((RelativeLayout) hasViews.findViewById(R.id.editor1RL));
        mask1V = hasViews.findViewById(R.id.mask1V);
        avatar1IV = ((ImageView) hasViews.findViewById(R.id.avatar1IV));
        name1TV = ((TextView) hasViews.findViewById(R.id.name1TV));
        mask2V = hasViews.findViewById(R.id.mask2V);
        name2TV = ((TextView) hasViews.findViewById(R.id.name2TV));
        avatar2IV = ((ImageView) hasViews.findViewById(R.id.avatar2IV));
        // Runs last so that afterViews can use containerLL and the mask views assigned just above.
        afterViews();
    }

}
