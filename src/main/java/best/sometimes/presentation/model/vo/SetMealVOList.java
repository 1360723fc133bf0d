/*
 * A set-meal list entry that adds no fields of its own to SetMealVOBase.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 套餐列表项
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetMealVOList extends SetMealVOBase implements Serializable {
    public SetMealVOList() {
    }

    /**
     * Copies only id, limitActive and photo from the detail, by direct assignment; a null detail
     * throws NullPointerException, and nothing else is taken from the detail.
     */
    public SetMealVOList(SetMealDetailVO detail) {
        this.id = detail.getId();
        this.limitActive = detail.getLimitActive();
        this.photo = detail.getPhoto();
    }
}
