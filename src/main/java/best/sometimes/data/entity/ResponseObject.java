/*
 * Reply envelope whose result is one object of type T, null when the reply carries no result.
 */
package best.sometimes.data.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply carrying a single object as its result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseObject<T> extends Response {
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
