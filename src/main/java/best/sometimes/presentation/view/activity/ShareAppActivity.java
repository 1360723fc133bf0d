/*
 * Invite-sharing screen that shows the user's invitation code below a titled bar with a back
 * action. shareBtn builds a share title from the app name, message text containing the same code,
 * the launcher icon and an invitation link made from that code. These go to
 * ShareUtils.shareWechat.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.ShareUtils;
import best.sometimes.presentation.view.component.TitleBar;

import com.umeng.socialize.media.UMImage;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_share_app)
public class ShareAppActivity extends BaseActivity {

    private static final String INTENT_EXTRA_PARAM_INVITATION_CODE = "INTENT_EXTRA_PARAM_INVITATION_CODE";

    @ViewById
    TitleBar titleBar;

    @ViewById
    TextView invitationCodeTV;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        titleBar.setTitle("分享赢取优惠券");
        titleBar.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The code comes from AppData at view-binding time, so it is not passed in as an intent
        // extra.
        invitationCodeTV.setText(AppData.getUserInvationCode());
    }

    public static Intent getCallingIntent(Context context) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(ShareAppActivity.class));
        return callingIntent;
    }

    @Click
    public void shareBtn() {
        String title = getResources().getString(R.string.app_name) + " - " + "品质美食生活";
        // The code is read again here, so the message uses its value at tap time.
        String content = "用邀请码" + AppData.getUserInvationCode() + "注册，即获50~100随机金额的代金券！";
        // The link comes from Constants.getSharedInvitationLink with the same invitation code.
        ShareUtils.shareWechat(mActivity, title, content, new UMImage(mActivity, R.drawable.ic_launcher), Constants.getSharedInvitationLink(AppData.getUserInvationCode()));
    }

}
