/*
 * Represents one coupon as a JSON-mapped bean with an id, a name, a discount amount, a numeric
 * status with its display name and an expiry date string; it has no logic beyond getters and
 * setters.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 优惠券
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponVO implements Serializable {
    private Integer id;  //优惠券id
    private String name;  //名称
    /**
     * A boxed Double, so it may be null; as a binary floating value it can carry rounding error,
     * for example 0.1 + 0.2 is not exactly 0.3.
     */
    private Double discount;  //抵扣金额
    /**
     * status and statusName are stored separately, and neither setter derives one from the other,
     * so the code that builds this object fills both.
     */
    private Byte status;  //状态
    private String statusName;  //状态名
    private String expiredDateStr;  //过期日期

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getExpiredDateStr() {
        return expiredDateStr;
    }

    public void setExpiredDateStr(String expiredDateStr) {
        this.expiredDateStr = expiredDateStr;
    }
}
