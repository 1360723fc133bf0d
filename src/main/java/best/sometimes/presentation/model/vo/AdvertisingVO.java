/*
 * Serializable view object for an advertisement that adds an article id, icon, remaining seat
 * count and start time to the fields of AdvertisingVOBase; its accessors only store and return
 * values.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Incoming JSON properties with no matching setter here or in the base class are skipped instead
 * of failing the Jackson read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertisingVO extends AdvertisingVOBase implements Serializable {
    //类型为文章时文章id
    private Integer articleId;
    //小图标
    private String icon;
    //剩余餐位数量
    private Integer remainNum;
    //开始时间
    private Date startAt;

    public Integer getArticleId() {
        return articleId;
    }

    public void setArticleId(Integer articleId) {
        this.articleId = articleId;
    }

    public Date getStartAt() {
        return startAt;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public Integer getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(Integer remainNum) {
        this.remainNum = remainNum;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
