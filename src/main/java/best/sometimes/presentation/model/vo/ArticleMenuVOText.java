/*
 * One dish of a text menu, read from JSON with unknown fields skipped; name and remark are null
 * when absent from the reply.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 菜单文字中的一道菜
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleMenuVOText implements Serializable {
    private String name;  //菜名
    private String remark;  //备注

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
