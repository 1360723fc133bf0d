/*
 * Error value passed to repository onError callbacks. It is built either from a bare code or by
 * copying a server Response.
 */
package best.sometimes.domain.exception;

import best.sometimes.data.entity.Response;

public class ErrorBundle extends Response {

    /**
     * Used when neither an HTTP status nor a server response is available.
     */
    public static final int NETWORK_ERR = 999;

    public ErrorBundle(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Copies all four fields, so callbacks see the server's return code and message.
     */
    public ErrorBundle(Response response) {
        this.date = response.getDate();
        this.errorCode = response.getErrorCode();
        this.message = response.getMessage();
        this.returnCode = response.getReturnCode();
    }

}
