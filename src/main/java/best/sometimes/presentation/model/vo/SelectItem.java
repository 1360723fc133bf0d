/*
 * Wraps the single display string of an entry in a selection list, and is the parent class of
 * RestaurantVO.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 选择列表的一项，content 为显示的文字
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectItem implements Serializable {
    private String content;  //显示内容

    /**
     * Jackson needs this constructor to create instances, and so do subclasses such as
     * RestaurantVO, which declare no constructor and call it implicitly.
     */
    public SelectItem() {
    }

    public SelectItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
