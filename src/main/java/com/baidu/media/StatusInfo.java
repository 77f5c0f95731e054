/*
 * Serializable holder of status text and counters. label, subtitle, message and hint start as
 * empty strings rather than null, and errorCode and retryCount start at 0. Only message, errorCode
 * and retryCount have setters, so label, subtitle and hint stay empty unless something outside
 * these setters assigns them.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StatusInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String label = "";

    private String subtitle = "";

    private String message = "";

    private int errorCode = 0;

    private int retryCount = 0;

    private String hint = "";

    public String getMessage() {
        return message;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getLabel() {
        return label;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHint() {
        return hint;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
