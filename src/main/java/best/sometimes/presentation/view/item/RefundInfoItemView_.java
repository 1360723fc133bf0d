/*
 * Completes RefundInfoItemView. The constructor registers the view as a listener on its own
 * notifier. build creates an instance and triggers the one-time inflation of
 * layout_refund_info_item. The notifier then calls onViewChanged, which fills every child field.
 * Rows should come from build so the fields exist before bind uses them.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefundInfoItemView_
        extends RefundInfoItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated into this view at most once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RefundInfoItemView_(Context context) {
        super(context);
        init_();
    }

    public static RefundInfoItemView build(Context context) {
        RefundInfoItemView_ instance = new RefundInfoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_refund_info_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * This view has no afterInject step, so init_ only registers the listener while its own
     * notifier is the current one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameTV = ((TextView) hasViews.findViewById(R.id.nameTV));
        progressNewIV = ((ImageView) hasViews.findViewById(R.id.progressNewIV));
        messageTV = ((TextView) hasViews.findViewById(R.id.messageTV));
        // The two connector lines are held as plain View, so these lookups need no cast.
        progressBottomView = hasViews.findViewById(R.id.progressBottomView);
        progressOldIV = ((ImageView) hasViews.findViewById(R.id.progressOldIV));
        timeTV = ((TextView) hasViews.findViewById(R.id.timeTV));
        bgLL = ((LinearLayout) hasViews.findViewById(R.id.bgLL));
        progressTopView = hasViews.findViewById(R.id.progressTopView);
    }

}
