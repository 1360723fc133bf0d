// Stand-in for the Umeng feedback SDK's reply: its text and who wrote it ("user_reply" or "dev_reply").
package com.umeng.fb.model;

public class Reply {

    public String content;
    public String type;

    public Reply(String content, String type) {
        this.content = content;
        this.type = type;
    }
}
