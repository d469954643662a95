// Part of the backend stand-in: an error reply {success:false, errorCode, errorMessage}.
package server;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    /** A plain refusal (errorCode 1) with a message the app shows. */
    public ApiError(String message) {
        this(1, message);
    }
}
