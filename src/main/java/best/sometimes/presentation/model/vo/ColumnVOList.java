/*
 * Serializable list-row view of a column that adds a description to the fields of ColumnVOBase and
 * can be filled from a ColumnVODetail.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ColumnVOList extends ColumnVOBase implements Serializable {
    //专栏简介
    private String description;

    public ColumnVOList(){}
    /**
     * Copies the description and seven base-class fields straight from the detail object; a null
     * argument throws NullPointerException, and any base field not listed keeps its default.
     */
    public ColumnVOList(ColumnVODetail details) {
        this.description = details.getDescription();
        this.id = details.getId();
        this.photo = details.getPhoto();
        this.url = details.getUrl();
        this.authorName = details.getAuthorName();
        this.createdTime = details.getCreatedTime();
        this.title = details.getTitle();
        this.commentNum = details.getCommentNum();
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
