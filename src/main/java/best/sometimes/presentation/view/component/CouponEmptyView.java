/*
 * Shows the empty state of a coupon list; its invite button opens the share-app screen. Layout
 * inflation and click wiring come from the CouponEmptyView_ subclass.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.view.activity.ShareAppActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.layout_coupon_empty)
public class CouponEmptyView extends RelativeLayout {

    public CouponEmptyView(Context context) {
        super(context);
    }

    public CouponEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CouponEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Click
    public void invitFriendTV() {
        // The share screen opens only when the user has a non-empty invitation code; otherwise the
        // tap does nothing.
        if (!TextUtils.isEmpty(AppData.getUserInvationCode())) {
            getContext().startActivity(ShareAppActivity.getCallingIntent(getContext()));
        }
    }
}
