/*
 * Carries one article entry in a list: the title and the SetMealVOBase fields inherited through
 * ArticleVOBase, plus a description, restaurant address, coordinates, quantities and time strings.
 * It is a plain Jackson bean, and every field is a wrapper type or a String, so any of them may be
 * null when the source leaves it out.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 套餐列表项
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleVOList extends ArticleVOBase implements Serializable {
    private String description;  //简介
    private String address;  //餐厅地址
    /**
     * Latitude and longitude are separate boxed values, so one may be set without the other; check
     * both for null before using them as a point.
     */
    private Double latitude;  //纬度
    private Double longitude;  //经度
    /**
     * Nothing here keeps partInNum at or below maxNum; both are passed through exactly as given.
     */
    private Integer maxNum;  //最大份数
    private Integer partInNum;  //已售份数
    /**
     * duration and createdTime are preformatted text, not dates, so this class does no parsing or
     * checking of them.
     */
    private String duration;  //活动时间
    private String createdTime;  //发布时间

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
