/*
 * Holds one order as it appears in an order list: its number, dates and times as preformatted
 * strings, quantity and prices, status codes, the ordered article and the restaurant name. It is a
 * flat Jackson bean with no behaviour. Every field is a wrapper type or a String, so any of them
 * may be null when the source leaves it out.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 订单列表项
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderVOList implements Serializable {
    /**
     * A numeric id, separate from the order number string below.
     */
    private Integer id;
    private String no;  //订单编号
    private String applyedTime;  //申请日期
    /**
     * A Byte code; the meaning of each value is not defined in this class, and no setter checks
     * the range.
     */
    private Byte status;  //订单状态
    private String diningDate;  //就餐日期
    /**
     * Kept as a preformatted string next to diningDate; nothing derives it from the date.
     */
    private String diningWeek;  //就餐日期的星期
    /**
     * A separate property from diningWeek, written to JSON under its own name; setting one leaves
     * the other unchanged.
     */
    private String dingingWeek;
    private String diningTime;  //就餐时间
    /**
     * amount, unitPrice, totalPrice and realPrice are stored exactly as given; no method computes
     * one from another, so a mismatch such as 2 × 50.0 with a totalPrice of 90.0 passes through
     * unchanged.
     */
    private Integer amount;  //购买数量
    private Double unitPrice;  //单价
    private Double totalPrice;  //合计金额
    private Double realPrice;  //实际金额
    private String orderName;  //餐品名称
    /**
     * An ArticleVOOrder, which carries only the title and the fields it inherits through
     * ArticleVOBase.
     */
    private ArticleVOOrder activity;  //套餐
    private String restaurantName;  //餐厅名称
    /**
     * Stored independently of status, and neither code is checked against the other.
     */
    private Byte refundStatus;  //退款状态
    private Byte orderType;  //订单类型
    /**
     * A bare address string, not a PhotoVO.
     */
    private String photo;  //图片

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getApplyedTime() {
        return applyedTime;
    }

    public void setApplyedTime(String applyedTime) {
        this.applyedTime = applyedTime;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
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

    public String getDingingWeek() {
        return dingingWeek;
    }

    public void setDingingWeek(String dingingWeek) {
        this.dingingWeek = dingingWeek;
    }

    public String getDiningTime() {
        return diningTime;
    }

    public void setDiningTime(String diningTime) {
        this.diningTime = diningTime;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(Double realPrice) {
        this.realPrice = realPrice;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public ArticleVOOrder getActivity() {
        return activity;
    }

    public void setActivity(ArticleVOOrder activity) {
        this.activity = activity;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public Byte getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Byte refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Byte getOrderType() {
        return orderType;
    }

    public void setOrderType(Byte orderType) {
        this.orderType = orderType;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
