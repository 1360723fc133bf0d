/*
 * Holds the signed-in user's own profile as the server sends it, bound by Jackson with unknown
 * fields skipped. Every field is an object type, so each one is null when the server leaves it
 * out. Code that reads the Boolean flags must allow for that before unboxing them.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 我的资料
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserVOMyProfile implements Serializable {
    private Integer id;
    private String nickName;  //昵称
    private String realName;  //真实姓名
    /**
     * Has three states. Null means the server gave no value, and unboxing null into a boolean
     * throws NullPointerException.
     */
    private Boolean sex;  //性别 true男 false女
    /**
     * Kept as text in the pattern that DateUtils.parseyyyyMMdd reads and formatyyyyMMdd writes.
     */
    private String birthday;  //生日 yyyy-MM-dd
    private PhotoVO avatar;  //头像
    private String phone;  //手机号
    private String invitationCode;  //邀请码
    /**
     * Also a Boolean, so it can be null, which is not the same as false.
     */
    private Boolean plusFlag;  //是否美食测评师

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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public PhotoVO getAvatar() {
        return avatar;
    }

    public void setAvatar(PhotoVO avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public Boolean getPlusFlag() {
        return plusFlag;
    }

    public void setPlusFlag(Boolean plusFlag) {
        this.plusFlag = plusFlag;
    }
}
