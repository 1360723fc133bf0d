/*
 * Common fields of an advert read from JSON, handed to subclasses through protected fields.
 * targetType and targetId say where a tap leads; per BaseEnum.TargetType, a value of -1 marks a
 * web link, the case url serves.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 广告的公共字段
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertisingVOBase implements Serializable {
    protected String title;  //标题
    protected PhotoVO photo;  //图片
    /**
     * Boxed Byte, comparable with BaseEnum.TargetType.getValue() via equals.
     */
    protected Byte targetType;  //跳转目标类型
    protected Integer targetId;  //跳转目标id
    protected String url;  //链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PhotoVO getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoVO photo) {
        this.photo = photo;
    }

    public Byte getTargetType() {
        return targetType;
    }

    public void setTargetType(Byte targetType) {
        this.targetType = targetType;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
