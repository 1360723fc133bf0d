/*
 * Creates CouponListItemView instances with their child views filled in. build constructs one and
 * calls onFinishInflate. That call inflates item_coupon_list into the view once and notifies the
 * listener registered at construction, so onViewChanged assigns each field by id. bind must run
 * only after this, because it writes to those fields.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponListItemView_ extends CouponListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating the layout a second time when the framework also calls
     * it after build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CouponListItemView_(Context context) {
        super(context);
        init_();
    }

    public static CouponListItemView build(Context context) {
        CouponListItemView_ instance = new CouponListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_coupon_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is replaced only around the registration and then restored. This
        // ties the listener to this instance's own notifier without changing the notifier seen
        // elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only field lookups happen here, and nothing runs afterwards; all content is set later by
        // bind.
        discount1LL = ((LinearLayout) hasViews.findViewById(R.id.discount1LL));
        couponStatusTV = ((TextView) hasViews.findViewById(R.id.couponStatusTV));
        discount2LL = ((LinearLayout) hasViews.findViewById(R.id.discount2LL));
        selectIV = ((ImageView) hasViews.findViewById(R.id.selectIV));
        bgRL = ((RelativeLayout) hasViews.findViewById(R.id.bgRL));
        discount2TV = ((TextView) hasViews.findViewById(R.id.discount2TV));
        couponNameTV = ((TextView) hasViews.findViewById(R.id.couponNameTV));
        discount1TV = ((TextView) hasViews.findViewById(R.id.discount1TV));
        expiredDateTV = ((TextView) hasViews.findViewById(R.id.expiredDateTV));
    }

}
