/*
 * Wraps a TaggedLogger with up to five per-instance sub-tags and adds the calling thread's name
 * and id to each entry. addSubTag and removeSubTag edit a fixed slot array and rebuild the cached
 * subTagString through updateSubTags. formatSubTags reads that cache on every d, i, w, json,
 * encode and untagged e call, and passes the result as TaggedLogger's first argument. Instance
 * logging and sub-tag methods return this so calls chain. The static startSubLogTask and
 * stopSubLogTask register and remove a tag with LogcatManager instead.
 */
package com.syronix.common.logger;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.media.CustomRuntimeException;
import com.baidu.media.LogFilter2;
import com.baidu.media.LogcatManager;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public final class Log {

    /**
     * Number of sub-tag slots; once all are filled, further distinct sub-tags are ignored.
     */
    private static final int SUBTAG_LENGHT = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Slots start as null and are cleared to empty strings; TextUtils.isEmpty treats both as free.
     */
    private String[] subTags = new String[SUBTAG_LENGHT];
    /**
     * Cached join of the filled slots, rebuilt by updateSubTags so each log call reads it without
     * joining again.
     */
    private String subTagString = "";
    private TaggedLogger log;

    public Log(String tag, boolean isDebug) {
        log = new TaggedLogger(tag, isDebug);
    }

    public Log(Class<?> className, boolean isDebug) {
        log = new TaggedLogger(className.getSimpleName(), isDebug);
    }

    public Log() {
        log = new TaggedLogger("", true);
    }


    /**
     * 添加在日志中打印在TAG后的子TAG ，如果已存在，则不添加
     */
    public Log addSubTag(String subTag) {
        // False for the static flag and this as the instance mark an instance method for
        // PatchProxy; a supported result supplies the return value instead of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subTag}, this, changeQuickRedirect, false, 23122, new Class[]{String.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        // Null or empty sub-tags are ignored.
        if (!TextUtils.isEmpty(subTag)) {
            int i = 0;
            while (i < subTags.length) {
                // Slots are scanned in order and the first free slot takes the tag. A slot equal
                // to the tag that is met before any free slot ends the scan with nothing changed.
                if (TextUtils.isEmpty(subTags[i])) {
                    subTags[i] = subTag;
                    updateSubTags();
                    return this;
                } else if (subTags[i].equals(subTag)) {
                    return this;
                } else {
                    i++;
                }
            }
        }
        return this;
    }

    /**
     * 清除用addSubTag添加的所有子TAG
     */
    public Log removeAllSubTag() {
        // Clears every slot to an empty string and clears the cached prefix directly, without
        // calling updateSubTags.
        for (int i = 0; i < subTags.length; ++i) {
            subTags[i] = "";
            subTagString = "";
        }
        return this;
    }

    /**
     * 清除指定用addSubTag添加的子TAG
     */
    public Log removeSubTag(String subTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subTag}, this, changeQuickRedirect, false, 23124, new Class[]{String.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        if (!TextUtils.isEmpty(subTag)) {
            for (int i = 0; i < subTags.length; ++i) {
                // Only the first matching slot is cleared; the other slots keep their positions,
                // and the freed slot is reused by the next addSubTag.
                if (subTag.equals(subTags[i])) {
                    subTags[i] = "";
                    updateSubTags();
                    return this;
                }
            }
        }
        return this;
    }

    private void updateSubTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23123, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Joins filled slots in slot order, each followed by a semicolon, skipping gaps. Slots
        // net, empty, db give net;db; and all-empty slots give an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < subTags.length; ++i) {
            if (!TextUtils.isEmpty(subTags[i])) {
                sb.append(subTags[i]).append(";");
            }
        }
        subTagString = sb.toString();
    }

    private String formatSubTags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23137, new Class[0], String.class);
        // The prefix is built on every call from the calling thread. On a thread named main with
        // id 2 and sub-tags net;db; it reads ThreadInfo main[2];net;db;.
        return result.isSupported ? (String) result.result : String.format("ThreadInfo %s[%s];%s", Thread.currentThread().getName(), Long.valueOf(Thread.currentThread().getId()), subTagString);
    }

    public Log d(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23125, new Class[]{String.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        log.d(formatSubTags(), message);
        return this;
    }

    public Log i(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23126, new Class[]{String.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        log.i(formatSubTags(), message);
        return this;
    }

    public Log w(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23127, new Class[]{String.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        log.w(formatSubTags(), message);
        return this;
    }

    public Log json(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23128, new Class[]{String.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        // Logged at error level after encodeLog transforms the message; encode below does the
        // same.
        log.e(formatSubTags(), log.encodeLog(message));
        return this;
    }

    public Log encode(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23129, new Class[]{String.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        log.e(formatSubTags(), log.encodeLog(message));
        return this;
    }

    public Log e(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23130, new Class[]{String.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        log.e(formatSubTags(), message);
        return this;
    }

    public Log e(String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 23131, new Class[]{String.class, Object[].class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        // String.format runs before logging, so a format that does not match its arguments throws
        // IllegalFormatException to the caller.
        log.e(formatSubTags(), String.format(format, args));
        return this;
    }

    public Log e(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 23132, new Class[]{Throwable.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        log.e(formatSubTags(), throwable);
        return this;
    }

    public Log e(String message, Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, throwable}, this, changeQuickRedirect, false, 23133, new Class[]{String.class, Throwable.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        log.e(formatSubTags(), message, throwable);
        return this;
    }

    public Log e(String tag, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 23134, new Class[]{String.class, String.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        // Overloads with an explicit tag pass it in place of the thread and sub-tag prefix, so
        // neither appears in the entry.
        log.e(tag, message);
        return this;
    }

    public Log e(String tag, String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 23135, new Class[]{String.class, String.class, Object[].class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        log.e(tag, String.format(format, args));
        return this;
    }

    public Log e(String tag, String message, Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, message, throwable}, this, changeQuickRedirect, false, 23136, new Class[]{String.class, String.class, Throwable.class}, Log.class);
        if (result.isSupported) {
            return (Log) result.result;
        }

        log.e(tag, message, throwable);
        return this;
    }

    /**
     * 获取LogCat查询条件
     */
    public static LogFilter2 getTaskCondition(String tag) {
        // Returns null for every tag, and startSubLogTask passes that null to LogcatManager as the
        // condition.
        return null;
    }

    /**
     * 开启动态调试日志
     */
    public static void startSubLogTask(String tag, String... subTags) {
        // Static methods hand PatchProxy a null instance and true for the static flag.
        if (PatchProxy.proxy(new Object[]{tag, subTags}, null, changeQuickRedirect, true, 23138, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // The sub-tags given here go to LogcatManager under the tag and are separate from the
            // instance slots above. A CustomRuntimeException is printed rather than thrown.
            LogcatManager.getInstance().addLogger(tag, getTaskCondition(tag), subTags);
        } catch (CustomRuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止动态调试日志
     */
    public static void stopSubLogTask(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 23139, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // Removal takes only the tag; failures are printed, not thrown.
            LogcatManager.getInstance().removeLogger(tag);
        } catch (CustomRuntimeException e) {
            e.printStackTrace();
        }
    }
}
