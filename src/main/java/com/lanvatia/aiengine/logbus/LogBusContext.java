/*
 * Carries the app key, user id and protocol that identify who an event belongs to, plus a
 * connection id fixed at creation; create() turns null strings into empty ones.
 */
package com.lanvatia.aiengine.logbus;

import androidx.annotation.NonNull;

/** 内部日志上报上下文
 * @hide
 */
public class LogBusContext {
    private String mAppKey;
    private String mUserId;
    private int mProtocol;
    private long connId;

    private LogBusContext(@NonNull String appKey, @NonNull String userId, int protocol) {
        this.mAppKey = appKey;
        this.mUserId = userId;
        this.mProtocol = protocol;
        this.connId = createConnId();
    }

    /** 创建上下文实例 */
    public static LogBusContext create(String appKey, String userId, int protocol) {
        if (appKey == null) {
            appKey = "";
        }
        if (userId == null) {
            userId = "";
        }
        return new LogBusContext(appKey, userId, protocol);
    }

    /**
     * Seconds since UTC midnight times one million, plus a microsecond part taken from nanoTime;
     * e.g. 90061 s and nanoTime ending in 123456789 give 3661*1000000 + 123456 = 3661123456.
     */
    private long createConnId() {
        long s = System.currentTimeMillis() / 1000;
        long us = (System.nanoTime() % 1000000000) / 1000;
        return (s % 86400) * 1000000 + us;
    }

    /** 获取应用Key */
    public String getAppKey() {
        return mAppKey;
    }

    /** 获取连接Id */
    public long getConnId() {
        return connId;
    }

    /** 获取协议类型 */
    public int getProcotol() {
        return mProtocol;
    }

    /** 获取用户Id */
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String toString() {
        return String.format("{\"uid\":%s,\"applicationId\":%s,\"protocol\":%s,}",
                mUserId,
                mAppKey,
                mProtocol);
    }

}
