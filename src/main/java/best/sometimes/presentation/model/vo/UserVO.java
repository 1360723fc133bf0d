/*
 * Jackson fills this from the server's reply: JSON fields not declared here are ignored, and
 * absent ones stay null. Because it is Serializable, it can be stored or passed as one object.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 登录或注册成功后返回的用户
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserVO implements Serializable {
    private Integer id;
    private String phone;  //手机号
    /**
     * Kept exactly as the server sent it; nothing here checks, refreshes or clears it.
     */
    private String token;  //登录凭证
    private String nickName;  //昵称

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
