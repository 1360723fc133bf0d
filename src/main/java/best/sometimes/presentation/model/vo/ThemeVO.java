/*
 * Carries the data for one theme's detail page, bound from server JSON by Jackson with unknown
 * fields ignored; any field the JSON omits stays null.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 主题详情
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThemeVO implements Serializable {
    private String name;  //主题名称
    private String content;  //主题介绍
    private String photo;  //封面图地址
    /**
     * The setter keeps the list it is given rather than a copy, and the getter returns that same
     * list. It is null when the JSON has no such field.
     */
    private List<TargetDetail> targetDetailList;  //主题下的条目

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<TargetDetail> getTargetDetailList() {
        return targetDetailList;
    }

    public void setTargetDetailList(List<TargetDetail> targetDetailList) {
        this.targetDetailList = targetDetailList;
    }
}
