/*
 * Logs records under a tag built from a native or web prefix plus the caller's tag, cut to 23
 * characters. Each level method first offers the call to the Robust PatchProxy hook and stops if a
 * patch handled it. Otherwise it prints through Logger8 in QA or debug builds, then writes to the
 * Arc log, using the "room" or "hall" stream according to isLiveProcess. That flag is read once
 * when the class loads. The long-named methods forward to the short ones, and encodeLog wraps text
 * in Base64 markers outside QA and debug builds.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.syronix.arc.utils.ArcUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class TaggedLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 直播进程写入 room 日志，其余写入 hall 日志
    private static boolean isLiveProcess = ArcUtil.isLiveProcess();

    /** Shared logger of the download tasks ("zyb_na_download"). */
    public static final TaggedLogger logger = new TaggedLogger("download", true);

    private String mTag = "";
    private String tagNative = "zyb_na_";
    private String tagWeb = "zyb_web_";

    public TaggedLogger(String tag, boolean isNative) {

        // isNative picks the prefix: tag "player" with isNative false gives "zyb_web_player".
        if (isNative) {
            mTag = tagNative + tag;
        } else {
            mTag = tagWeb + tag;
        }
        // tag 长度限制为 23 个字符
        if (!TextUtils.isEmpty(mTag) && mTag.length() > 23) {
            mTag = mTag.substring(0, 23);
        }
    }

    public void i(String subTag, String message) {
        // When isSupported is true, the patched code has already run and this body is skipped.
        if (PatchProxy.proxy(new Object[]{subTag, message}, this, changeQuickRedirect, false, 23140, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logger8 console output happens only in QA or debug builds, while the Arc write below
        // runs in every build.
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logMessage("i", mTag, subTag, message);
        }
        if (isLiveProcess) {
            // The record tag joins mTag and subTag with an underscore, such as
            // "zyb_na_download_start"; i, d and v all pass 2 here, w passes 3 and e passes 4.
            Arc.writeLogWithType("room", 2, mTag + "_" + subTag, message, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, mTag + "_" + subTag, message, "", "", "");
        }
    }

    /**
     * Message and extData are joined with no separator between them: message "ok" with extData 5
     * gives "message = okextData = 5", and a null extData prints as "null".
     */
    public void i(String subTag, String message, Object extData) {
        if (PatchProxy.proxy(new Object[]{subTag, message, extData}, this, changeQuickRedirect, false, 23142, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logObject("i", mTag, subTag, message, extData);
        }
        if (isLiveProcess) {
            Arc.writeLogWithType("room", 2, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        }
    }

    /**
     * Only exception.getMessage() reaches Arc, so the stack trace is not in the record; a null
     * exception makes getMessage throw NullPointerException, and a null message is passed on as
     * null.
     */
    public void i(String subTag, Throwable exception) {
        if (PatchProxy.proxy(new Object[]{subTag, exception}, this, changeQuickRedirect, false, 23146, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logThrowable("i", mTag, subTag, exception);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 2, mTag + "_" + subTag, exception.getMessage(), "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, mTag + "_" + subTag, exception.getMessage(), "", "", "");
        }

    }

    /**
     * Follows the same path and uses the same Arc level as i(String, String); only the level
     * letter given to Logger8 differs.
     */
    public void d(String subTag, String message) {
        if (PatchProxy.proxy(new Object[]{subTag, message}, this, changeQuickRedirect, false, 23147, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logMessage("d", mTag, subTag, message);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 2, mTag + "_" + subTag, message, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, mTag + "_" + subTag, message, "", "", "");
        }

    }

    public void d(String subTag, String message, Object extData) {
        if (PatchProxy.proxy(new Object[]{subTag, message, extData}, this, changeQuickRedirect, false, 23149, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logObject("d", mTag, subTag, message, extData);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 2, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        }

    }

    /**
     * Like i(String, Throwable), this records only getMessage() and needs a non-null exception.
     */
    public void d(String subTag, Throwable exception) {
        if (PatchProxy.proxy(new Object[]{subTag, exception}, this, changeQuickRedirect, false, 23153, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logThrowable("d", mTag, subTag, exception);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 2, mTag + "_" + subTag, exception.getMessage(), "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, mTag + "_" + subTag, exception.getMessage(), "", "", "");
        }
    }

    /**
     * Warnings pass level 3 to Arc, which sets them apart from the i, d and v records.
     */
    public void w(String subTag, String message) {
        if (PatchProxy.proxy(new Object[]{subTag, message}, this, changeQuickRedirect, false, 23154, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logMessage("w", mTag, subTag, message);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 3, mTag + "_" + subTag, message, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 3, mTag + "_" + subTag, message, "", "", "");
        }

    }

    public void w(String subTag, String message, Object extData) {
        if (PatchProxy.proxy(new Object[]{subTag, message, extData}, this, changeQuickRedirect, false, 23156, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logObject("w", mTag, subTag, message, extData);
        }
        if (isLiveProcess) {
            Arc.writeLogWithType("room", 3, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 3, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        }

    }

    /**
     * Records only getMessage() at level 3, and needs a non-null exception.
     */
    public void w(String subTag, Throwable exception) {
        if (PatchProxy.proxy(new Object[]{subTag, exception}, this, changeQuickRedirect, false, 23160, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logThrowable("w", mTag, subTag, exception);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 3, mTag + "_" + subTag, exception.getMessage(), "", "", "");
        } else {
            Arc.writeLogWithType("hall", 3, mTag + "_" + subTag, exception.getMessage(), "", "", "");
        }
    }

    /**
     * Errors pass level 4, the highest value used in this class.
     */
    public void e(String subTag, String message) {
        if (PatchProxy.proxy(new Object[]{subTag, message}, this, changeQuickRedirect, false, 23161, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logMessage("e", mTag, subTag, message);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 4, mTag + "_" + subTag, message, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 4, mTag + "_" + subTag, message, "", "", "");
        }

    }

    /**
     * Java picks this overload over the Object one when the argument's static type is JSONObject;
     * the record is built the same way, with extData shown through JSONObject.toString().
     */
    public void e(String subTag, String message, JSONObject extData) {
        if (PatchProxy.proxy(new Object[]{subTag, message, extData}, this, changeQuickRedirect, false, 23165, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logObject("e", mTag, subTag, message, extData);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 4, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 4, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        }

    }

    public void e(String subTag, String message, Object extData) {
        if (PatchProxy.proxy(new Object[]{subTag, message, extData}, this, changeQuickRedirect, false, 23163, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logObject("e", mTag, subTag, message, extData);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 4, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 4, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        }

    }

    /**
     * Records only getMessage() at level 4, and needs a non-null exception.
     */
    public void e(String subTag, Throwable exception) {
        if (PatchProxy.proxy(new Object[]{subTag, exception}, this, changeQuickRedirect, false, 23167, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logThrowable("e", mTag, subTag, exception);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 4, mTag + "_" + subTag, exception.getMessage(), "", "", "");
        } else {
            Arc.writeLogWithType("hall", 4, mTag + "_" + subTag, exception.getMessage(), "", "", "");
        }

    }

    /**
     * Verbose records share level 2 with i and d, so in Arc they differ from those only in tag and
     * text; only the Logger8 output carries "v".
     */
    public void v(String subTag, String message) {
        if (PatchProxy.proxy(new Object[]{subTag, message}, this, changeQuickRedirect, false, 23168, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logMessage("v", mTag, subTag, message);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 2, mTag + "_" + subTag, message, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, mTag + "_" + subTag, message, "", "", "");
        }

    }

    public void v(String subTag, String message, Object extData) {
        if (PatchProxy.proxy(new Object[]{subTag, message, extData}, this, changeQuickRedirect, false, 23170, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logObject("v", mTag, subTag, message, extData);
        }

        if (isLiveProcess) {
            Arc.writeLogWithType("room", 2, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, mTag + "_" + subTag, "message = " + message + "extData = " + extData, "", "", "");
        }

    }


    public String getmTag() {
        return mTag;
    }


    /**
     * Base64 编码log
     */
    public String encodeLog(String log) {
        // A patch handling the call supplies the returned string instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 23177, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // In QA or debug builds, and for null or empty input, the text is returned unchanged.
        if (BaseAppManager.isQaOrDebug() || TextUtils.isEmpty(log)) {
            return log;
        }
        try {
            // NO_WRAP keeps the start marker, payload and end marker free of line breaks, so the
            // encoded payload lies on one line between the two fixed markers.
            String logWrapStart = Base64.encodeToString("log_encode_start".getBytes(), Base64.NO_WRAP);
            String logWrapEnd = Base64.encodeToString("log_encode_end".getBytes(), Base64.NO_WRAP);
            // Every Java platform must support UTF-8, so the fallback below that returns the raw
            // text is not expected to run.
            return logWrapStart + Base64.encodeToString(log.getBytes("UTF-8"), Base64.NO_WRAP) + logWrapEnd;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return log;
    }

    // Long-named forms used by many callers: same lines as i, d, v, w and e.

    public void info(String subTag, String message) {
        i(subTag, message);
    }

    public void debug(String subTag, String message) {
        d(subTag, message);
    }

    public void verbose(String subTag, String message) {
        v(subTag, message);
    }

    public void warn(String subTag, String message) {
        w(subTag, message);
    }

    public void error(String subTag, String message) {
        e(subTag, message);
    }

    /**
     * Forwards to e(String, Throwable), so only the exception message reaches the Arc log.
     */
    public void error(String subTag, Throwable exception) {
        e(subTag, exception);
    }
}
