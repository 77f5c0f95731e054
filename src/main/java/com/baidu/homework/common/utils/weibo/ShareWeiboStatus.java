package com.baidu.homework.common.utils.weibo;

/**
 * Outcome of a share, returned to the page as {"status", "message"}: 1 shared, 0 failed (with the
 * sharer's message), 2 cancelled.
 */
public class ShareWeiboStatus {
    private final int status;
    private final String message;

    public ShareWeiboStatus(int status, String message) {
        this.status = status;
        this.message = message == null ? "" : message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
