package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Envelope of every server reply: success flag, status code, message text and the payload of
 * type T (null when the server sends none).
 */
public class BaseModel<T> implements Serializable {

    /**
     * success defaults to false and code to 0, so a reply that lacks these fields reads as a
     * failure with code 0.
     */
    private boolean success;
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
