/*
 * Describes one image: the original address, a separate address used for sharing, a media type
 * code and its pixel size. Many other views nest it to carry their images.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 图片
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoVO implements Serializable {
    private String origin;  //原图地址
    /**
     * Held apart from origin; nothing here derives one from the other, so either may be null on
     * its own.
     */
    private String shared;  //分享用图地址
    private Byte mediaType;  //媒体类型
    /**
     * The sizes are boxed and may be null, so code that computes a ratio such as 800/600 must
     * first check for null and for a zero height.
     */
    private Integer width;  //宽
    private Integer height;  //高

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getShared() {
        return shared;
    }

    public void setShared(String shared) {
        this.shared = shared;
    }

    public Byte getMediaType() {
        return mediaType;
    }

    public void setMediaType(Byte mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }
}
