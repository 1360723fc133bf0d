/*
 * Shows one subject by its id: a name, a description, a photo and one item view per target detail.
 * afterViews connects ThemePresenter, starts the load and turns on the pull-to-refresh spinner.
 * The presenter replies through onDataLoaded, which stops the spinner and renders, or through
 * showError, which also stops it. An isFromPush extra changes back navigation, so that leaving the
 * screen also opens MainActivity2_2.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.TargetDetail;
import best.sometimes.presentation.model.vo.ThemeVO;
import best.sometimes.presentation.presenter.ThemePresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.ThemeDetailView;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.TitleBar;
import best.sometimes.presentation.view.item.SubjectDetailItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_subject)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SubjectActivity extends BaseActivity implements ThemeDetailView {

    private static final String INTENT_EXTRA_PARAM_SUBJECT_ID = "INTENT_EXTRA_PARAM_SUBJECT_ID";
    private static final String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";
    @ViewById
    TitleBar titleBar;
    @ViewById
    TextView subjectNameTV;
    /**
     * Passed as-is to getThemeDetail on both the first load and every pull-to-refresh.
     */
    @Extra(INTENT_EXTRA_PARAM_SUBJECT_ID)
    Integer subjectId;

    @ViewById
    TextView subjectDescTV;
    @ViewById
    ImageView subjectPhotoIV;
    @ViewById
    LinearLayout itemsLL;
    @ViewById
    SwipeRefreshLayout swipeRL;
    /**
     * True only when the three-argument getCallingIntent is called with true; the two-argument
     * overload passes false.
     */
    @Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
    boolean isFromPush;

    @Bean
    ThemePresenter themePresenter;

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        themePresenter.setView(this);
        titleBar.setTitle("专题详情");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so the push case is handled for
                // the title button too.
                onBackPressed();
            }
        });
        // Pull-to-refresh repeats the same request; hideLoading or showError turns the spinner off
        // again.
        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                themePresenter.getThemeDetail(subjectId);
            }
        });
        themePresenter.getThemeDetail(subjectId);
        // Posted to the view's queue so setRefreshing runs after the layout is attached, showing
        // the spinner for the initial load.
        swipeRL.post(new Runnable() {
            @Override
            public void run() {
                swipeRL.setRefreshing(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // When opened from a push, leaving also launches the main screen after this activity
        // finishes.
        if (isFromPush) {
            Intent intent = new Intent(this, ClassUtils.getAAClass(MainActivity2_2.class));
            startActivity(intent);
        }
    }

    private void renderItems(List<TargetDetail> targetDetails) {
        // Clears the old item views so a refresh replaces the list instead of adding to it.
        itemsLL.removeAllViews();
        for (TargetDetail targetDetail : targetDetails) {
            // Builds one item view per TargetDetail through SubjectDetailItemView_.build and binds
            // the detail to it, keeping list order.
            itemsLL.addView(SubjectDetailItemView_.build(this).bind(targetDetail));
        }
    }

    private void render(ThemeVO themeVO) {
        subjectNameTV.setText(themeVO.getName());
        subjectDescTV.setText(themeVO.getContent());
        // The photo request is handed to ImageLoader, which places the result into subjectPhotoIV.
        ImageLoader.getRequest(mActivity, themeVO.getPhoto()).into(subjectPhotoIV);
        renderItems(themeVO.getTargetDetailList());
    }


    /**
     * Default entry point, marked as not opened from a push.
     */
    public static Intent getCallingIntent(Context context, Integer subjectId) {
        return getCallingIntent(context, subjectId, false);
    }

    public static Intent getCallingIntent(Context context, Integer subjectId, boolean isFromPush) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(SubjectActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_SUBJECT_ID, subjectId);
        intent.putExtra(INTENT_EXTRA_PARAM_IS_FROM_PUSH, isFromPush);
        return intent;
    }

    //------------------------------------------interface-----------------------------------------

    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        DialogUtils.dismiss();
        // Stops the spinner started in afterViews or by a pull gesture.
        swipeRL.setRefreshing(false);
    }

    @UiThread
    @Override
    public void showError(ErrorBundle errorBundle) {
        super.showError(errorBundle);
        // Runs the base error handling, then stops the spinner so a failed load does not leave it
        // spinning.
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

    @UiThread
    @Override
    public void onDataLoaded(ThemeVO themeVO) {
        // Called before the null check, so the spinner stops even when no subject is returned.
        hideLoading();
        if (themeVO == null)
            return;
        render(themeVO);
    }
}
