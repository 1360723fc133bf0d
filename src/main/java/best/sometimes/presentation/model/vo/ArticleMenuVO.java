/*
 * Serializable JSON view of an article's menu, pairing a list of ArticleMenuVOPhoto entries with a
 * list of ArticleMenuVOType entries; both lists stay null until set.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleMenuVO implements Serializable {
    private List<ArticleMenuVOPhoto> photos;
    private List<ArticleMenuVOType> texts;

    public List<ArticleMenuVOPhoto> getPhotos() {
        return photos;
    }

    /**
     * Setters keep the caller's list reference.
     */
    public void setPhotos(List<ArticleMenuVOPhoto> photos) {
        this.photos = photos;
    }

    public List<ArticleMenuVOType> getTexts() {
        return texts;
    }

    public void setTexts(List<ArticleMenuVOType> texts) {
        this.texts = texts;
    }
}
