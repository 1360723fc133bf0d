/*
 * Tags one row of a set-meal detail list with an int type.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 套餐详情列表的一行，type 为行的类型
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetMealDetailType implements Serializable {
    /**
     * A primitive int, so an unset type is 0 rather than null; the no-arg constructor leaves it at
     * 0.
     */
    private int type;  //行类型

    public SetMealDetailType() {
    }

    public SetMealDetailType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
