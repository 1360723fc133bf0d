/*
 * Adds a title to the fields inherited from SetMealVOBase and is the common parent of the list and
 * order article views; unknown JSON properties are ignored.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 套餐（文章）的基本信息
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleVOBase extends SetMealVOBase implements Serializable {
    protected String title;  //标题

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
