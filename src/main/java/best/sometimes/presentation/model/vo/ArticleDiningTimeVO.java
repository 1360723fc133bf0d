/*
 * One selectable arrival window added to SelectItem; show is a primitive, so a missing JSON value
 * makes it false.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 可选的到达时间段
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleDiningTimeVO extends SelectItem implements Serializable {
    /**
     * Zero-padded HH:mm strings compare correctly as text, e.g. 09:30 sorts before 18:00.
     */
    private String start;  //开始 HH:mm
    private String end;  //结束 HH:mm
    private boolean show;  //今天是否还可选

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
