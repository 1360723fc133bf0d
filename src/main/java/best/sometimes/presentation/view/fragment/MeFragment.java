/*
 * Profile tab that shows the logged-in user's avatar and nickname, or a placeholder and login
 * prompt. UserPresenter loads the profile when the main page index becomes 3, when the user pulls
 * to refresh, and after a login screen reports success. getMyProfileSuccess passes the result to
 * updateView, which also stores the invitation code and avatar address in shared preferences. A
 * logout from settings, a logged-out page switch or onUnloginError resets the view through
 * updateView(null). onResume recomputes the settings red dot from preference flags.
 */
package best.sometimes.presentation.view.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.event.LoginSuccessEvent;
import best.sometimes.presentation.event.MainActivityPageIndexChangedEvent;
import best.sometimes.presentation.model.vo.UserVOMyProfile;
import best.sometimes.presentation.presenter.UserPresenter;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.UserView;
import best.sometimes.presentation.view.activity.HongDouActivity;
import best.sometimes.presentation.view.activity.HuoDongActivity;
import best.sometimes.presentation.view.activity.LoginActivity;
import best.sometimes.presentation.view.activity.SettingsActivity;
import best.sometimes.presentation.view.component.ImageLoader;

import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_me)
public class MeFragment extends BaseFragment implements UserView {
    private static final int REQUEST_CODE_GO_LOGIN = 2001;
    private static final int REQUEST_CODE_GO_SETTINGS = 2002;
    @Bean
    UserPresenter userPresenter;

    @ViewById(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;

    @ViewById(R.id.nickNameTV)
    TextView nickNameTV;

    @ViewById(R.id.avatarIV)
    ImageView avatarIV;

    @ViewById(R.id.settingsRDIV)
    ImageView settingsRDIV;

    @ViewById(R.id.shareRL)
    RelativeLayout shareRL;
    @ViewById(R.id.couponRL)
    RelativeLayout couponRL;

    @ViewById(R.id.currentVersionNameTV)
    TextView currentVersionNameTV;


    /**
     * The profile currently on screen; it is set back to null whenever the placeholder is shown.
     */
    private UserVOMyProfile myProfile;
    /**
     * Set after the first successful profile callback. Later page switches then skip the fetch,
     * but pull-to-refresh and a login result still fetch again. A login on any screen clears it,
     * so the next switch to this page fetches the new user's profile.
     */
    private boolean isDataLoaded = false;

    private String invitationCode = "";

    public MeFragment() {
    }

    @AfterInject
    public void afterInject() {

    }

    @AfterViews
    public void afterViews() {
        userPresenter.setView(this);

        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Logged in, a pull reloads the profile. Logged out, the spinner is stopped at
                // once because nothing will be fetched, and the login screen opens for a result.
                if (AppData.isLogin()) {
                    userPresenter.getMyProfile(AppData.getUserId_2());
                } else {
                    swipeRL.setRefreshing(false);
                    // getActivity() is null while the fragment is detached, so the login screen is
                    // opened only when an activity exists.
                    if (getActivity() != null) {
                        startActivityForResult(LoginActivity.getCallingIntent(getActivity(), MeFragment.class.getSimpleName()), REQUEST_CODE_GO_LOGIN);
                    }
                }
            }
        });

    }

    private void updateView(UserVOMyProfile myProfile) {
        // The spinner is stopped for both the profile and the placeholder path.
        hideLoading();
        if (myProfile != null) {
            this.myProfile = myProfile;
            // The avatar is optional; without one, the image view keeps whatever it showed before.
            if (this.myProfile.getAvatar() != null) {
                ImageLoader.getRequestCircle(getActivity(), this.myProfile.getAvatar().getOrigin()).into(avatarIV);
            }
            nickNameTV.setText(myProfile.getNickName());
            invitationCode = myProfile.getInvitationCode();
            // Both the invitation code and the avatar address are written to shared preferences
            // under fixed keys, where they outlast this fragment.
            SharedPreferencesUtil.putString("SP_KEY_USER_INVITATION_CODE", myProfile.getInvitationCode());
            if (myProfile.getAvatar() != null) {
                SharedPreferencesUtil.putString("SP_KEY_USER_AVATAR", myProfile.getAvatar().getOrigin());
            }
        } else {
            this.myProfile = null;
            // The placeholder path resets the avatar and the nickname text and drops the cached
            // profile.
            ImageLoader.getRequest(getActivity(), Integer.valueOf(R.drawable.me_material_photo)).into(avatarIV);
            nickNameTV.setText("点击登录");
        }
    }


    @Subscribe
    public void onMainActivityPageIndexChanged(MainActivityPageIndexChangedEvent event) {
        // Only index 3 concerns this tab.
        if (event.position == 3) {
            if (AppData.isLogin()) {
                // Once a profile has loaded, later switches to this tab skip the fetch.
                if (!isDataLoaded) userPresenter.getMyProfile(AppData.getUserId_2());
            } else {
                updateView(null);
            }
        }
    }

    private void displayRedDot() {
        boolean isSettingsRedDotNeedShow = false;
        // Each string in the resource array is a preference key. If any key is true the dot is
        // shown; for example, with keys a and b where only b is true, the dot appears.
        String[] ids = getResources().getStringArray(R.array.rd_me_fragment_settings);
        for (String id : ids) {
            if (SharedPreferencesUtil.getBoolean(id, false)) {
                isSettingsRedDotNeedShow = true;
            }
        }
        if (isSettingsRedDotNeedShow) {
            settingsRDIV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the dot but keeps its space, so the row layout does not shift.
            settingsRDIV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot is rechecked on every resume, so changes made in settings show when the user
        // comes back.
        displayRedDot();
    }


    @Click(R.id.avatarIV)
    public void avatarIV() {
        if (!AppData.isLogin()) {
            if (getActivity() != null) {
                startActivityForResult(LoginActivity.getCallingIntent(getActivity(), MeFragment.class.getSimpleName()), REQUEST_CODE_GO_LOGIN);
            }
        } else {
            getActivity();
        }
    }


    @Click
    public void couponRL() {
    }


    @Click
    public void shareRL() {

        if (!AppData.isLogin()) {
            ToastUtils.with(getActivity()).showLong("请先登录");
        }
    }


    @Click
    public void huodongRL() {
        // These two rows open their screens with startActivity, so no result comes back here.
        startActivity(HuoDongActivity.getCallingIntent(getActivity()));
    }


    @Click
    public void hongdouRL() {
        startActivity(HongDouActivity.getCallingIntent(getActivity()));
    }


    @Click
    public void settingsRL() {
        // Opened for a result, so onSettingsResult can reset this page if the user logged out
        // there.
        startActivityForResult(SettingsActivity.getCallingIntent(getActivity()), REQUEST_CODE_GO_SETTINGS);
    }


    @OnActivityResult(REQUEST_CODE_GO_LOGIN)
    public void onLoginResult(@OnActivityResult.Extra("RESULT_IS_LOGIN_SUCCESS") Boolean isLoginSuccess) {
        // The extra is a Boolean object and may be absent; the null check avoids an unboxing
        // exception when the login screen closes without setting it.
        if (isLoginSuccess != null && isLoginSuccess)
            userPresenter.getMyProfile(AppData.getUserId_2());
    }


    @OnActivityResult(REQUEST_CODE_GO_SETTINGS)
    public void onSettingsResult() {
        // When the user is still logged in after settings, the shown profile is left as it is.
        if (!AppData.isLogin())
            updateView(null);
    }


    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        LogUtils.e("login success login success login success ");
        // Clearing the flag makes the next switch to index 3 fetch the newly logged-in user's
        // profile.
        isDataLoaded = false;
    }

    @UiThread
    @Override
    public void showLoading() {
    }

    @UiThread
    @Override
    public void hideLoading() {
        swipeRL.setRefreshing(false);
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @UiThread
    @Override
    public void showError(ErrorBundle errorBundle) {
        // hideLoading stops the pull spinner before the base class shows the error.
        hideLoading();
        super.showError(errorBundle);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void getMyProfileSuccess(UserVOMyProfile myProfile) {
        // The flag is set before updateView, even when the profile passed in is null.
        isDataLoaded = true;
        updateView(myProfile);
    }

    @UiThread
    @Override
    public void onUnloginError() {
        // The session is dropped first, so later page switches see a logged-out user and show the
        // placeholder.
        AppData.logout();
        updateView(null);
    }

    @Override
    public void updateAvatarSuccess(UserVOMyProfile myProfile) {
    }

    @Override
    public void updateUserProfileSuccess(UserVOMyProfile myProfile) {
    }
}
