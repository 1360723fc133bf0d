/*
 * Serializable order view used for JSON, holding identity, status, dining slot, pricing, coupon,
 * refund, dining-option and display fields. It can be built empty and filled through setters, or
 * seeded from an OrderVOList summary, which copies the summary's fields and wraps its restaurant
 * name in a new RestaurantVO. No field is computed here: prices, status codes and dates are stored
 * exactly as given.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderVO implements Serializable {

    /**
     * Boxed types throughout let each field stay null when unknown instead of defaulting to zero.
     */
    private Integer id;
    //订单编号
    private String no;
    //申请日期
    private Date applyedAt;
    //用于显示的申请日期
    private String applyedTime;
    //订单状态
    private Byte status;
    //就餐日期
    private String diningDate;
    //就餐日期的星期
    private String diningWeek;
    /**
     * Kept apart from diningWeek with its own accessors; the summary constructor copies each from
     * its own getter, so the two may hold different values and both appear in JSON.
     */
    private String dingingWeek;
    //就餐时间
    private String diningTime;
    //购买数量
    private Integer amount;
    //单价
    private Double unitPrice;
    //合计金额
    private Double totalPrice;
    //实际金额
    private Double realPrice;
    //餐品名称
    private String orderName;
    //支付地址
    private String payUrl;
    //文章对象
    private ArticleVOOrder activity;

    /**
     * Set by the summary constructor to a RestaurantVO holding only a name, or replaced whole
     * through setRestaurant.
     */
    private RestaurantVO restaurant;
    /**
     * Coupon id, name and discount are never filled by either constructor and stay null until
     * their setters run.
     */
    private Integer couponId;
    private String couponName;
    private Double couponDiscount;

    /**
     * Like status, a boxed code with no value checks; null when unset.
     */
    private Byte refundStatus;
    /**
     * Null until setRefundLogList is called; neither constructor creates a list.
     */
    private List<RefundInfo> refundLogList;          //退款的记录

    /**
     * Both dining-option lists are null after either constructor.
     */
    private List<ArticleDiningDate2VO> diningDates;
    private List<ArticleDiningTimeVO> diningTimes;

    /**
     * Eagerly created empty, so getPreferentialList returns a usable list after either constructor
     * unless a setter later stores null.
     */
    private List<Preferential> preferentialList = new ArrayList<>();

    private String qrcode;
    private Byte orderType;
    private String remark;
    private String photo;
    /**
     * No-argument constructor leaves every field null except preferentialList; Jackson 1.x bean
     * deserialization relies on such a constructor.
     */
    public OrderVO() {
    }

    /**
     * Copies seventeen summary fields one by one; applyedAt, payUrl, coupon fields, refund log,
     * dining lists, qrcode and remark are not copied and stay null. A null orderVOList throws
     * NullPointerException on the first getter.
     */
    public OrderVO(OrderVOList orderVOList) {
        this.id = orderVOList.getId();
        this.no = orderVOList.getNo();
        this.applyedTime = orderVOList.getApplyedTime();
        this.status = orderVOList.getStatus();
        this.diningDate = orderVOList.getDiningDate();
        this.dingingWeek = orderVOList.getDingingWeek();
        this.diningWeek = orderVOList.getDiningWeek();
        this.diningTime = orderVOList.getDiningTime();
        this.amount = orderVOList.getAmount();
        this.unitPrice = orderVOList.getUnitPrice();
        this.totalPrice = orderVOList.getTotalPrice();
        this.realPrice = orderVOList.getRealPrice();
        this.orderName = orderVOList.getOrderName();
        this.activity = orderVOList.getActivity();
        this.refundStatus = orderVOList.getRefundStatus();
        this.orderType = orderVOList.getOrderType();
        this.photo = orderVOList.getPhoto();
        // The summary carries only a restaurant name, so a fresh RestaurantVO is made to hold it
        // and its other fields stay at their defaults.
        RestaurantVO restaurantVO = new RestaurantVO();
        restaurantVO.setName(orderVOList.getRestaurantName());
        this.restaurant = restaurantVO;
    }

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

    public Date getApplyedAt() {
        return applyedAt;
    }

    public void setApplyedAt(Date applyedAt) {
        this.applyedAt = applyedAt;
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

    /**
     * Stored as given; not recomputed from amount and unitPrice, so for amount 2 and unitPrice
     * 30.0 nothing here makes totalPrice 60.0.
     */
    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * realPrice is independent of totalPrice and couponDiscount in this class; no subtraction
     * happens here.
     */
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

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public ArticleVOOrder getActivity() {
        return activity;
    }

    public void setActivity(ArticleVOOrder activity) {
        this.activity = activity;
    }

    public RestaurantVO getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(RestaurantVO restaurant) {
        this.restaurant = restaurant;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(Double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public Byte getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Byte refundStatus) {
        this.refundStatus = refundStatus;
    }

    public List<RefundInfo> getRefundLogList() {
        return refundLogList;
    }

    public void setRefundLogList(List<RefundInfo> refundLogList) {
        this.refundLogList = refundLogList;
    }

    public List<ArticleDiningTimeVO> getDiningTimes() {
        return diningTimes;
    }

    public void setDiningTimes(List<ArticleDiningTimeVO> diningTimes) {
        this.diningTimes = diningTimes;
    }

    public List<ArticleDiningDate2VO> getDiningDates() {
        return diningDates;
    }

    public void setDiningDates(List<ArticleDiningDate2VO> diningDates) {
        this.diningDates = diningDates;
    }

    /**
     * Returns the held list itself, so adding to it changes this order's preferentials.
     */
    public List<Preferential> getPreferentialList() {
        return preferentialList;
    }

    /**
     * Replaces the default empty list; passing null makes the getter return null.
     */
    public void setPreferentialList(List<Preferential> preferentialList) {
        this.preferentialList = preferentialList;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public Byte getOrderType() {
        return orderType;
    }

    public void setOrderType(Byte orderType) {
        this.orderType = orderType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
