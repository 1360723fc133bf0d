/*
 * Shows one note's detail screen. The activity receives a note id and the caller's name as intent
 * extras and asks NotePresenter for the note once views are bound. When the presenter calls
 * onDataLoaded, it fills the avatar, text, author, time, address, photo pager and restaurant link.
 * Pull-to-refresh repeats the same presenter request, and hideLoading clears both the progress
 * dialog and the refresh spinner. Tapping the restaurant link opens one of two restaurant screens
 * depending on the restaurant's status.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.ArticleLightspotVO;
import best.sometimes.presentation.model.vo.NoteVO;
import best.sometimes.presentation.presenter.NotePresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.NoteDetailView;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SimpleRestaurantActivity;
import best.sometimes.presentation.view.adapter.ImagePagerViewAdapter;
import best.sometimes.presentation.view.component.HellSwipeRefreshLayout;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.SourceSetMealView;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_note_detail)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class NoteDetailActivity extends BaseActivity implements NoteDetailView {

    private static final String INTENT_EXTRA_PARAM_NOTE_ID = "INTENT_EXTRA_PARAM_NOTE_ID";
    private static final String INTENT_EXTRA_PARAM_FROM_ACTIVITY_NAME = "INTENT_EXTRA_PARAM_FROM_ACTIVITY_NAME";

    @Extra(INTENT_EXTRA_PARAM_NOTE_ID)
    Integer noteId;

    /**
     * updateView compares this against the simple name of RestaurantActivity2_2_ to decide whether
     * the restaurant link row is shown.
     */
    @Extra(INTENT_EXTRA_PARAM_FROM_ACTIVITY_NAME)
    String fromActivityName ="";

    @ViewById
    TitleBar titleBar;

    @ViewById
    HellSwipeRefreshLayout swipeRL;

    @ViewById
    SourceSetMealView sourceSetMealView;

    @ViewById
    ImageView avatarIV;

    @ViewById
    TextView contentTV;

    @ViewById
    TextView authorNameTV;

    @ViewById
    TextView postTimeTV;

    @ViewById
    LinearLayout locationLL;

    @ViewById
    TextView locationTV;

    @ViewById
    ViewPager viewPager;

    @Bean
    ImagePagerViewAdapter adapter;

    @ViewById
    TextView indicatorTV;

    @ViewById
    LinearLayout linkLL;

    @ViewById
    TextView linkTV;

    @Bean
    NotePresenter notePresenter;

    /**
     * Set only by updateView; until a note has loaded, linkLL sees null and ignores taps.
     */
    private NoteVO noteVO;


    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        // The view must be registered before getNoteDetail runs so the presenter can call back
        // into onDataLoaded and hideLoading.
        notePresenter.setView(this);

        titleBar.setTitle("食记详情");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages are zero-based, so selecting the second of five photos shows "2/5".
                indicatorTV.setText((i+1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notePresenter.getNoteDetail(noteId);
            }
        });

        // With no note id, no request is made and no dialog appears, so the screen keeps its
        // layout defaults.
        if (noteId != null) {
            notePresenter.getNoteDetail(noteId);
            DialogUtils.with(mContext).showHellProgressDialog();
        }
    }

    public static Intent getCallingIntent(Context context, Integer noteId, String fromActivityName) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(NoteDetailActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_NOTE_ID, noteId);
        intent.putExtra(INTENT_EXTRA_PARAM_FROM_ACTIVITY_NAME, fromActivityName);

        return intent;
    }

    @Override
    public void showLoading() {

    }

    @Override
    @UiThread
    public void hideLoading() {
        // Either the initial progress dialog or the swipe spinner may be active, so both are
        // cleared here.
        DialogUtils.dismiss();

        swipeRL.setRefreshing(false);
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

    private void updateView(NoteVO noteVO) {
        this.noteVO = noteVO;

        // 加载头像
        ImageLoader.getRequestCircle(mContext, noteVO.getUser().getAvatar().getOrigin()).into(avatarIV);
        // 内容
        contentTV.setText(noteVO.getContent());
        // 作者
        authorNameTV.setText(noteVO.getUser().getNickName());
        // 发布时间
        postTimeTV.setText(noteVO.getCreatedTime());
        // 地址
        if (!TextUtils.isEmpty(noteVO.getAddress())) {
            locationLL.setVisibility(View.VISIBLE);
            locationTV.setText(noteVO.getAddress());
        } else {
            locationLL.setVisibility(View.GONE);
        }
        // 照片
        if (noteVO.getLightspots() != null) {
            // The counter is reset to the first page for the new photo list; three lightspots show
            // "1/3".
            indicatorTV.setText("1/" + noteVO.getLightspots().size());
            adapter.setLightspotVOs(ArticleLightspotVO.convert(noteVO.getLightspots()));
            adapter.notifyDataSetChanged();
        }
        // The link row is made visible unless the note was opened from the RestaurantActivity2_2_
        // screen, so that screen's notes do not offer a link back to a restaurant.
        if (!RestaurantActivity2_2_.class.getSimpleName().equals(fromActivityName)) {
            linkLL.setVisibility(View.VISIBLE);
        }

        // setFlags replaces every paint flag with underline alone, dropping anti-aliasing, which
        // is why the next line turns it back on.
        linkTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkTV.getPaint().setAntiAlias(true);
        linkTV.setText(noteVO.getRestaurant().getName());
    }

    @Click
    public void sourceSetMealView() {
        // Tapping the set-meal view closes this screen.
        finish();
    }

    @Override
    @UiThread
    public void onDataLoaded(NoteVO noteVO) {
        // Loading indicators are cleared before the null check, so an empty result still stops the
        // dialog and spinner while the old content stays.
        hideLoading();
        if (noteVO != null)
            updateView(noteVO);
    }

    @Click
    public void linkLL() {
        // A restaurant with status 1 opens RestaurantActivity2_2 with 0 and false as its extra
        // arguments. Any other status opens SimpleRestaurantActivity, and both branches do nothing
        // before a note has loaded.
        if (noteVO != null && noteVO.getRestaurant().getStatus() == 1)
            startActivity(RestaurantActivity2_2.getCallingIntent(mActivity, noteVO.getRestaurant().getId(), 0, false));
        else if (noteVO != null)
            startActivity(SimpleRestaurantActivity.getCallingIntent(mActivity, noteVO.getRestaurant().getId()));
    }
}
