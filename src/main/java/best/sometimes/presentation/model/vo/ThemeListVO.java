/*
 * Holds one entry of a theme list as Jackson builds it from server JSON: fields the class lacks
 * are skipped, and fields the JSON lacks stay null. It is Serializable, so it can be passed whole
 * as an Intent or Bundle extra.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 主题列表项
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThemeListVO implements Serializable {
    private Integer id;  //主题id
    private String name;  //主题名称
    /**
     * A nested PhotoVO object here, while ThemeVO keeps its cover as a plain address string.
     */
    private PhotoVO photo;  //封面图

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

    public PhotoVO getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoVO photo) {
        this.photo = photo;
    }
}
