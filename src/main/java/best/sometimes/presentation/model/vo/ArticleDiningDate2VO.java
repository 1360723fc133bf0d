/*
 * One selectable dining day read from JSON, adding its date, weekday and a today flag to
 * SelectItem. today is a primitive, so it reads false when the JSON omits it.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 可选的就餐日期
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleDiningDate2VO extends SelectItem implements Serializable {
    private String date;  //日期 yyyy-MM-dd
    private String week;  //星期
    private boolean today;  //是否今天

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
