/*
 * Adds a description to the shared column fields for the detail view; the list view is the base
 * class without it, and unknown JSON properties are ignored.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 专栏详情
@JsonIgnoreProperties(ignoreUnknown = true)
public class ColumnVODetail extends ColumnVOBase implements Serializable {
    private String description;  //专栏简介

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
