/*
 * Holds one column comment ready for display, bound from JSON by Jackson with unknown fields
 * ignored. All four fields are plain text, and the avatar is an address rather than a PhotoVO.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 专栏评论
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebComment implements Serializable {
    private String username;  //评论人昵称
    private String userAvatar;  //评论人头像地址
    /**
     * Shown as given. Nothing here parses it, so its format is whatever the server sends.
     */
    private String createdTime;  //评论时间
    private String content;  //评论内容

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
