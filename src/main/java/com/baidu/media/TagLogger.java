/*
 * Sends messages to Android logcat and to GateLogHelper.dispatch under a fixed domain, a tag, a
 * logcat tag and an optional sub-tag. Each level method checks its message for null, writes the
 * formatted text to logcat and forwards the raw message with its GuardVHLogLevel. warn uses the
 * domain as its logcat tag, while error, info and reportFailure use logcatTag. reportFailure logs
 * the throwable and sends a summary built from its message.
 */
package com.baidu.media;

import android.util.Log;

import com.dalvenor.vh.android.GuardVHLogLevel;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logging wrapper that writes to logcat and forwards each message to GateLogHelper.
 */
public final class TagLogger {
    public static final CopyOnWriteArrayList instances = new CopyOnWriteArrayList<>();
    public final String domain;
    public final String logcatTag;
    public final String subTag;
    public final String tag;

    public TagLogger(String tag, String logcatTag, String subTag) {
        NullChecks.checkNotNull(tag, "tag");
        // The domain is the constant "gvh_android" for every instance.
        NullChecks.checkNotNull("gvh_android", "domain");
        NullChecks.checkNotNull(logcatTag, "logcatTag");
        this.tag = tag;
        this.domain = "gvh_android";
        this.logcatTag = logcatTag;
        this.subTag = subTag;
    }

    public final void warn(String msg) {
        NullChecks.checkNotNull(msg, "msg");
        Log.w(this.domain, formatMessage(msg));
        GateLogHelper.dispatch(this.tag, GuardVHLogLevel.WARNING, msg);
    }

    public final void error(String msg) {
        NullChecks.checkNotNull(msg, "msg");
        Log.e(this.logcatTag, formatMessage(msg));
        GateLogHelper.dispatch(this.tag, GuardVHLogLevel.ERROR, msg);
    }

    /**
     * With tag "net", subTag "a" and message "x", the result is "[gvh_android][net] sub_tag=a x";
     * with a null subTag it is "[gvh_android][net] x".
     */
    public final String formatMessage(String msg) {
        StringBuilder sb = new StringBuilder("[");
        sb.append(this.domain);
        sb.append("][");
        sb.append(this.tag);
        sb.append(']');
        String subTag = this.subTag;
        sb.append(subTag != null ? " sub_tag=" + subTag : "");
        sb.append(' ');
        sb.append(msg);
        return sb.toString();
    }

    public final void reportFailure(Throwable throwable) {
        NullChecks.checkNotNull("issue failed", "msg");
        NullChecks.checkNotNull(throwable, "");
        Log.w(this.logcatTag, formatMessage("issue failed"), throwable);
        GuardVHLogLevel guardVHLogLevel = GuardVHLogLevel.WARNING;
        String message = throwable.getMessage();
        if (message == null) {
            // A throwable with no message is reported by its simple class name, so the dispatched
            // text always has something after the separator.
            message = throwable.getClass().getSimpleName();
        }
        GateLogHelper.dispatch(this.tag, guardVHLogLevel, "issue failed | " + message);
    }

    public final void info(String msg) {
        NullChecks.checkNotNull(msg, "msg");
        Log.i(this.logcatTag, formatMessage(msg));
        GateLogHelper.dispatch(this.tag, GuardVHLogLevel.INFO, msg);
    }
}
