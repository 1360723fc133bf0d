/*
 * Holds the full detail of a set meal for its page: text, prices, quantities, status, branch
 * restaurants, selectable dates and times, extra charges, the menu, notices, highlights, the
 * source article, praise state and share data. It extends SetMealVOBase, and SetMealVOList copies
 * id, limitActive and photo from it when it builds a list entry. Like the other views, it only
 * stores values, so keeping the fields consistent with one another is up to the code that fills
 * it.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 套餐详情
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetMealDetailVO extends SetMealVOBase implements Serializable {
    /**
     * Declared here on its own, because this class extends SetMealVOBase directly rather than
     * ArticleVOBase, which is where the other title lives.
     */
    private String title;  //标题
    private String description;  //简介
    /**
     * price and originPrice are separate boxed values; nothing checks that price is not above
     * originPrice, and no discount is computed from them.
     */
    private Double price;  //价格
    private Double originPrice;  //原价
    /**
     * This counts people, while maxNum and partInNum count portions; nothing checks partInNum
     * against maxNum, so a sold count above the maximum passes through.
     */
    private Integer amount;  //每份人数
    private Integer maxNum;  //最大份数
    private Integer partInNum;  //已售份数
    /**
     * A Byte code stored without any check.
     */
    private Byte status;  //状态
    /**
     * Each branch is a RestaurantVO, which brings its inherited SelectItem content along in the
     * JSON.
     */
    private List<RestaurantVO> restaurants;  //分店
    /**
     * Dates and times are separate lists with no link between their entries here, so any pairing
     * of a date with a time is left to whoever reads them.
     */
    private List<ArticleDiningDate2VO> diningDates;  //可选日期
    private List<ArticleDiningTimeVO> diningTimes;  //可选时间
    /**
     * Stored as given; no total is computed from these entries.
     */
    private List<ArticleExtraPriceVO> extraPriceList;  //加价
    private ArticleMenuVO articleMenu;  //菜单
    /**
     * hints and claims are plain string lists kept in the order they were given.
     */
    private List<String> hints;  //提示
    private List<String> claims;  //须知
    private List<ArticleLightspotVO> lightspots;  //亮点
    /**
     * Uses the list view of the source article; null when there is none.
     */
    private ArticleVOList sourceArticle;  //出处文章
    /**
     * These are the same praise and share fields as in ColumnVOBase and RestaurantDetailVO,
     * declared again here; praiseFlag and praiseId are set separately, and neither setter updates
     * the other.
     */
    private Boolean praiseFlag;  //当前用户是否已赞
    private Integer praiseId;  //当前用户的赞id
    private ShareVO shareVO;  //分享信息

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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(Double originPrice) {
        this.originPrice = originPrice;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public Integer getPartInNum() {
        return partInNum;
    }

    public void setPartInNum(Integer partInNum) {
        this.partInNum = partInNum;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public List<RestaurantVO> getRestaurants() {
        return restaurants;
    }

    public void setRestaurants(List<RestaurantVO> restaurants) {
        this.restaurants = restaurants;
    }

    public List<ArticleDiningDate2VO> getDiningDates() {
        return diningDates;
    }

    public void setDiningDates(List<ArticleDiningDate2VO> diningDates) {
        this.diningDates = diningDates;
    }

    public List<ArticleDiningTimeVO> getDiningTimes() {
        return diningTimes;
    }

    public void setDiningTimes(List<ArticleDiningTimeVO> diningTimes) {
        this.diningTimes = diningTimes;
    }

    public List<ArticleExtraPriceVO> getExtraPriceList() {
        return extraPriceList;
    }

    public void setExtraPriceList(List<ArticleExtraPriceVO> extraPriceList) {
        this.extraPriceList = extraPriceList;
    }

    public ArticleMenuVO getArticleMenu() {
        return articleMenu;
    }

    public void setArticleMenu(ArticleMenuVO articleMenu) {
        this.articleMenu = articleMenu;
    }

    public List<String> getHints() {
        return hints;
    }

    public void setHints(List<String> hints) {
        this.hints = hints;
    }

    public List<String> getClaims() {
        return claims;
    }

    public void setClaims(List<String> claims) {
        this.claims = claims;
    }

    public List<ArticleLightspotVO> getLightspots() {
        return lightspots;
    }

    public void setLightspots(List<ArticleLightspotVO> lightspots) {
        this.lightspots = lightspots;
    }

    public ArticleVOList getSourceArticle() {
        return sourceArticle;
    }

    public void setSourceArticle(ArticleVOList sourceArticle) {
        this.sourceArticle = sourceArticle;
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
