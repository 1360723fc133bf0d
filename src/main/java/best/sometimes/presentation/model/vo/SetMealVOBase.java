/*
 * Serializable base for set-meal views holding an id, an optional flash-sale detail and a client
 * photo, with isLimitActivity telling whether the flash-sale detail is present.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetMealVOBase implements Serializable {
    protected Integer id;               //套餐id
    protected ActiveDetailVO limitActive;  //限时抢购结构
    protected PhotoVO photo;                    //客户端的图片


    /**
     *
     * @return 判断是不是限时套餐
     */
    public boolean isLimitActivity() {
        // Any non-null limitActive counts, even one whose fields are empty; Jackson also writes
        // this getter out as a limitActivity property.
        if (limitActive == null) return false;
        return true;
    }

    public ActiveDetailVO getLimitActive() {
        return limitActive;
    }

    public void setLimitActive(ActiveDetailVO limitActive) {
        this.limitActive = limitActive;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public PhotoVO getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoVO photo) {
        this.photo = photo;
    }


}
