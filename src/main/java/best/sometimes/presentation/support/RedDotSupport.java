/*
 * Keeps one process-wide instance. It syncs the default feedback conversation and, when developer
 * replies arrive, stores true in shared preferences under a key taken from a string-array
 * resource. with() must be called first, and each call swaps in the new context.
 */
package best.sometimes.presentation.support;

import android.content.Context;

import best.sometimes.R;
import best.sometimes.presentation.utils.SharedPreferencesUtil;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

public class RedDotSupport {

    private static RedDotSupport instance;
    private Context context;
    /**
     * The conversation is fetched from FeedbackAgent on the first check and then reused, even
     * after with() changes the context.
     */
    private Conversation conversation;

    private RedDotSupport(Context context) {
        this.context = context;
    }

    public static RedDotSupport with(Context context) {
        if (instance == null) {
            instance = new RedDotSupport(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    public void checkNewFeedback() {
        if (conversation == null) {
            FeedbackAgent agent = new FeedbackAgent(context);
            conversation = agent.getDefaultConversation();
        }

        // A conversation that has no replies yet is not synced at all.
        if (conversation.getReplyList().size() == 0) return;
        conversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> list) {

            }

            @Override
            public void onReceiveDevReply(List<Reply> list) {
                if (list.size() > 0) {
                    String tag = context.getResources().getStringArray(R.array.rd_main_tab_4)[0];
                    SharedPreferencesUtil.putBoolean(tag, true);
                }
            }
        });
    }

}
