/*
 * Hosts the home screen inside a sliding side menu and runs start-up work. afterViews builds the
 * main content view and attaches a MenuDrawer behind it at three quarters of the screen width. It
 * also records the screen size in Constants, saves the location, starts an automatic update check
 * and enables push. The hamburger button toggles the menu, and back must be pressed twice within
 * two seconds to finish and end the process.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.LocationUtils;
import best.sometimes.presentation.view.component.UMUpdateSupport;
import best.sometimes.presentation.view.normal.MainContentView;
import best.sometimes.presentation.view.normal.MainContentView_;
import best.sometimes.presentation.view.normal.SlidingMenuView_;

import com.umeng.message.PushAgent;

import net.simonvt.menudrawer.MenuDrawer;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 主页面
 */
@EActivity(R.layout.activity_main_activity2_2)
public class MainActivity2_2 extends BaseActivity {


    /**
     * Assigned in afterViews and null before then, which is why hamburgerBtn checks it.
     */
    private MenuDrawer mDrawer;

    private MainContentView mainContentView= null;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        mainContentView= MainContentView_.build(this);
        mainContentView.findViewById(R.id.hamburgerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.toggleMenu();
            }
        });

        mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND);
        mDrawer.setAllowIndicatorAnimation(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Menu width is three quarters of the screen width in pixels; for example, 1080 px gives
        // 1080*3/4 = 810 px.
        mDrawer.setMenuSize(width*3/4);
        mDrawer.setMenuView(SlidingMenuView_.build(this));
        mDrawer.setContentView(mainContentView);

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // These static fields are written here, so they hold the screen size only once this
        // activity has run afterViews.
        Constants.SCREEN_WIDTH = dm.widthPixels;
        Constants.SCREEN_HEIGHT = dm.heightPixels;

        //保存位置
        LocationUtils.saveMyLocation(mActivity);
        //检测升级信息
        UMUpdateSupport.checkUpdateAuto(mContext, false, false, bus);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        //开启推送服务
        mPushAgent.enable();
    }

    public static Intent getCallingIntent(Context context){
        Intent intent = new Intent(context,ClassUtils.getAAClass(MainActivity2_2.class));
        return intent;
    }

    @Click
    public void hamburgerBtn() {
        if(mDrawer!=null){
            mDrawer.toggleMenu();
        }
    }

    public MenuDrawer getmDrawer() {
        return mDrawer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last hint shows the hint again and restarts the
            // window. For example, presses at t=5000 and t=6500 exit, while presses at t=5000 and
            // t=7500 show the hint twice.
            if ((System.currentTimeMillis() - exitTime) > 2000){
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the whole process after finish, not just this activity.
                System.exit(0);
            }
            // Consuming the back key stops the default handling from closing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
