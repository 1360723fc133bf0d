/*
 * Shows one restaurant's detail in a two-page vertical pager, loading the data by id through
 * RestaurantPresenter and handling like, share, tab and shake actions. afterViews wires listeners,
 * attaches the adapter and starts the load behind a progress dialog. The presenter answers through
 * onDataLoaded, which stores restaurantDetailVO, fills the adapter and then slides to the
 * requested page. Click, shake and like callbacks all read or update that shared
 * restaurantDetailVO, and the accelerometer listener is registered in onResume and removed in
 * onPause.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.event.RestaurantActivitySecondViewPageChangedEvent;
import best.sometimes.presentation.model.form.PraiseForm;
import best.sometimes.presentation.model.vo.PraiseVO;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.presenter.LikePresenter;
import best.sometimes.presentation.presenter.RestaurantPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.ShakeListenerUtils;
import best.sometimes.presentation.utils.ShareUtils;
import best.sometimes.presentation.view.LikeView;
import best.sometimes.presentation.view.RestaurantDetailView;
import best.sometimes.presentation.view.adapter.RestaurantDetailAdapter;
import best.sometimes.presentation.view.component.TitleBar2_2;
import best.sometimes.presentation.view.component.VerticalViewPager;

import com.squareup.otto.Subscribe;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_restaurant_activity2_2)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class RestaurantActivity2_2 extends BaseActivity implements RestaurantDetailView, LikeView {


    private static final String INTENT_EXTRA_PARAM_RESTAURANT_ID = "INTENT_EXTRA_PARAM_RESTAURANT_ID";
    private static final String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";
    private static final String INTENT_EXTRA_PARAM_RESTAURANT_POSITION = "INTENT_EXTRA_PARAM_RESTAURANT_POSITION";


    @Extra(INTENT_EXTRA_PARAM_RESTAURANT_ID)
    int restaurantId;

    /**
     * Page the pager moves to one second after data arrives; the short getCallingIntent overload
     * passes 0.
     */
    @Extra(INTENT_EXTRA_PARAM_RESTAURANT_POSITION)
    int position;

    @Bean
    RestaurantPresenter restaurantPresenter;

    @Bean
    LikePresenter likePresenter;

    @Bean
    RestaurantDetailAdapter adapter;

    @ViewById
    VerticalViewPager verticalViewPager;

    @ViewById
    TitleBar2_2 titleBar;

    @ViewById
    LinearLayout tabsLL;

    @ViewById
    RelativeLayout bookingInfoRL;

    @ViewById
    RelativeLayout userNotesRL;

    @ViewById
    View bookingIndicatorV;

    @ViewById
    View notesIndicatorV;

    /**
     * Stays null until onDataLoaded succeeds, so the share, like and shake handlers check it and
     * do nothing when tapped before loading ends.
     */
    private RestaurantDetailVO restaurantDetailVO;


    /**
     * Assigned in onResume rather than afterViews; onPause and the shake handler rely on onResume
     * having run first.
     */
    private SensorManager mSensorManager;
    private ShakeListenerUtils shakeUtils;

    /**
     * Set by the notification path; decides whether going back opens the main screen.
     */
    @Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
    boolean isFromPush;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {

        // Views are attached before the request at the end of this method so the presenter's
        // callbacks have a target.
        likePresenter.setView(this);
        restaurantPresenter.setView(this);

        shakeUtils = new ShakeListenerUtils(this);
        shakeUtils.setOnShakedLinstener(new ShakeListenerUtils.OnShakedLinstener() {
            @Override
            public void action() {
                // An empty list is skipped because Random.nextInt(0) would throw.
                if ((restaurantDetailVO != null) && (restaurantDetailVO.getArticleList().size() > 0)) {
                    // The listener is removed before launching so one shake opens only one screen;
                    // onResume registers it again when the user returns.
                    mSensorManager.unregisterListener(shakeUtils);
                    shakeUtils.vibrate();
                    int start = 0;
                    // With start 0 and three articles, nextInt(3) yields 0 to 2, and taking it
                    // modulo 4 leaves it unchanged, so any article index in range can be picked.
                    int articleIndex = new Random().nextInt(restaurantDetailVO.getArticleList().size()) % (restaurantDetailVO.getArticleList().size() - start + 1) + start;
                    startActivity(SetMealActivity2_2.getCallingIntent(mActivity, restaurantDetailVO.getArticleList().get(articleIndex)));
                }
            }
        });

        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the title bar and page 1 the tab strip; only these two pages exist
                // because onDataLoaded gives the adapter two items.
                if (position == 0) {
                    titleBar.setVisibility(View.VISIBLE);
                    tabsLL.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    titleBar.setVisibility(View.INVISIBLE);
                    tabsLL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        titleBar.setTitle("");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restaurantDetailVO != null) {
                    // The share thumbnail is the original photo URL with a fixed image-processing
                    // query string appended; it also requires the share data to be present.
                    ShareUtils.shareWechat(mActivity, restaurantDetailVO.getName(), restaurantDetailVO.getDescription(), new UMImage(mActivity, restaurantDetailVO.getPhoto().getOrigin() + "?imageMogr2/auto-orient/strip/thumbnail/!200x200r/gravity/Center/crop/200x200"), restaurantDetailVO.getShareVO().getUrl());
                }
            }
        }, R.drawable.icon_share);
        titleBar.setRightBtn2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restaurantDetailVO != null) {
                    // A null praise flag is treated as not liked, so the tap sends a like.
                    if (restaurantDetailVO.getPraiseFlag() != null && restaurantDetailVO.getPraiseFlag()) {
                        // Uses the praise id stored by onDataLoaded or onLiked.
                        likePresenter.unlike(restaurantDetailVO.getPraiseId());
                    } else {
                        PraiseForm praiseForm = new PraiseForm();
                        // The form ties the current user to this restaurant as a restaurant-type
                        // target.
                        praiseForm.setMyId(AppData.getUserId_2());
                        praiseForm.setTargetId(restaurantDetailVO.getId());
                        praiseForm.setTargetType(BaseEnum.TargetType.RESTAURANT.getValue());
                        likePresenter.like(praiseForm);
                    }
                }
            }
        }, R.drawable.icon_unlike);
        // The adapter starts empty; onDataLoaded fills it once the request answers, and
        // hideLoading closes the dialog opened below.
        verticalViewPager.setAdapter(adapter);
        restaurantPresenter.getRestaurantDetail(restaurantId);
        DialogUtils.with(mActivity).showHellProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first; when it came from a push the main screen is then started in
        // place of returning to an earlier one.
        finish();
        if (isFromPush) {
            Intent intent = new Intent(this, ClassUtils.getAAClass(MainActivity2_2.class));
            startActivity(intent);
        }
    }

    public static Intent getCallingIntent(Context context, int restaurantId) {
        // Defaults to page 0 and a non-push launch.
        return getCallingIntent(context, restaurantId, 0, false);
    }

    public static Intent getCallingIntent(Context context, int restaurantId, int position, boolean isFromPush) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(RestaurantActivity2_2.class));
        intent.putExtra(INTENT_EXTRA_PARAM_RESTAURANT_ID, restaurantId);
        intent.putExtra(INTENT_EXTRA_PARAM_RESTAURANT_POSITION, position);
        intent.putExtra(INTENT_EXTRA_PARAM_IS_FROM_PUSH, isFromPush);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager is fetched on every resume and the accelerometer listener re-registered,
        // which also restores shaking after the shake handler removed it.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //注册重力加速度传感器
        mSensorManager.registerListener(shakeUtils, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void renderTitleBar(RestaurantDetailVO data) {
        titleBar.setTitle(data.getName());
        // The like icon reflects the loaded flag, with null counting as not liked.
        if (data.getPraiseFlag() != null && data.getPraiseFlag()) {
            titleBar.setRightBtn2Bg(R.drawable.icon_liked);
        } else {
            titleBar.setRightBtn2Bg(R.drawable.icon_unlike);
        }
    }


    /**
     * Each tab posts its page index on the event bus, and changeTabs moves the indicator when the
     * event arrives; nothing is posted if the bus is absent.
     */
    @Click({R.id.bookingInfoRL, R.id.userNotesRL})
    public void tabsClick(View view) {
        switch (view.getId()) {
            case R.id.bookingInfoRL:
                if (bus != null) {
                    bus.post(new RestaurantActivitySecondViewPageChangedEvent(0));
                }
                break;
            case R.id.userNotesRL:
                if (bus != null) {
                    bus.post(new RestaurantActivitySecondViewPageChangedEvent(1));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Unregisters the shake listener so it does not run while the screen is hidden.
        mSensorManager.unregisterListener(shakeUtils);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onPause();
    }

    @Override
    public void showLoading() {

    }

    @Override
    @UiThread
    public void hideLoading() {
        // Runs on the UI thread, since presenter callbacks may arrive from another thread.
        DialogUtils.dismiss();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public Context getContext() {
        return null;
    }


    @Subscribe
    public void changeTabs(RestaurantActivitySecondViewPageChangedEvent event) {
        // Index 0 marks the booking tab and 1 the notes tab; other values leave both indicators
        // unchanged.
        if (event.position == 0) {
            notesIndicatorV.setVisibility(View.INVISIBLE);
            bookingIndicatorV.setVisibility(View.VISIBLE);
        } else if (event.position == 1) {
            bookingIndicatorV.setVisibility(View.INVISIBLE);
            notesIndicatorV.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    @Override
    public void onDataLoaded(RestaurantDetailVO data) {
        hideLoading();
        if (data != null) {
            // Failed or empty loads leave the previous state and only close the dialog.
            restaurantDetailVO = data;
            renderTitleBar(data);
            // The same detail is added twice so each of the pager's two pages is backed by it.
            List<RestaurantDetailVO> detailVOs = new ArrayList<>();
            detailVOs.add(data);
            detailVOs.add(data);
            adapter.setRestaurantDetailVOs(detailVOs);
            adapter.notifyDataSetChanged();
            delaySlide();
        }
    }

    /**
     * The one-second delay lets the adapter lay out its pages before the pager moves to the
     * requested position.
     */
    @UiThread(delay = 1000)
    public void delaySlide() {
        verticalViewPager.setCurrentItem(position);
    }

    public VerticalViewPager getVerticalViewPager() {
        return verticalViewPager;
    }

    @UiThread
    @Override
    public void onLiked(PraiseVO praiseVO) {
        // The returned praise id is kept so a later tap can unlike this same record.
        hideLoading();
        titleBar.setRightBtn2Bg(R.drawable.icon_liked);
        if (restaurantDetailVO != null) {
            restaurantDetailVO.setPraiseFlag(true);
            restaurantDetailVO.setPraiseId(praiseVO.getId());
        }
    }

    @UiThread
    @Override
    public void onUnliked() {
        hideLoading();
        // Only the flag is cleared; the old praise id stays but is ignored while the flag is
        // false.
        titleBar.setRightBtn2Bg(R.drawable.icon_unlike);
        if (restaurantDetailVO != null) {
            restaurantDetailVO.setPraiseFlag(false);
        }
    }
}
