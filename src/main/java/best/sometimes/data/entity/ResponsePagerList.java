/*
 * Reply envelope holding a Pager, so callers read rows and over from result after checking
 * returnCode.
 */
package best.sometimes.data.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply carrying one page of a list; the rows are in result.rows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponsePagerList<T> extends Response {
    private Pager<T> result;

    public Pager<T> getResult() {
        return result;
    }

    public void setResult(Pager<T> result) {
        this.result = result;
    }
}
