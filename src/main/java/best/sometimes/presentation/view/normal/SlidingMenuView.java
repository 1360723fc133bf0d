/*
 * Side-menu panel of MainActivity2_2. It shows the user's nickname, avatar and taster mark and
 * opens a screen for each menu row. afterViews ties the view to UserPresenter and the activity's
 * drawer, and each time the drawer opens it rebuilds the header from AppData and SharedPreferences
 * or resets it to the logged-out label. A row tap first calls the activity's hamburgerBtn, then
 * checks in the background until the drawer is closed, and only then starts the target activity on
 * the UI thread. getMyProfileSuccess stores the fetched profile and renders again; the other
 * UserView callbacks do nothing.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.UserVOMyProfile;
import best.sometimes.presentation.presenter.UserPresenter;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.UserView;
import best.sometimes.presentation.view.activity.CouponListActivity;
import best.sometimes.presentation.view.activity.HongDouActivity;
import best.sometimes.presentation.view.activity.HuoDongActivity;
import best.sometimes.presentation.view.activity.LoginActivity;
import best.sometimes.presentation.view.activity.ProfileActivity;
import best.sometimes.presentation.view.activity.SettingsActivity;
import best.sometimes.presentation.view.activity.ShareAppActivity;
import best.sometimes.presentation.view.activity.v2_2.CateTesterActivity;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.MyNotesActivity;
import best.sometimes.presentation.view.activity.v2_2.OrderListActivity2_2;
import best.sometimes.presentation.view.component.ImageLoader;

import net.simonvt.menudrawer.MenuDrawer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_sliding_menu)
public class SlidingMenuView extends RelativeLayout implements UserView {
    /**
     * Avatar and taster-mark images of the header; the mark is shown only when AppData reports the
     * user as a taster.
     */
    @ViewById
    ImageView avatarIV, cateTesterMarkIV;

    @ViewById
    TextView nicknameTV;

    /**
     * Profile requests go through this presenter, and its results come back through the UserView
     * methods below.
     */
    @Bean
    UserPresenter userPresenter;

    /**
     * Set only by the MainActivity2_2 constructor; afterViews reaches the drawer through it and
     * every screen is started from it.
     */
    private MainActivity2_2 context;

    /**
     * True while getMyProfileSuccess renders the fetched profile, so that a profile without an
     * avatar is not fetched again from that render.
     */
    private boolean isRenderingProfile;

    public SlidingMenuView(MainActivity2_2 context) {
        super(context);
        this.context = context;
    }

    public SlidingMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlidingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void afterViews() {
        // Registers this view with the presenter before any getMyProfile call, so the profile
        // callback reaches this view.
        userPresenter.setView(this);
        context.getmDrawer().setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                // Only a drawer that has just opened refreshes the header; other state changes are
                // ignored.
                if(newState == MenuDrawer.STATE_OPEN) {
                    if(AppData.isLogin()) {
                        renderView();
                    } else {
                        // The placeholder is set only when the label differs, so reopening the
                        // drawer while logged out does not reload the default avatar every time.
                        if(!"未登录".equals(nicknameTV.getText().toString())) {
                            nicknameTV.setText("未登录");
                            ImageLoader.getRequestCircle(context, R.drawable.me_material_photo).into(avatarIV);
                            cateTesterMarkIV.setVisibility(GONE);
                        }
                    }
                }
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {
            }
        });

        // First render when the view is built, before the drawer has ever opened.
        if(AppData.isLogin()) {
            renderView();
        } else {
            nicknameTV.setText("未登录");
            ImageLoader.getRequestCircle(context, R.drawable.me_material_photo).into(avatarIV);
        }
    }

    private void renderView() {
        // The taster mark follows the cached flag on every render, so a flag cleared since the
        // last render hides the image again.
        if(AppData.getUserCateTesterMark()) {
            cateTesterMarkIV.setVisibility(VISIBLE);
        } else {
            cateTesterMarkIV.setVisibility(GONE);
        }
        nicknameTV.setText(SharedPreferencesUtil.getString("SP_KEY_USER_NICKNAME"));
        // The cached avatar URL decides the path. When present, it is loaded directly. When empty,
        // the profile is fetched, and getMyProfileSuccess stores it and renders again, without a
        // further fetch.
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getString("SP_KEY_USER_AVATAR"))) {
            ImageLoader.getRequestCircle(context, SharedPreferencesUtil.getString("SP_KEY_USER_AVATAR")).into(avatarIV);
        } else if(!isRenderingProfile) {
            userPresenter.getMyProfile(AppData.getUserId_2());
        }
    }

    /**
     * All nine menu rows share this handler, and goActivity later tells them apart by view id.
     */
    @Click({R.id.couponRL, R.id.shareRL, R.id.settingsRL, R.id.orderRL, R.id.myNoteRL, R.id.profileRL, R.id.redBeanRL, R.id.newActivitiesRL, R.id.cateTestRL})
    public void onMenuClick(View v) {
        // The drawer is handed to hamburgerBtn first, and the screen opens only after
        // delayGoActivity sees it closed.
        context.hamburgerBtn();
        delayGoActivity(v);
    }

    // Waits until the drawer has fully closed before opening the target screen
    @Background(delay = 10)
    public void delayGoActivity(View v) {
        // Each check runs on a background thread after a 10 ms delay. A drawer that is not yet
        // closed leads to another delayed check, so the target opens on the first check that finds
        // it closed.
        if(context.getmDrawer().getDrawerState() == MenuDrawer.STATE_CLOSED) {
            goActivity(v);
        }else {
            delayGoActivity(v);
        }
    }

    @UiThread
    public void goActivity(View v) {
        // Share, coupons, orders, notes and profile need a login and open LoginActivity otherwise.
        // Red beans, new activities, settings and the taster page open for anyone.
        switch (v.getId()) {
            case R.id.shareRL:{
                if(AppData.isLogin()) {
                    context.startActivity(ShareAppActivity.getCallingIntent(context));
                } else {
                    // LoginActivity is given this class's simple name, identifying the menu as the
                    // screen that sent the user to log in.
                    context.startActivity(LoginActivity.getCallingIntent(context, SlidingMenuView.class.getSimpleName()));
                }
                break;
            }

            case R.id.couponRL:{
                if(AppData.isLogin()) {
                    // Opens the coupon list in its "my coupons" mode, passing 0 and false as the
                    // remaining arguments.
                    context.startActivity(CouponListActivity.getCallingIntent(context, CouponListActivity.TYPE_MY_COUPON_LIST, 0, false));
                } else {
                    context.startActivity(LoginActivity.getCallingIntent(context, SlidingMenuView.class.getSimpleName()));
                }
                break;
            }

            case R.id.orderRL:{
                if(AppData.isLogin()) {
                    context.startActivity(OrderListActivity2_2.getCallingIntent(context));
                } else {
                    context.startActivity(LoginActivity.getCallingIntent(context, SlidingMenuView.class.getSimpleName()));
                }
                break;
            }

            case R.id.myNoteRL:{
                if(AppData.isLogin()) {
                    context.startActivity(MyNotesActivity.getCallingIntent(context));
                } else {
                    context.startActivity(LoginActivity.getCallingIntent(context, SlidingMenuView.class.getSimpleName()));
                }
                break;
            }

            case R.id.redBeanRL:{
                context.startActivity(HongDouActivity.getCallingIntent(context));
                break;
            }

            case R.id.newActivitiesRL:{
                context.startActivity(HuoDongActivity.getCallingIntent(context));
                break;
            }

            case R.id.settingsRL:{
                context.startActivity(SettingsActivity.getCallingIntent(getContext()));
                break;
            }

            case R.id.cateTestRL:{
                context.startActivity(CateTesterActivity.getCallingIntent(context));
                break;
            }

            case R.id.profileRL:{
                if(AppData.isLogin()) {
                    context.startActivity(ProfileActivity.getCallingIntent(context));
                } else {
                    context.startActivity(LoginActivity.getCallingIntent(context, SlidingMenuView.class.getSimpleName()));
                }
                break;
            }
        }
    }

    /**
     * This callback and the loading, retry and error callbacks below are empty, so a failed
     * profile fetch changes nothing in the menu.
     */
    @Override
    public void onUnloginError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(ErrorBundle errorBundle) {

    }

    /**
     * Runs on the UI thread because it updates views.
     */
    @Override
    @UiThread
    public void getMyProfileSuccess(UserVOMyProfile userVOMyProfile) {
        // The profile is stored before renderView, because renderView reads the nickname, avatar
        // and taster flag from SharedPreferences rather than from this object.
        SharedPreferencesUtil.putString("SP_KEY_USER_INVITATION_CODE", userVOMyProfile.getInvitationCode());
        SharedPreferencesUtil.putString("SP_KEY_USER_AVATAR", userVOMyProfile.getAvatar().getOrigin());
        SharedPreferencesUtil.putBoolean("SP_KEY_USER_CATE_TESTER_MARK", userVOMyProfile.getPlusFlag());
        // The flag is raised only for this one render and lowered right after it.
        isRenderingProfile = true;
        renderView();
        isRenderingProfile = false;
    }

    /**
     * Avatar and profile updates from the presenter are not used by the menu.
     */
    @Override
    public void updateAvatarSuccess(UserVOMyProfile userVOMyProfile) {

    }

    @Override
    public void updateUserProfileSuccess(UserVOMyProfile userVOMyProfile) {

    }
}
