/*
 * Shows the comments on one column and lets a logged-in user post a new one, then reports how many
 * comments are loaded back to the screen that opened it. afterViews connects the title bar,
 * pull-to-refresh and last-item-visible callbacks to CommentPresenter. The presenter answers
 * through renderFirstPageData, renderNextPageData and onPostSuccess, all run on the UI thread.
 * commentNum is reset by each first page and grows with each later page, and onBackPressed returns
 * it as RESULT_COMMENT_NUM. After a successful post the input is cleared and the list reloads from
 * the first page.
 */
package best.sometimes.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.form.CommentForm;
import best.sometimes.presentation.model.vo.WebComment;
import best.sometimes.presentation.presenter.CommentPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.CommentListView;
import best.sometimes.presentation.view.adapter.ColumnCommentAdapter;
import best.sometimes.presentation.view.component.HellListView;
import best.sometimes.presentation.view.component.TitleBar;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_column_comment)
public class ColumnCommentActivity extends BaseActivity implements CommentListView {
    private static final String INTENT_EXTRA_PARAM_COLUMN_ID = "INTENT_EXTRA_PARAM_COLUMN_ID";//专栏ID
    /**
     * Result extra read by ColumnDetailActivity.commentBack to update its comment counter.
     */
    public static final String RESULT_COMMENT_NUM = "RESULT_COMMENT_NUM";

    @ViewById
    TitleBar titleBar;
    @ViewById
    HellListView hellLV;
    @ViewById
    Button sendBtn;
    @ViewById
    EditText contentET;

    @Bean
    ColumnCommentAdapter adapter;

    @Bean
    CommentPresenter commentPresenter;
    @Extra(INTENT_EXTRA_PARAM_COLUMN_ID)
    Integer columnId;

    /**
     * Number of comments now held by the adapter, not a server total: a first page of 10 sets it
     * to 10, and a next page of 10 raises it to 20.
     */
    private int commentNum; // 评论数量

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        // The presenter is given this view before reloadComments at the end of afterViews sends
        // the first request.
        commentPresenter.setView(this);
        titleBar.setTitle("评论");
        // Routed through onBackPressed rather than finish so the comment count result is still set
        // when the title-bar button closes the screen.
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hellLV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No dialog on pull-to-refresh, because the swipe indicator already shows
                // progress; hideLoading stops it when a page arrives.
                reloadComments(false);
            }
        });
        // 加载更多
        hellLV.setOnLastItemVisibleListener(new HellListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                LogUtils.d("加载更多");
                // A null or non-positive id sends no request, so paging silently does nothing.
                if (columnId != null && columnId > 0) {
                    commentPresenter.getNextPageCommentFromCloud(columnId, BaseEnum.TargetType.COLUMN.getValue());
                }
            }
        });

        hellLV.setAdapter(adapter);

        // The initial load shows the progress dialog, which the first-page callback dismisses
        // through hideLoading.
        reloadComments(true);
    }

    /**
     * Asks for the first page only when columnId is positive, so the dialog is also shown only
     * when a request was actually made.
     */
    public void reloadComments(boolean needShowDialog) {
        if (columnId != null && columnId > 0) {
            commentPresenter.getFirstPageCommentFromCloud(columnId, BaseEnum.TargetType.COLUMN.getValue());
            if (needShowDialog)
                DialogUtils.with(mContext).showHellProgressDialog();
        }
    }

    public static Intent getCallingIntent(Context context, int columnId) {
        // Builds the intent for this screen with the column id extra; callers use
        // startActivityForResult to get the count back.
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(ColumnCommentActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_COLUMN_ID, columnId);
        return callingIntent;
    }


    @Click
    public void sendBtn() {
        // A user who is not logged in is sent to the login screen, and the typed text stays in the
        // field.
        if (!AppData.isLogin()) {
            startActivity(LoginActivity.getCallingIntent(this, MainActivity.class.getSimpleName()));
        } else {
            // TextUtils.isEmpty only rejects a zero-length string, so text made only of spaces is
            // still posted.
            if (TextUtils.isEmpty(contentET.getText().toString())) {
                ToastUtils.with(mContext).showLong("评论内容不能为空！");
            } else {
                CommentForm commentForm = new CommentForm();
                commentForm.setContent(contentET.getText().toString());
                commentForm.setTargetId(columnId);
                commentForm.setTargetType(BaseEnum.TargetType.COLUMN.getValue());
                commentForm.setUserId(AppData.getUserId_2());
                commentPresenter.postComment(commentForm);
                // The dialog stays up until onPostSuccess calls hideLoading.
                DialogUtils.with(mContext).showHellProgressDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {//这里重写返回键
        Intent intent = getIntent();
        intent.putExtra(RESULT_COMMENT_NUM, commentNum);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        // Clears both the dialog and the swipe indicator, so one call fits the initial load, a
        // refresh, paging and posting.
        DialogUtils.dismiss();
        hellLV.setRefreshing(false);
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
    public void renderFirstPageData(List<WebComment> comments) {
        hideLoading();
        // A null list leaves the adapter and commentNum unchanged.
        if (comments != null) {
            adapter.setComments(comments);
            adapter.notifyDataSetChanged();
            // Replaces the count rather than adding to it, because the first page replaces the
            // adapter's whole list.
            commentNum = comments.size();
        }
    }

    @UiThread
    @Override
    public void onPostSuccess() {
        hideLoading();
        contentET.getEditableText().clear();
        // Reloads with the dialog so the new comment appears and commentNum is recounted from the
        // first page.
        reloadComments(true);
    }

    @UiThread
    @Override
    public void renderNextPageData(List<WebComment> comments) {
        hideLoading();
        if (comments != null) {
            adapter.addComments(comments);
            adapter.notifyDataSetChanged();
            // Adds to the count to match addComments appending to the adapter.
            commentNum += comments.size();
        }
    }
}
