/*
 * Extends RestaurantVO, and through it SelectItem, with everything a restaurant detail page shows:
 * opening hours, prices, notices, recommended articles, selectable dining times, introduction
 * media, notes, praise state and share data. Serializing it writes the inherited fields and all
 * the nested lists together as one JSON object.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 餐厅详情
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestaurantDetailVO extends RestaurantVO implements Serializable {
    private String businessHours;  //营业时间
    /**
     * perPrice and price are separate boxed Doubles; neither is computed from the other.
     */
    private Double perPrice;  //人均
    private Double price;  //订座价格
    /**
     * Plain strings kept in list order; the setter stores the list reference as given.
     */
    private List<String> claims;  //须知
    /**
     * Uses the list view of articles, so each entry carries an address, coordinates and counts
     * rather than the full detail.
     */
    private List<ArticleVOList> articleList;  //推荐套餐
    private List<ArticleDiningTimeVO> diningTimeList;  //可选时间
    private List<MediaVO> mediaList;  //介绍图文
    /**
     * Each NoteVO nests its own RestaurantVO, so the notes listed here can repeat restaurant data
     * in the JSON.
     */
    private List<NoteVO> noteList;  //食记
    /**
     * These fields have the same names as those in ColumnVOBase and SetMealDetailVO but are
     * declared again here rather than inherited from a common parent; the flag and the id are set
     * separately.
     */
    private Boolean praiseFlag;  //当前用户是否已赞
    private Integer praiseId;  //当前用户的赞id
    private ShareVO shareVO;  //分享信息

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public Double getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(Double perPrice) {
        this.perPrice = perPrice;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public List<String> getClaims() {
        return claims;
    }

    public void setClaims(List<String> claims) {
        this.claims = claims;
    }

    public List<ArticleVOList> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleVOList> articleList) {
        this.articleList = articleList;
    }

    public List<ArticleDiningTimeVO> getDiningTimeList() {
        return diningTimeList;
    }

    public void setDiningTimeList(List<ArticleDiningTimeVO> diningTimeList) {
        this.diningTimeList = diningTimeList;
    }

    public List<MediaVO> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaVO> mediaList) {
        this.mediaList = mediaList;
    }

    public List<NoteVO> getNoteList() {
        return noteList;
    }

    public void setNoteList(List<NoteVO> noteList) {
        this.noteList = noteList;
    }

    public Boolean getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(Boolean praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public Integer getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(Integer praiseId) {
        this.praiseId = praiseId;
    }

    public ShareVO getShareVO() {
        return shareVO;
    }

    public void setShareVO(ShareVO shareVO) {
        this.shareVO = shareVO;
    }
}
