/*
 * A batch of events sharing one app key, user id and protocol, serialized into a single JSON
 * payload for upload. The OS version is captured from LogBus when the group is built, while each
 * event takes the current source, version and wall-clock time from LogBus as it is added, so later
 * setting changes affect only later groups or events. match() decides whether LogBusEventManager
 * may append to the group.
 */
package com.lanvatia.aiengine.logbus;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/** 内部日志上报组（用于批量上报日志）
 * @hide
 */
public class LogBusGroup {

    public class LogEvent {
        private int est;
        private int source;
        private long wrapVersion;
        private long timestamp;
        private String reason;
        private long connId;

        LogEvent(int est, int source, long wrapVersion, long timestamp, String reason, long connId) {
            this.est = est;
            this.source = source;
            this.wrapVersion = wrapVersion;
            this.timestamp = timestamp;
            this.reason = reason;
            this.connId = connId;
        }

        /**
         * Reason is escaped and quoted by JSONObject.quote, with null sent as an empty string;
         * conn_id is written as a quoted number.
         */
        @Override
        public String toString() {
            return  String.format("{\"est\":%d,\"source\":%d,\"version\":%d,\"timestamp\":%d,\"reason\":%s,\"conn_id\":\"%d\"}",
                    est,
                    source,
                    wrapVersion,
                    timestamp,
                    JSONObject.quote(reason != null ? reason : ""),
                    connId);
        }
    }

    private String mAppKey;
    private String mUserId;
    private String mOsVersion;
    private int mProtocol;
    private List<LogEvent> mLogEvents;

    private LogBusGroup(@NonNull String appKey, @NonNull String userId, int protocol) {
        this.mLogEvents = new ArrayList<>();
        this.mAppKey = appKey;
        this.mUserId = userId;
        this.mProtocol = protocol;
        this.mOsVersion = LogBus.getInstance().getOsVersion();
    }

    /** 组实例化 */
    static LogBusGroup create(String appKey, String userId, int protocol) {
        if (appKey == null) {
            appKey = "";
        }
        if (userId == null) {
            userId = "";
        }
        return new LogBusGroup(appKey, userId, protocol);
    }

    /**
     * Reads source and wrap version from the singleton at call time, not when the group was made.
     */
    private LogEvent createLogEvent(int type, String reason, long connId) {
        LogBus logBus = LogBus.getInstance();
        long wrapVersion = logBus.getWrapVersion();
        int source = logBus.getSource();
        long timestamp = System.currentTimeMillis();
        return new LogEvent(type, source, wrapVersion, timestamp, reason, connId);
    }

    private void addEvent(LogEvent logEvent) {
        if (logEvent == null) {
            return;
        }

        mLogEvents.add(logEvent);
    }

    /** 判断组数据能否继续添加 */
    boolean match(@NonNull LogBusContext theLogContext, int maxEventCount) {
        // Same identity and room left; e.g. with a limit of 50 a group holding 49 events still
        // matches, one holding 50 does not.
        return mAppKey.equals(theLogContext.getAppKey()) &&
                mUserId.equals(theLogContext.getUserId()) &&
                mProtocol == theLogContext.getProcotol() &&
                getEventCount() < maxEventCount;
    }

    /** 添加日志素材事件 */
    void addEvent(int est, String reason, long connId) {
        addEvent(createLogEvent(est, reason, connId));
    }

    /** 获取组内的事件数量 */
    public int getEventCount() {
        return mLogEvents.size();
    }

    /**
     * Emits uid, applicationId, protocol and os_version as quoted strings and the events as a JSON
     * array under body; protocol is quoted even though it is an int.
     */
    @Override
    public String toString() {
        // uid | applicationId | protocol | os_version | body
        return  String.format("{\"uid\":\"%s\",\"applicationId\":\"%s\",\"protocol\":\"%d\",\"os_version\":\"%s\",\"body\":%s}",
                mUserId,
                mAppKey,
                mProtocol,
                mOsVersion,
                eventsToString());
    }

    /**
     * Joins event strings with commas inside brackets, yielding [] for an empty group so the body
     * field stays a valid array.
     */
    private String eventsToString() {
        Iterator<LogEvent> it = mLogEvents.iterator();
        if (! it.hasNext())
            return "[]";

        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (;;) {
            LogEvent e = it.next();
            sb.append(e.toString());
            if (! it.hasNext())
                return sb.append(']').toString();
            sb.append(',');
        }
    }


}
