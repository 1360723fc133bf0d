/*
 * Describes a column's author as read from server JSON by Jackson, ignoring unknown fields.
 * WebComment gives an avatar as an address string, but here the avatar is a nested PhotoVO object.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 专栏编辑（作者）
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserVOEditor implements Serializable {
    /**
     * Integer rather than int, so a missing id stays null instead of becoming 0.
     */
    private Integer id;
    private String nickName;  //昵称
    private PhotoVO avatar;  //头像
    private String description;  //简介

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public PhotoVO getAvatar() {
        return avatar;
    }

    public void setAvatar(PhotoVO avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
