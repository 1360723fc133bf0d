/*
 * Describes one entry under a theme that leads somewhere: a display title, a description and an
 * image address, plus the target's name, id and type code, which together identify what it points
 * to.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 主题下的一个条目，指向一个跳转目标
@JsonIgnoreProperties(ignoreUnknown = true)
public class TargetDetail implements Serializable {
    private String title;  //标题
    private String description;  //描述
    private String photo;  //图片地址
    private String targetName;  //目标名称
    /**
     * Read together with targetType; this class does not check that the pair refers to anything.
     */
    private Integer targetId;  //目标id
    /**
     * Stored as a Byte and not checked against BaseEnum.TargetType here, so any value or null is
     * accepted.
     */
    private Byte targetType;  //目标类型，见BaseEnum.TargetType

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public Byte getTargetType() {
        return targetType;
    }

    public void setTargetType(Byte targetType) {
        this.targetType = targetType;
    }
}
