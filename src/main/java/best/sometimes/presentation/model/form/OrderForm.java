/*
 * Request body for creating an order; every field is boxed or a String, so fields a given order
 * kind doesn't use stay null. Nothing here checks that the fields fit together.
 */
package best.sometimes.presentation.model.form;

/**
 * An order posted to book: a set meal (activityId, optional coupon, flash sale and extra price)
 * or, with type BOOK, a table at a restaurant.
 */
public class OrderForm {
    private Integer activityId;
    private Integer restaurantId;
    /**
     * Count ordered; null until set, and not checked for zero or negatives here.
     */
    private Integer amount;
    /**
     * Optional; null when no coupon applies.
     */
    private Integer couponId;
    /**
     * Optional, null unless the order uses it.
     */
    private Integer activeId;
    /**
     * Optional, null unless the order uses it.
     */
    private Integer extraPriceId;
    /**
     * Date, time and week are free text sent as set; their format comes from the caller.
     */
    private String diningDate;
    private String diningTime;
    private String diningWeek;
    /**
     * Takes BaseEnum.PayType.getValue(), e.g. 2 for WX_CLIENT.
     */
    private Integer payType;
    private String remark;
    /**
     * Takes BaseEnum.OrderType.getValue(), autoboxed from byte: PACKAGES gives 1, BOOK gives 2.
     */
    private Byte type;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public Integer getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(Integer restaurantId) {
        this.restaurantId = restaurantId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public Integer getActiveId() {
        return activeId;
    }

    public void setActiveId(Integer activeId) {
        this.activeId = activeId;
    }

    public Integer getExtraPriceId() {
        return extraPriceId;
    }

    public void setExtraPriceId(Integer extraPriceId) {
        this.extraPriceId = extraPriceId;
    }

    public String getDiningDate() {
        return diningDate;
    }

    public void setDiningDate(String diningDate) {
        this.diningDate = diningDate;
    }

    public String getDiningTime() {
        return diningTime;
    }

    public void setDiningTime(String diningTime) {
        this.diningTime = diningTime;
    }

    public String getDiningWeek() {
        return diningWeek;
    }

    public void setDiningWeek(String diningWeek) {
        this.diningWeek = diningWeek;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
