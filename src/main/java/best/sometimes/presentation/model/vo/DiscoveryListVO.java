/*
 * Describes one activity for both list and detail responses: an id, a title, a cover image
 * address, a page address and share data. It is a plain Jackson bean that ignores unknown
 * properties.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 活动，列表与详情共用
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiscoveryListVO implements Serializable {
    private Integer id;  //活动id
    private String title;  //标题
    /**
     * Here the photo is a bare address string rather than a PhotoVO, so no width, height or share
     * variant travels with it.
     */
    private String photo;  //封面图地址
    private String url;  //活动页地址
    private ShareVO shareVO;  //分享信息

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareVO getShareVO() {
        return shareVO;
    }

    public void setShareVO(ShareVO shareVO) {
        this.shareVO = shareVO;
    }
}
