// Stand-in for the Umeng feedback SDK: one default conversation, kept while the app runs.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {

    private static final Conversation defaultConversation = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return defaultConversation;
    }

    // for tests: a developer's answer, delivered to the app by its next sync
    public static void addDevReply(String content) {
        defaultConversation.addDevReply(content);
    }
}
