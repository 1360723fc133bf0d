/*
 * Serializable container for the home page payload, holding six sections, each wrapped in an
 * IndexInnerVO of the element type it carries: ads, hot and nearby restaurants, hot and new
 * articles, and new themes. Every section starts null and is replaced wholesale by its setter, so
 * a section never set is serialized as null.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 首页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexVO implements Serializable{
      private IndexInnerVO<AdvertisingVO> adList;   //广告列表
      /**
       * The two restaurant sections share RestaurantVO and the two article sections share
       * ArticleVOList, so the same element type can be listed under more than one section.
       */
      private IndexInnerVO<RestaurantVO> hotRestaurantList;  //热门餐厅
      private IndexInnerVO<ArticleVOList> hotArticleList;   //热门活动
      private IndexInnerVO<ArticleVOList> newArticleList;     //新鲜活动
      private IndexInnerVO<ThemeListVO> newThemeList;   //最新主题列表
      private IndexInnerVO<RestaurantVO> nearRestaurantList;  //附近餐厅列表

    public IndexInnerVO<AdvertisingVO> getAdList() {
        return adList;
    }

    /**
     * Stores the given wrapper reference; passing null clears the section.
     */
    public void setAdList(IndexInnerVO<AdvertisingVO> adList) {
        this.adList = adList;
    }

    public IndexInnerVO<RestaurantVO> getHotRestaurantList() {
        return hotRestaurantList;
    }

    public void setHotRestaurantList(IndexInnerVO<RestaurantVO> hotRestaurantList) {
        this.hotRestaurantList = hotRestaurantList;
    }

    public IndexInnerVO<ArticleVOList> getHotArticleList() {
        return hotArticleList;
    }

    public void setHotArticleList(IndexInnerVO<ArticleVOList> hotArticleList) {
        this.hotArticleList = hotArticleList;
    }

    public IndexInnerVO<ArticleVOList> getNewArticleList() {
        return newArticleList;
    }

    public void setNewArticleList(IndexInnerVO<ArticleVOList> newArticleList) {
        this.newArticleList = newArticleList;
    }

    public IndexInnerVO<ThemeListVO> getNewThemeList() {
        return newThemeList;
    }

    public void setNewThemeList(IndexInnerVO<ThemeListVO> newThemeList) {
        this.newThemeList = newThemeList;
    }

    public IndexInnerVO<RestaurantVO> getNearRestaurantList() {
        return nearRestaurantList;
    }

    public void setNearRestaurantList(IndexInnerVO<RestaurantVO> nearRestaurantList) {
        this.nearRestaurantList = nearRestaurantList;
    }
}
