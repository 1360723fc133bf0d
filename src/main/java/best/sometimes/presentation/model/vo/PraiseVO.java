/*
 * Carries only the id of a newly created praise, which other views keep as praiseId; unknown JSON
 * properties are ignored.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 赞成功后返回的赞
@JsonIgnoreProperties(ignoreUnknown = true)
public class PraiseVO implements Serializable {
    private Integer id;  //赞id

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
