/*
 * Generic Gson envelope: status and message describe the outcome, and data holds the payload typed
 * by T at the call site.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common response envelope {status, message, data}.
 */
public class DataResult<T> implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Success depends only on status matching "success" with case ignored; a null status gives
     * false.
     */
    public boolean isSuccess() {
        return "success".equalsIgnoreCase(status);
    }
}
