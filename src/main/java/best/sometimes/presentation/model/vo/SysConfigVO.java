/*
 * Carries one configuration entry as a key string and a value string.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 系统配置项
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysConfigVO implements Serializable {
    private String enumKey;  //配置键
    /**
     * The value is kept as text whatever it stands for, and any conversion is left to the caller.
     */
    private String enumValue;  //配置值

    public String getEnumKey() {
        return enumKey;
    }

    public void setEnumKey(String enumKey) {
        this.enumKey = enumKey;
    }

    public String getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(String enumValue) {
        this.enumValue = enumValue;
    }
}
