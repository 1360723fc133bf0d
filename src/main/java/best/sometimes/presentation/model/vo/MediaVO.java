/*
 * Holds one page of a restaurant's picture-and-text introduction as three strings: photo address,
 * title and description. Unknown JSON properties are ignored, and all three fields are null until
 * set.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 餐厅介绍的一页图文
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaVO implements Serializable {
    /**
     * A bare address string rather than a PhotoVO, so no size data comes with it.
     */
    private String photo;  //图片地址
    private String title;  //标题
    private String description;  //描述

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
