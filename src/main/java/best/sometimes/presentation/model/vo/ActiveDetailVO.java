/*
 * Flash-sale data read from JSON; unknown fields are skipped. Fields are boxed, so any the server
 * omits come back null, and nothing here decides whether a sale is running; that needs startAt and
 * endAt compared with the current time elsewhere.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 限时抢购
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActiveDetailVO implements Serializable {
    private Integer id;  //抢购id
    private Date startAt;  //开抢时间
    private Date endAt;  //结束时间
    private Integer availableNum;  //每单份数

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getStartAt() {
        return startAt;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public Date getEndAt() {
        return endAt;
    }

    public void setEndAt(Date endAt) {
        this.endAt = endAt;
    }

    public Integer getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(Integer availableNum) {
        this.availableNum = availableNum;
    }
}
