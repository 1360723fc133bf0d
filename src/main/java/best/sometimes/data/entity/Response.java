/*
 * Base of all reply envelopes: Jackson fills these four fields, and subclasses add only a result
 * field typed for a single object, a list or a page, so callers check returnCode before reading
 * result. Unknown JSON fields are ignored.
 */
package best.sometimes.data.entity;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Envelope of every REST reply: returnCode 0 is success; otherwise errorCode and message say why.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response implements Serializable {
    //返回码，0为成功
    protected int returnCode;
    //错误码
    protected int errorCode;
    //提示信息
    protected String message;
    //服务器时间
    protected Date date;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when the reply carries no date.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
