// Stand-in for the Umeng feedback SDK's conversation: keeps the replies; a sync sends the user's new ones and takes in the developer's.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Reply> replyList = new ArrayList<Reply>();
    private int sentCount;
    // developer replies waiting on the feedback server for the next sync
    private final List<Reply> serverReplies = new ArrayList<Reply>();

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void addUserReply(String content) {
        replyList.add(new Reply(content, "user_reply"));
    }

    public synchronized void addDevReply(String content) {
        serverReplies.add(new Reply(content, "dev_reply"));
    }

    public void sync(final SyncListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Reply> sent = new ArrayList<Reply>();
                for (Reply reply : replyList) {
                    if ("user_reply".equals(reply.type)) {
                        sent.add(reply);
                    }
                }
                sent = new ArrayList<Reply>(sent.subList(sentCount, sent.size()));
                sentCount += sent.size();
                List<Reply> received;
                synchronized (Conversation.this) {
                    received = new ArrayList<Reply>(serverReplies);
                    serverReplies.clear();
                }
                replyList.addAll(received);
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(received);
            }
        });
    }
}
