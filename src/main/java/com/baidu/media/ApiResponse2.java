/*
 * Holds a response's timestamp, status code and message behind plain accessors, where success
 * means the status is exactly 200.
 */
package com.baidu.media;

public class ApiResponse2 {
    private long timestamp;
    private int statusCode;
    private String message;

    /**
     * A new instance has statusCode 0, so it reports failure until setStatusCode(200) is called;
     * isFailure always returns the opposite of this.
     */
    public boolean isSuccess() {
        return statusCode == 200;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isFailure() {
        return statusCode != 200;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
