/*
 * Bundles the title, description and link used when a page is shared; several views nest it.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 分享信息
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareVO implements Serializable {
    private String title;  //分享标题
    /**
     * Named desc, so the JSON property is desc rather than description.
     */
    private String desc;  //分享描述
    private String url;  //分享链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
