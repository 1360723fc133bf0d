/*
 * Reply envelope whose result is a whole list; result stays null if the reply has none, so check
 * returnCode first.
 */
package best.sometimes.data.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply carrying a whole list as its result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseList<T> extends Response {
    private List<T> result;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
