/*
 * Mutable form bean carrying an order's id and its dining date, time and weekday as raw strings;
 * each setter just stores the value and each getter returns it, with no parsing or checks.
 */
package best.sometimes.presentation.model.form;

public class OrderTimeForm {
    /**
     * Boxed, so an unset id reads as null, not zero.
     */
    private Integer id;
    private String diningDate;
    private String diningTime;
    private String diningWeek;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDiningDate() {
        return diningDate;
    }

    public void setDiningDate(String diningDate) {
        this.diningDate = diningDate;
    }

    public String getDiningWeek() {
        return diningWeek;
    }

    public void setDiningWeek(String diningWeek) {
        this.diningWeek = diningWeek;
    }

    public String getDiningTime() {
        return diningTime;
    }

    public void setDiningTime(String diningTime) {
        this.diningTime = diningTime;
    }
}
