/*
 * Request body for a profile change; all fields are objects, so every field not being changed
 * simply stays null.
 */
package best.sometimes.presentation.model.form;

import java.util.Date;

/**
 * Profile fields to update; the screens set one field per request and leave the rest null.
 */
public class UserProfileForm {
    private String avatar;
    private String nickName;
    private String realName;
    /**
     * Boxed Boolean, so it has three states: true, false and null for unset.
     */
    private Boolean sex;
    /**
     * Date object; its text form on the wire is up to the serializer.
     */
    private Date birthday;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }
}
