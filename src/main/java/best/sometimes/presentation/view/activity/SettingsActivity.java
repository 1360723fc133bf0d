/*
 * Settings screen that sets a title bar with a back action, shows the app version, and shows the
 * logout row only for a logged-in user. Each row's click handler opens a screen or starts an
 * action: feedback, a phone call, the store page, about, an update check, or logout after a
 * confirm dialog. onResume refreshes the feedback red dot from a shared-preferences flag, so the
 * dot is current whenever the screen comes back into view.
 */
package best.sometimes.presentation.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.IntentUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.SystemUtils;
import best.sometimes.presentation.view.component.TitleBar;
import best.sometimes.presentation.view.component.UMUpdateSupport;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_settings)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SettingsActivity extends BaseActivity {

    /**
     * The application instance injected by AndroidAnnotations; logout uses it to change the push
     * alias.
     */
    @App
    AppData appData;

    @ViewById
    TitleBar titleBar;
    @ViewById
    RelativeLayout logoutRL;
    @ViewById
    TextView currentVersionNameTV;
    @ViewById
    ImageView feedbackRDIV;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        titleBar.setTitle("设置");
        titleBar.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SettingsActivity.this.finish();
            }
        });
        currentVersionNameTV.setText("当前 v" + SystemUtils.getVersionName(this));

        // INVISIBLE hides the logout row from guests but keeps its space in the layout.
        if (AppData.isLogin()) {
            logoutRL.setVisibility(View.VISIBLE);
        } else {
            logoutRL.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs in onResume and not in afterViews, so the dot also updates after returning
        // from the feedback screen.
        displayRedDot();
    }

    public static Intent getCallingIntent(Context context) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(SettingsActivity.class));
        return callingIntent;
    }

    private void displayRedDot() {
        // The preference key is the first entry of the rd_main_tab_4 string array, and a missing
        // key counts as false.
        if (SharedPreferencesUtil.getBoolean(getResources().getStringArray(R.array.rd_main_tab_4)[0], false)) {
            feedbackRDIV.setVisibility(View.VISIBLE);
        } else {
            feedbackRDIV.setVisibility(View.INVISIBLE);
        }
    }

    @Click
    public void feedbackRL() {
        startActivity(FeedbackActivity.getCallingIntent(this));
    }

    @Click
    public void contactCustomServiceRL() {
        // IntentUtils handles the call for a fixed service number.
        IntentUtils.phoneCall(this, "4001234567");
    }

    @Click
    public void gradeRL() {
        // A market: URI opens this package's page in a store app. FLAG_ACTIVITY_NEW_TASK starts it
        // in a separate task. Without a store app the tap does nothing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Click
    public void aboutRL() {
        startActivity(AboutActivity.getCallingIntent(this));
    }

    @Click
    public void checkVersionRL() {
        // Update check with two flag arguments and the event bus; the flags' meaning lives in
        // UMUpdateSupport.
        UMUpdateSupport.checkUpdateAuto(this, false, true, bus);
    }

    @Click
    public void logoutRL() {
        // Nothing changes unless the user confirms; the cancel listener is empty.
        DialogUtils.with(this).showConfirmDialog("确定要退出当前账号吗？", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The alias is set with the current user id while still logged in, and logout and
                // finish follow.
                appData.setAlias(false, null, AppData.getUserId_2());
                AppData.logout();
                finish();
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

}
