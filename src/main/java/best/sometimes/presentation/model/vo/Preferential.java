/*
 * Names one discount applied to an order and gives its amount.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 订单享受的优惠
@JsonIgnoreProperties(ignoreUnknown = true)
public class Preferential implements Serializable {
    private String name;  //优惠名称
    /**
     * A boxed Double, null when unset; no sign or range is enforced.
     */
    private Double price;  //优惠金额

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
