/*
 * Shows one set meal's detail as a pinned-section list fed by SetMealDetailAdapter, plus one of
 * two bottom bars: a regular booking bar or a limited-sale bar. Once views are bound, the activity
 * registers itself with SetMealPresenter and asks it for the detail. renderSetMealDetail,
 * showError and the loading callbacks are the view side of that exchange; rendering fills prices,
 * picks the bar, posts a SetMealDetailLoadedEvent and may start a countdown thread. That thread
 * and the UI share setMealVOList and the volatile running flag. Pull-to-refresh, reloadData and a
 * new intent all request the detail again from the cloud.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.event.SetMealDetailLoadedEvent;
import best.sometimes.presentation.model.vo.ActiveDetailVO;
import best.sometimes.presentation.model.vo.SetMealDetailType;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.model.vo.SetMealVOList;
import best.sometimes.presentation.presenter.SetMealPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DateUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.SetMealDetailView;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.adapter.SetMealDetailAdapter;
import best.sometimes.presentation.view.item.SetMealDetailTabItemView;

import com.alibaba.fastjson.JSON;
import com.hb.views.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_setmeal_detail)
@WindowFeature(android.view.Window.FEATURE_NO_TITLE)
public class SetMealDetailActivity extends BaseActivity implements SetMealDetailView {

    /**
     * onNewIntent reads the extras back by these same keys, so launching code must use them too.
     */
    private static final String INTENT_EXTRA_PARAM_SetMeal_ID = "INTENT_EXTRA_PARAM_SetMeal_ID";
    private static final String INTENT_EXTRA_PARAM_IS_LIMIT_ACTIVE = "INTENT_EXTRA_PARAM_IS_LIMIT_ACTIVE";// 是否是抢购商品
    private static final String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";
    private static final String INTENT_EXTRA_PARAM_SetMealVoList = "INTENT_EXTRA_PARAM_SetMealVoList";

    /**
     * Filled from the launch intent and restored after the activity is recreated; when true,
     * pressing back also opens the main screen.
     */
    @Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
    @InstanceState
    boolean isFromPush;
    /**
     * Passed with every presenter request. On a new intent, false also stops the countdown loop.
     */
    @Extra(INTENT_EXTRA_PARAM_IS_LIMIT_ACTIVE)
    @InstanceState
    boolean isLimitActive;
    /**
     * Starts as the intent's list and is rebuilt from each rendered detail; the countdown thread
     * reads it without locking.
     */
    @Extra(INTENT_EXTRA_PARAM_SetMealVoList)
    @InstanceState
    SetMealVOList setMealVOList;
    /**
     * A new intent without this key sets it to 0, because getInt returns 0 for a missing key.
     */
    @Extra(INTENT_EXTRA_PARAM_SetMeal_ID)
    @InstanceState
    int setMealId;
    @ViewById
    RelativeLayout nBottomRL;
    @ViewById
    public PinnedSectionListView listView;
    @ViewById
    TextView priceTV;
    @ViewById
    TextView originPriceTV;
    @ViewById
    TextView amountTV;
    @ViewById
    Button bookBtn;
    @ViewById
    TextView qPriceTV;
    @ViewById
    TextView qOriginPriceTV;
    @ViewById
    TextView qAmountTV;
    @ViewById
    TextView countdownTV;
    @ViewById
    Button qBookBtn;
    @ViewById
    RelativeLayout qBottomRL;
    @ViewById
    SwipeRefreshLayout swipeRL;

    @Bean
    SetMealDetailAdapter adapter;
    @Bean
    SetMealPresenter setMealPresenter;

    /**
     * Holds the latest rendered detail and stays null until the first render; bookBtn does nothing
     * while it is null.
     */
    private SetMealDetailVO setMealDetailVO;


    /**
     * The activity is reused for a new meal: its fields are overwritten from the new extras and
     * the detail is fetched again. A missing boolean key reads as false, and a missing list key
     * reads as null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            isLimitActive = intent.getExtras().getBoolean(INTENT_EXTRA_PARAM_IS_LIMIT_ACTIVE);
            isFromPush = intent.getExtras().getBoolean(INTENT_EXTRA_PARAM_IS_FROM_PUSH);
            setMealVOList = (SetMealVOList) intent.getExtras().getSerializable(INTENT_EXTRA_PARAM_SetMealVoList);
            setMealId = intent.getExtras().getInt(INTENT_EXTRA_PARAM_SetMeal_ID);

            // Only a non-limited meal stops the loop; for a limited one, a running thread keeps
            // going and reads the list that the next render rebuilds.
            if (!isLimitActive) {
                isCountDownThradRunning = false;
            }
        }
        // Runs even when the intent has no extras, so it then reloads the meal already shown.
        setMealPresenter.getSetMealDetailFromCloud(setMealId, isLimitActive);
        DialogUtils.with(this).showHellProgressDialog();
    }

    @Override
    @AfterInject
    public void afterInject() {
        LogUtils.d("SetMealDetailFragment afterInject");
    }

    @Override
    @AfterViews
    public void afterViews() {
        // The view is set before any request is made, so the presenter has a target for its
        // results.
        setMealPresenter.setView(this);

        LogUtils.d("SetMealDetailFragment afterViews");
        // The adapter is attached before init gives it its sections.
        listView.setAdapter(adapter);

        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setMealPresenter.getSetMealDetailFromCloud(setMealId, isLimitActive);
            }
        });

        // The struck-through text marks the original price beside the sale price, in both bars.
        originPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        qOriginPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        init();
        
        // resetParams is a static call that runs here and again in onDestroy, so each screen both
        // starts and ends with it reset.
        SetMealDetailTabItemView.resetParams();
    }

    /**
     * Same request as pull-to-refresh, but it also shows the progress dialog; hideLoading closes
     * both.
     */
    public void reloadData() {
        setMealPresenter.getSetMealDetailFromCloud(setMealId, isLimitActive);
        DialogUtils.with(mContext).showHellProgressDialog();
    }

    /**
     * The four section types are handed to the adapter in the order 3, 0, 1, 2 before any data
     * arrives, so the list layout exists while loading. The first fetch uses getSetMealDetail
     * rather than the cloud variant used by reloads.
     */
    private void init() {
        List<SetMealDetailType> types = new ArrayList<SetMealDetailType>();
        types.add(new SetMealDetailType(3));
        types.add(new SetMealDetailType(0));
        types.add(new SetMealDetailType(1));
        types.add(new SetMealDetailType(2));
        adapter.setObjects(types);
        adapter.notifyDataSetChanged();

        setMealPresenter.getSetMealDetail(setMealId, isLimitActive);
        DialogUtils.with(mContext).showHellProgressDialog();
    }

    /**
     * Volatile because the UI thread writes it and the countdown thread reads it; clearing it ends
     * the loop after its current one-second sleep.
     */
    private volatile boolean isCountDownThradRunning = false;

    // Refreshes the limited-sale button once a second until the start time leaves the two-hour window
    private Thread countDownThread;
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            while (isCountDownThradRunning) {
                try {
                    Thread.sleep(1000);
                    if (setMealVOList != null && setMealVOList.getLimitActive() != null) {

                        // Stops once the start is more than 7,200,000 ms (two hours) away or
                        // already past. For example, a start 3 h ahead gives 10,800,000 and stops
                        // the loop. updateView still runs once after the flag is cleared, so the
                        // button shows its final state.
                        if (setMealVOList.getLimitActive().getStartAt().getTime() - new Date().getTime() > 7200000L
                                || setMealVOList.getLimitActive().getStartAt().getTime() - new Date().getTime() < 0) {
                            isCountDownThradRunning = false;
                        }
                        // updateView carries @UiThread, so this call from the worker thread is
                        // posted to the UI thread.
                        updateView(setMealVOList.getLimitActive());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @UiThread
    public void updateCountdownTV(String content) {
        countdownTV.setText(content);
    }

    @Override
    public void onBackPressed() {
        finish();
        if (isFromPush) {
            Intent intent = new Intent(this, ClassUtils.getAAClass(MainActivity2_2.class));
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        SetMealDetailTabItemView.resetParams();
        // Ends the countdown loop; the thread exits after its pending sleep.
        isCountDownThradRunning = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @UiThread
    @Override
    public void showLoading() {
        DialogUtils.with(mContext).showHellProgressDialog();
    }

    @Override
    public void showError(ErrorBundle errorBundle) {
        // The progress views are closed before the base class shows the error.
        this.hideLoading();
        super.showError(errorBundle);
    }

    @UiThread
    @Override
    public void hideLoading() {
        // Both loading indicators are cleared, since a load can start from either pull-to-refresh
        // or the dialog.
        swipeRL.setRefreshing(false);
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

    /**
     * Runs on the UI thread. A null detail clears the stored field and changes nothing else on
     * screen. isHideLoadingView lets a caller keep the loading views up.
     */
    @UiThread
    @Override
    public void renderSetMealDetail(SetMealDetailVO setMealDetailVO, boolean isHideLoadingView) {
        this.setMealDetailVO = setMealDetailVO;
        if (setMealDetailVO != null) {
            // The list is rebuilt here so the countdown thread reads the newly loaded start time.
            setMealVOList = new SetMealVOList(setMealDetailVO);
            if (isHideLoadingView) {
                hideLoading();
            }
            LogUtils.d(JSON.toJSONString(setMealDetailVO));

            // A limited-sale meal shows the q-prefixed bar and drives its button from updateView;
            // any other meal uses the regular bar.
            if (setMealDetailVO.isLimitActivity()) {
                nBottomRL.setVisibility(View.GONE);
                qBottomRL.setVisibility(View.VISIBLE);
                // The countdown starts only inside the two hours before the start (0 < remaining ≤
                // 7200000 ms). The flag check avoids a second start while the loop runs. The flag is
                // set here, before the thread runs, so a stop set later is not overwritten. A Thread
                // starts only once, so a finished countdown runs again on a new one; one still in its
                // last sleep carries on.
                if (setMealVOList.getLimitActive().getStartAt().getTime() - new Date().getTime() <= 7200000L
                        && setMealVOList.getLimitActive().getStartAt().getTime() - new Date().getTime() > 0) {
                    if (!isCountDownThradRunning) {
                        isCountDownThradRunning = true;
                        if (countDownThread == null || !countDownThread.isAlive()) {
                            countDownThread = new Thread(countDown);
                            countDownThread.start();
                        }
                    }
                }
                // Called right away so the button is correct before the thread's first one-second
                // tick.
                updateView(setMealDetailVO.getLimitActive());
            } else {
                nBottomRL.setVisibility(View.VISIBLE);
                qBottomRL.setVisibility(View.GONE);

                // The button is first reset to enabled, because an earlier render may have
                // disabled it.
                bookBtn.setBackgroundResource(R.drawable.order_btn_sec);
                bookBtn.setTextColor(getResources().getColor(R.color.white));
                bookBtn.setText("立即预订");
                bookBtn.setEnabled(true);

                // For example, maxNum 10 and partInNum 10 give 0 remaining, so the button is
                // disabled as sold out.
                if (setMealDetailVO.getMaxNum() - setMealDetailVO.getPartInNum() <= 0) {
                    bookBtn.setBackgroundResource(R.drawable.order_btn_disable);
                    bookBtn.setTextColor(getResources().getColor(R.color.disable_btn_text));
                    bookBtn.setText("已售罄");
                    bookBtn.setEnabled(false);
                }

                // Checked after the sold-out case, so a finished activity shows the finished label
                // even when it is also sold out.
                if (setMealDetailVO.getStatus().byteValue() == BaseEnum.ActivityStatus.FINISHED.getValue().byteValue()) {
                    bookBtn.setBackgroundResource(R.drawable.order_btn_disable);
                    bookBtn.setTextColor(getResources().getColor(R.color.disable_btn_text));
                    bookBtn.setText("已结束");
                    bookBtn.setEnabled(false);
                }
            }

            // The limited-sale bar copies each text from the regular bar so that both match.
            priceTV.setText("¥ " + DoubleFormatUtils.format(setMealDetailVO.getPrice()));
            qPriceTV.setText(priceTV.getText().toString());

            if (setMealDetailVO.getOriginPrice() != null) {
                originPriceTV.setText(DoubleFormatUtils.format(setMealDetailVO.getOriginPrice()) + "元");
                qOriginPriceTV.setText(originPriceTV.getText().toString());
                originPriceTV.setVisibility(View.VISIBLE);
                qOriginPriceTV.setVisibility(View.VISIBLE);
            } else {
                originPriceTV.setVisibility(View.GONE);
                qOriginPriceTV.setVisibility(View.GONE);
            }

            // For example, amount 4 gives "元/4位", while amount 1 or less leaves the number out:
            // "元/位".
            amountTV.setText("元/" + (setMealDetailVO.getAmount() > 1 ? setMealDetailVO.getAmount() : "") + "位");
            qAmountTV.setText(amountTV.getText().toString());

            // 发总线
            if (bus != null) {
                // A failure while posting is caught and printed, so rendering itself is not
                // interrupted.
                try {
                    bus.post(new SetMealDetailLoadedEvent(setMealDetailVO));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks one of three button states from the time left until the start: one hour or more,
     * already started, or under one hour. Runs on the UI thread, whether it is called from
     * rendering or from the countdown thread.
     */
    @UiThread
    public void updateView(ActiveDetailVO limitActive) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(limitActive.getStartAt());
        // For example, a start 90 min away gives 5,400,000 ≥ 3,600,000, so the button stays
        // disabled and shows the start time.
        if (startCal.getTimeInMillis() - new Date().getTime() >= 3600000L) {
            qBookBtn.setBackgroundResource(R.drawable.order_btn_disable);
            qBookBtn.setTextColor(getResources().getColor(R.color.disable_btn_text));
            qBookBtn.setEnabled(false);
            qBookBtn.setText("开抢时间：" + DateUtils.formatMdHHmm(limitActive.getStartAt()));
        } else if (startCal.getTimeInMillis() - new Date().getTime() <= 0) {
            qBookBtn.setEnabled(true);
            qBookBtn.setText("立即抢购");
            qBookBtn.setTextColor(getResources().getColor(R.color.white));
            qBookBtn.setBackgroundResource(R.drawable.order_btn_sec);

            // 抢购 结束
            if (limitActive.getEndAt().getTime() - new Date().getTime() <= 0) {
                qBookBtn.setEnabled(false);
                qBookBtn.setText("已结束");
                qBookBtn.setBackgroundResource(R.drawable.order_btn_disable);
                qBookBtn.setTextColor(getResources().getColor(R.color.disable_btn_text));
            }
        } else if (startCal.getTimeInMillis() - new Date().getTime() <= 3600000L) {
            Calendar remainCal = Calendar.getInstance();
            remainCal.setTimeInMillis(startCal.getTimeInMillis() - new Date().getTime());
            // Shifting back by the zone offset makes the calendar's local time fields equal the
            // remaining duration. For example, 1,800,000 ms left reads as 00:30:00.
            remainCal.setTimeInMillis(remainCal.getTimeInMillis() - remainCal.getTimeZone().getOffset(remainCal.getTimeInMillis()));// 减去时区偏移
            qBookBtn.setEnabled(false);
            qBookBtn.setText("抢购倒计时：" + DateUtils.formatHHmmss(remainCal.getTime()));
            qBookBtn.setBackgroundResource(R.drawable.order_btn_disable);
            qBookBtn.setTextColor(getResources().getColor(R.color.disable_btn_text));
        }
    }

    /**
     * Both bottom bars share this handler. A guest is sent to log in, with this class's simple
     * name passed to LoginActivity.
     */
    @Click({R.id.bookBtn, R.id.qBookBtn})
    public void bookBtn() {
        if (!AppData.isLogin()) {
            ToastUtils.with(this).showLong("请先登录");
            startActivity(LoginActivity.getCallingIntent(this, SetMealDetailActivity.class.getSimpleName()));
        } else if (setMealDetailVO != null) {
            // The stock check runs again at click time because the limited-sale branch of
            // renderSetMealDetail never disables its button for a sold-out meal.
            if (setMealDetailVO.getMaxNum() - setMealDetailVO.getPartInNum() <= 0) {
                ToastUtils.with(this).showLong("该套餐已售罄");
            } else {
                startActivity(CommitOrderActivity.getCallingIntent(this, setMealDetailVO));
            }
        }
    }

    /**
     * Returns null until a detail has been rendered.
     */
    public SetMealDetailVO getSetMealDetailVO() {
        return setMealDetailVO;
    }

}
