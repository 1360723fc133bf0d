/*
 * Holds a restaurant's core data: id, name, status, text fields, phone, coordinates, photo and
 * city. Because it extends SelectItem, it also carries the inherited content text and can be used
 * wherever a SelectItem is expected. The fields are protected so that RestaurantDetailVO can reach
 * them directly.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 餐厅
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestaurantVO extends SelectItem implements Serializable {
    /**
     * The implicit constructor calls SelectItem's no-arg constructor, so content starts out null.
     */
    protected Integer id;  //餐厅id
    protected String name;  //名称
    /**
     * A Byte code stored without any check; its values are not defined here.
     */
    protected Byte status;  //状态
    protected String description;  //简介
    protected String address;  //地址
    protected String phone;  //电话
    /**
     * Separate boxed coordinates; check both for null before treating them as a point.
     */
    protected Double latitude;  //纬度
    protected Double longitude;  //经度
    protected PhotoVO photo;  //图片
    protected String city;  //城市
    /**
     * Kept apart from address; nothing derives one from the other.
     */
    protected String addressKeywords;  //地图搜索关键字

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public PhotoVO getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoVO photo) {
        this.photo = photo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddressKeywords() {
        return addressKeywords;
    }

    public void setAddressKeywords(String addressKeywords) {
        this.addressKeywords = addressKeywords;
    }
}
