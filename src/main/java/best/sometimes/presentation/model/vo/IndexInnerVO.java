/*
 * Groups one homepage section: a title, a sort time and a list of items of any type T, so the same
 * wrapper serves different kinds of content list.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 首页的一个栏目
@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexInnerVO<T> implements Serializable {
    private String title;  //栏目标题
    /**
     * A primitive long, so it is 0 rather than null when never set.
     */
    private long time;  //更新时间，用于排序
    private List<T> list;  //内容

    public String getTitle() {
        return title;
    }

    /**
     * Returns this so that a caller can chain the title with further setup.
     */
    public IndexInnerVO<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
