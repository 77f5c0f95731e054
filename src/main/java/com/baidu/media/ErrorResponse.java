/*
 * Holds an error code and message fixed at construction, plus a public timestamp that stays 0
 * until a caller assigns it.
 */
package com.baidu.media;

public class ErrorResponse extends HybridPlaceholder {

    /**
     * 错误码数字
     */
    private int code;

    private String message;

    /**
     * 错误时间戳
     */
    public long timestamp;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }


}
