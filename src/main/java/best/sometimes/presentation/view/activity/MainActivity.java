/*
 * Hosts a four-page ViewPager (SetMealListFragment, ColumnFragment2_2, OrderFragment, MeFragment)
 * driven by tab buttons and a title bar that follows the selected page. Page changes go through
 * MainOnPageChangeListener, which stores the static currentIndex, posts
 * MainActivityPageIndexChangedEvent on the bus and restyles the tabs and title. The order tab
 * requires login and otherwise opens LoginActivity with this class's simple name. Results from
 * rating, refund and login screens refresh the fragment at index 2. On start it checks for updates
 * and enables push. On resume it shows a red dot on the "me" tab from stored flags, and a double
 * back press within two seconds exits the process.
 */
package best.sometimes.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import best.sometimes.R;
import best.sometimes.data.net.NetErrorHandler;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.event.MainActivityPageIndexChangedEvent;
import best.sometimes.presentation.support.RedDotSupport;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.SDCardWriter;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.adapter.ViewPagerFragmentAdapter;
import best.sometimes.presentation.view.component.CitySelectView;
import best.sometimes.presentation.view.component.TitleBar;
import best.sometimes.presentation.view.component.UMUpdateSupport;
import best.sometimes.presentation.view.fragment.ColumnFragment2_2;
import best.sometimes.presentation.view.fragment.MeFragment;
import best.sometimes.presentation.view.fragment.OrderFragment;
import best.sometimes.presentation.view.fragment.SetMealListFragment;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.proguard.k;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.json.JSONException;

@EActivity(R.layout.activity_main)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class MainActivity extends BaseActivity {

    @App
    AppData appData;

    @ViewById
    TitleBar titleBar;

    @ViewById
    LinearLayout indexTabLL;

    @ViewById
    ImageView mainTabIndexIconIV;

    @ViewById
    TextView mainTabIndexTitleTV;

    @ViewById
    LinearLayout columnTabLL;

    @ViewById
    ImageView mainTabColumnIconIV;

    @ViewById
    TextView mainTabColumnTitleTV;

    @ViewById
    LinearLayout orderTabLL;

    @ViewById
    ImageView mainTabOrderIconIV;

    @ViewById
    TextView mainTabOrderTitleTV;

    @ViewById
    RelativeLayout meTabLL;

    @ViewById
    ImageView mainTabMeIconIV;

    @ViewById
    ImageView meRedDotIV;

    @ViewById
    TextView mainTabMeTitleTV;

    @ViewById
    public ViewPager viewPager;

    private ViewPagerFragmentAdapter adapter;

    @ViewById
    CitySelectView citySelectView;

    /**
     * Last selected page index, written only in onPageSelected. Being static, it is shared by
     * every instance and outlives the activity.
     */
    public static int currentIndex;

    @AfterInject
    @Override
    public void afterInject() {
        LogUtils.d("MainActivity afterInject");

        // Created here so it already exists when initViewPager attaches it in afterViews.
        onPageChangeListener = new MainOnPageChangeListener();
    }

    @AfterViews
    @Override
    public void afterViews() {
        LogUtils.d("MainActivity afterViews");

        titleBar.setCityBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                citySelectView.show();
            }
        }, "杭州");
        // The first tab is marked selected by hand, since setCurrentItem(0) on a pager already at
        // 0 need not trigger onPageSelected.
        mainTabIndexIconIV.setSelected(true);
        mainTabIndexTitleTV.setSelected(true);
        initViewPager();

        /**
         * 检查新版本
         */
        UMUpdateSupport.checkUpdateAuto(mContext, false, false, bus);

        //友盟配置
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The registration id is logged after enabling push. It may still be empty at this point
        // if registration has not completed.
        mPushAgent.enable();
        LogUtils.e("umeng device Id:" + UmengRegistrar.getRegistrationId(this));
    }

    @Background
    public void setAlias(boolean isAdd) {
        PushAgent mPushAgent = PushAgent.getInstance(this);

        try {
            if (isAdd) {
                mPushAgent.addAlias("255", "YOUSHIHOU");
            } else {
                mPushAgent.removeAlias("255", "YOUSHIHOU");
            }
        } catch (k.e umengException) {
            umengException.printStackTrace();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    public void addAliasBtn() {
        appData.doloadLauchImage("http://images.example/201506031624121425014494512");
    }

    @Click
    public void removeAliasBtn() {
        // Shows as a toast whether a file named "launch2" exists on external storage.
        ToastUtils.with(mContext)
                .showShort(String.valueOf(SDCardWriter.getInstace().isFileExistsOnSDCard("launch2")));
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 guarantees the first
     * press only shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Key events pass through to the default handling when the city selector is open, the key
        // is not BACK, or the action is not DOWN. A visible selector then closes through
        // onBackPressed.
        if ((citySelectView != null && citySelectView.getVisibility() == View.VISIBLE)
                || keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        } else {
            // For example, a press at t=10000 ms sees 10000 − 0 > 2000, so it shows the hint and
            // sets exitTime to 10000. A press at t=11500 sees 1500, so it finishes and exits the
            // process. Returning true consumes the event either way.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();

            } else {
                finish();
                System.exit(0);
            }
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        if ((citySelectView != null && citySelectView.getVisibility() == View.VISIBLE)) {
            citySelectView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order of addFragment calls fixes the page indices 0–3 that tabLL, onPageSelected and the
     * adapter.getItem(2) casts depend on.
     */
    private void initViewPager() {
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());

        adapter.addFragment(ClassUtils.getAAFragmentInstance(SetMealListFragment.class));
        adapter.addFragment(ClassUtils.getAAFragmentInstance(ColumnFragment2_2.class));
        adapter.addFragment(ClassUtils.getAAFragmentInstance(OrderFragment.class));
        adapter.addFragment(ClassUtils.getAAFragmentInstance(MeFragment.class));

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        // A limit of 3 on each side keeps all four pages alive, so switching tabs never recreates
        // a fragment.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.d("main activity on new intent");
        // Any new intent brings the pager back to the first page. The intent itself is not stored
        // or read.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        RedDotSupport.with(mContext).checkNewFeedback();

        /**
         * 如果有条目显示
         */
        boolean isMeRedDotNeedShow = false;
        // The dot shows if any key in rd_main_tab_4 has a true stored flag. If every flag is
        // false, or the array is empty, the dot becomes INVISIBLE, which keeps its layout space.
        for (String key : getResources().getStringArray(R.array.rd_main_tab_4)) {
            if (SharedPreferencesUtil.getBoolean(key, false)) {
                isMeRedDotNeedShow = true;
            }
        }
        if (isMeRedDotNeedShow) {
            meRedDotIV.setVisibility(View.VISIBLE);
        } else {
            meRedDotIV.setVisibility(View.INVISIBLE);
        }
    }

    @Click({R.id.indexTabLL, R.id.columnTabLL, R.id.orderTabLL, R.id.meTabLL})
    public void tabLL(View view) {
        // Each tab only calls setCurrentItem when its page is not already shown, which avoids a
        // redundant page change.
        switch (view.getId()) {
            case R.id.indexTabLL:
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.columnTabLL:
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.orderTabLL:

                if (!AppData.isLogin()) {
                    // The login screen is opened with startActivity, not for a result, so the
                    // pager stays where it is after login. Passing a caller name makes
                    // LoginActivity return rather than open MainActivity2_2.
                    startActivity(LoginActivity.getCallingIntent(this, MainActivity.class.getSimpleName()));

                } else {
                    if (viewPager.getCurrentItem() != 2) {
                        viewPager.setCurrentItem(2);
                    }
                }

                break;
            case R.id.meTabLL:
                if (viewPager.getCurrentItem() != 3) {
                    viewPager.setCurrentItem(3);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so bus events only reach a
        // live activity.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    ViewPager.OnPageChangeListener onPageChangeListener;

    public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * position :当前页面，及你点击滑动的页面
         * positionOffset:当前页面偏移的百分比
         * positionOffsetPixels:当前页面偏移的像素位置
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The static index is updated before the event is posted, so subscribers that read
            // currentIndex see the new page.
            currentIndex = position;
            bus.post(new MainActivityPageIndexChangedEvent(position));

            // Every tab is cleared first and then only the matching one is re-selected, so exactly
            // one tab stays highlighted.
            mainTabIndexIconIV.setSelected(false);
            mainTabColumnIconIV.setSelected(false);
            mainTabOrderIconIV.setSelected(false);
            mainTabMeIconIV.setSelected(false);

            mainTabIndexTitleTV.setSelected(false);
            mainTabColumnTitleTV.setSelected(false);
            mainTabOrderTitleTV.setSelected(false);
            mainTabMeTitleTV.setSelected(false);

            /**
             * 把标题切换到选中页面
             */
            titleBar.setFragmentIndex(position);
            titleBar.setVisibility(View.VISIBLE);
            // The city area is hidden by default and only page 0 shows it again. Page 3 hides the
            // whole title bar.
            titleBar.getCityRL().setVisibility(View.INVISIBLE);

            switch (position) {
                case 0:
                    mainTabIndexIconIV.setSelected(true);
                    mainTabIndexTitleTV.setSelected(true);

                    titleBar.getCityRL().setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mainTabColumnIconIV.setSelected(true);
                    mainTabColumnTitleTV.setSelected(true);
                    break;
                case 2:
                    mainTabOrderIconIV.setSelected(true);
                    mainTabOrderTitleTV.setSelected(true);
                    break;
                case 3:
                    mainTabMeIconIV.setSelected(true);
                    mainTabMeTitleTV.setSelected(true);
                    titleBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @OnActivityResult(OrderDetailActivity.REQUEST_CODE_GO_RATE)
    public void rateResult(@OnActivityResult.Extra(RateActivity.RESULT_IS_RATED) Boolean isRated) {
        if (null != isRated && isRated == true) {
            // The cast relies on OrderFragment being added third in initViewPager.
            OrderFragment orderFragment = (OrderFragment) adapter.getItem(2);
            orderFragment.refresh();
        }
    }

    @OnActivityResult(OrderDetailActivity.REQUEST_CODE_GO_REFUND)
    public void applyRefundResult(@OnActivityResult.Extra(RefundActivity.RESULT_IS_APPLYED) Boolean isApplyed) {
        if (null != isApplyed && isApplyed == true) {
            OrderFragment orderFragment = (OrderFragment) adapter.getItem(2);
            orderFragment.refresh();
        }
    }

    /**
     * With a caller name, LoginActivity returns RESULT_IS_LOGIN_SUCCESS set to true. A missing
     * extra arrives as null and is skipped.
     */
    @OnActivityResult(NetErrorHandler.REQUEST_CODE_GO_LOGIN)
    public void login(@OnActivityResult.Extra(LoginActivity.RESULT_IS_LOGIN_SUCCESS) Boolean isLogined) {
        if (null != isLogined && isLogined == true) {
            OrderFragment orderFragment = (OrderFragment) adapter.getItem(2);
            orderFragment.refresh();
        }
    }

}
