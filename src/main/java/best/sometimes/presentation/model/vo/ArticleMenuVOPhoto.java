/*
 * A menu dish with its picture, read from JSON with unknown fields skipped; both fields are null
 * when the server omits them.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 菜单图片
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleMenuVOPhoto implements Serializable {
    private String name;  //菜名
    private PhotoVO photo;  //图片

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PhotoVO getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoVO photo) {
        this.photo = photo;
    }
}
