/*
 * Shows a launch layout for one second and then routes the user: the guide on the first launch,
 * the main screen afterwards. The first-launch flag is cleared before the guide opens, so the
 * guide appears only once. The launch screen then finishes.
 */
package best.sometimes.presentation.view.activity;

import android.view.Window;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.common.FlagStorageLogic;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_launch)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class LaunchActivity extends BaseActivity {

    /**
     * Call when class constructed to provide extra attributes
     */
    @AfterInject
    @Override
    public void afterInject() {
    }

    @AfterViews
    @Override
    public void afterViews(){
        goMain();
    }

    /**
     * The delay posts this call to the UI thread one second after afterViews, which keeps the
     * launch layout on screen for that time.
     */
    @UiThread(delay = 1000)
    public void goMain(){
        if (FlagStorageLogic.isFirstLaunch(mActivity)) {
            // The flag is cleared before the guide starts, so leaving the guide early still
            // prevents it from showing again.
            SharedPreferencesUtil.putBoolean(FlagStorageLogic.SP_KEY_IS_FIRST_LAUNCH(mActivity), false);
            startActivity(GuideActivity.getCallingIntent(mActivity));
        }
        else {
            startActivity(MainActivity2_2.getCallingIntent(mActivity));
        }
        // Finishing removes the launch screen, so Back from the next screen does not return here.
        finish();
    }
}
