/*
 * A surcharge rule read from JSON: an id, the weekdays and time window it applies to, and the
 * amount. Every field is an object type, so any the server omits comes back null; nothing here
 * checks a given date or time against the rule.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 按星期或时段加价
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleExtraPriceVO implements Serializable {
    private Integer id;  //加价id
    private List<String> weekList;  //适用的星期
    private Long startTime;  //时段开始
    private Long endTime;  //时段结束
    private Double price;  //每位加价

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<String> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<String> weekList) {
        this.weekList = weekList;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
