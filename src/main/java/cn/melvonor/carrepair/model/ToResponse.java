package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * Envelope of every backend reply: {@code success} with {@code data}, or {@code errorCode} and
 * {@code errorMessage}. The area lookup replies with {@code status} and {@code districts} instead.
 */
public class ToResponse<T> implements Serializable {

    public boolean success;
    public T data;
    public int errorCode;
    public String errorMessage;
    /** Area lookup: 1 when {@link #districts} holds the answer. */
    public int status;
    /** Area lookup payload. */
    public Object districts;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
