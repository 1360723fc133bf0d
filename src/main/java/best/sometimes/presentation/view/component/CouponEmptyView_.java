/*
 * Subclass that inflates layout_coupon_empty into CouponEmptyView and connects the invite button.
 * Constructors register this view with its own notifier through init_. onFinishInflate inflates
 * once, guarded by alreadyInflated_, then notifies. That runs onViewChanged, which finds
 * invitFriendTV and routes its clicks to invitFriendTV(). Views made in code come from a build
 * method, which calls onFinishInflate the framework would not.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponEmptyView_
    extends CouponEmptyView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CouponEmptyView_(Context context) {
        super(context);
        init_();
    }

    public CouponEmptyView_(Context context, AttributeSet attrs){
        super(context, attrs);
        init_();
    }

    public CouponEmptyView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CouponEmptyView build(Context context) {
        CouponEmptyView_ instance = new CouponEmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_coupon_empty, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the notifier around registration ties this listener to this instance's
        // notifier. The previously active notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CouponEmptyView build(Context context, AttributeSet attrs) {
        CouponEmptyView_ instance = new CouponEmptyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CouponEmptyView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CouponEmptyView_ instance = new CouponEmptyView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        View view_invitFriendTV = hasViews.findViewById(R.id.invitFriendTV);
        // A layout without invitFriendTV leaves the view with no click handler instead of failing.
        if (view_invitFriendTV != null) {
            view_invitFriendTV.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    CouponEmptyView_.this.invitFriendTV();
                }

            });
        }
    }

}
