/*
 * Feedback chat screen built on the Umeng feedback SDK's default conversation. onCreate creates
 * the agent and conversation, which afterViews needs when it fills the adapter with the stored
 * replies, scrolls down and starts a sync. Sending appends a user reply to the conversation and
 * syncs again. The sync listener copies the conversation's reply list into the adapter when
 * developer replies arrive. Opening the screen also clears a stored red-dot flag.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.adapter.FeedbackAdapter;
import best.sometimes.presentation.view.component.TitleBar;

import com.alibaba.fastjson.JSON;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 意见反馈页面
 */
@EActivity(R.layout.activity_feedback)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class FeedbackActivity extends BaseActivity {

    @Bean
    FeedbackAdapter adapter;
    @ViewById
    TitleBar titleBar;
    @ViewById
    ListView feedbackLV;
    @ViewById
    EditText contentET;
    @ViewById
    Button sendBtn;
    @ViewById
    SwipeRefreshLayout swipeRL;

    /**
     * Both are created in onCreate and used by afterViews, sendBtn and syncFeedbacks, so they must
     * exist before the layout callbacks run.
     */
    private FeedbackAgent feedbackAgent;
    private Conversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackAgent = new FeedbackAgent(this);
        conversation = feedbackAgent.getDefaultConversation();
    }

    @AfterInject
    @Override
    public void afterInject() {
        LogUtils.d("FeedbackActivity afterInject");
    }

    @AfterViews
    @Override
    public void afterViews() {
        LogUtils.d("FeedbackActivity afterViews");
        //标题栏
        titleBar.setTitle("意见反馈");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.onBackPressed();
            }
        });
        //listview
        feedbackLV.setAdapter(adapter);
        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syncFeedbacks();
            }
        });
        // Stored replies are shown at once, before the network sync started just below finishes.
        adapter.setReplys(conversation.getReplyList());
        adapter.notifyDataSetChanged();
        scrollToBottom();
        syncFeedbacks();
        //红点处理
        handleRedDot();

    }

    public static Intent getCallingIntent(Context context) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(FeedbackActivity.class));
        return callingIntent;
    }

    //更新红点显示
    private void handleRedDot() {
        // Clears the stored preference whose key is the first entry of this string array, so the
        // red-dot flag is off once the user has opened this screen.
        String[] preStrs = getResources().getStringArray(R.array.rd_main_tab_4);
        SharedPreferencesUtil.putBoolean(preStrs[0], false);
    }

    @Click
    public void sendBtn() {
        String content = contentET.getText().toString();
        // Trimming rejects input made only of spaces, but the untrimmed text is what gets added to
        // the conversation.
        if ("".equals(content.trim())) {
            ToastUtils.with(this).showLong("内容忘记填了?");
        }else {
            // The field is cleared before the reply is added and synced, so a slow sync does not
            // leave the sent text in the box.
            contentET.getEditableText().clear();
            conversation.addUserReply(content);
            syncFeedbacks();
        }
    }

    @Click
    public void contentET() {
        scrollToBottom();
    }

    /**
     * The 300 ms delay lets the list take in adapter changes before it scrolls to the last item.
     */
    @UiThread(delay = 300)
    public void scrollToBottom() {
        feedbackLV.smoothScrollToPosition(adapter.getCount() - 1);
    }

    public void syncFeedbacks() {
        // An empty conversation has nothing to sync, so only the refresh indicator is stopped.
        // After sendBtn adds a reply, the list is never empty, so the sync path runs.
        if (conversation.getReplyList().size() == 0) {
            swipeRL.setRefreshing(false);
        }else
            conversation.sync(new SyncListener() {
                @Override
                public void onSendUserReply(List<Reply> list) {

                }

                // onSendUserReply does nothing, so in the sync path this is the only place that
                // stops the refresh indicator and reloads the adapter from the conversation's full
                // reply list.
                @Override
                public void onReceiveDevReply(List<Reply> list) {
                    LogUtils.d(JSON.toJSONString(conversation.getReplyList()));
                    swipeRL.setRefreshing(false);
                    adapter.setReplys(conversation.getReplyList());
                    adapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            });
    }
}
