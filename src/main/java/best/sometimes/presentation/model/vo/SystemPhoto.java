/*
 * Names one built-in avatar image by its file name; unknown JSON properties are ignored.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 系统头像
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemPhoto implements Serializable {
    private String fileName;  //文件名，设置头像时提交

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
