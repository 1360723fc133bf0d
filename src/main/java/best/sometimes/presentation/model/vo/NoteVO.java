/*
 * Carries one dining note: author, text, time and address strings, a list of photos and the
 * restaurant it belongs to. It nests UserVOEditor, PhotoVO and RestaurantVO, so serializing it
 * writes those objects out in full as nested JSON.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 食记
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteVO implements Serializable {
    /**
     * A boxed id, null until the note is given one.
     */
    private Integer id;
    private UserVOEditor user;  //作者
    private String content;  //内容
    private String createdTime;  //发布时间
    private String address;  //地址
    /**
     * The setter keeps the given list reference, so later changes to that list show through here;
     * null and empty lists are stored as they are.
     */
    private List<PhotoVO> lightspots;  //照片
    /**
     * A RestaurantVO also carries the content field it inherits from SelectItem, which appears in
     * the JSON along with it.
     */
    private RestaurantVO restaurant;  //所属餐厅

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public UserVOEditor getUser() {
        return user;
    }

    public void setUser(UserVOEditor user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<PhotoVO> getLightspots() {
        return lightspots;
    }

    public void setLightspots(List<PhotoVO> lightspots) {
        this.lightspots = lightspots;
    }

    public RestaurantVO getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(RestaurantVO restaurant) {
        this.restaurant = restaurant;
    }
}
