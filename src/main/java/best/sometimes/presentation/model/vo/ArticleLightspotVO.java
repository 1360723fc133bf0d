/*
 * Lightspot entry read from JSON, plus a helper that turns a plain photo list into entries.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 亮点：图片加标题和描述
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleLightspotVO implements Serializable {
    private PhotoVO photo;  //图片
    private String title;  //标题
    private String description;  //描述

    public PhotoVO getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoVO photo) {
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

    /**
     * Wraps bare photos as lightspots without title or description.
     */
    public static List<ArticleLightspotVO> convert(List<PhotoVO> photos) {
        // A new list each call; photos must not be null, as the loop would throw
        // NullPointerException, while an empty list gives an empty result.
        List<ArticleLightspotVO> lightspots = new ArrayList<>();
        for (PhotoVO photo : photos) {
            ArticleLightspotVO lightspot = new ArticleLightspotVO();
            // Order and count are kept, one entry per photo, and a null element yields an entry
            // with a null photo.
            lightspot.setPhoto(photo);
            lightspots.add(lightspot);
        }
        return lightspots;
    }
}
