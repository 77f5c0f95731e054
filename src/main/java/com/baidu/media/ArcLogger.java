/*
 * Writes a JSON action-log payload to Arc as a log entry. writeActionLog passes the work to
 * TaskUtils.doRapidWork. The Worker converts the JSONObject to a TargetWrapper with Gson and
 * writes the target's level, message and detail through Arc.writeLogWithType, followed by a timing
 * entry. The level string goes through parseLevel, which delegates to parseLevelName. Every method
 * here first asks PatchProxy whether a patch on changeQuickRedirect handles the call; if it does,
 * that result is returned and the body is skipped.
 */
package com.baidu.media;

import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

public class ArcLogger {
    /**
     * Patch hook passed to each PatchProxy.proxy call in this class; when it supports a call, the
     * method body below does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static int parseLevel(String level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{level}, null, changeQuickRedirect, true, 97, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return parseLevelName(level);
    }

    public static void writeActionLog(final String logName, final String tag, final JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{logName, tag, jsonObject}, null, changeQuickRedirect, true, 96, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check, conversion and all Arc writes happen inside this Worker, not in
        // writeActionLog's own body, so the captured arguments are final.
        TaskUtils.doRapidWork(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Taken before the null check and conversion, so the timing entry covers
                // conversion plus the main write.
                long currentTimeMillis = System.currentTimeMillis();
                // A null payload produces one level 4 entry (arc_error in parseLevelName) under
                // logName, and nothing else is written.
                if (jsonObject == null) {
                    Arc.writeLogWithType(tag, 4, logName, " 接收失败：jsonObject = " + String.valueOf(jsonObject), "", "", "");
                    return;
                }
                try {
                    // Round-trips through the JSON string so Gson can bind it; a null result is
                    // handled below, and anything thrown lands in the catch.
                    TargetWrapper arcFeActionModel = GsonUtils.fromJsonSafe(jsonObject.toString(), TargetWrapper.class);
                    if (arcFeActionModel == null) {
                        Arc.writeLogWithType(tag, 4, logName, " 转换失败：arcFeActionModel is null~~", "", "", "");
                        return;
                    }
                    ArcFeActionData data = arcFeActionModel.target;
                    if (data == null) {
                        Arc.writeLogWithType(tag, 4, logName, " 转换失败：arcFeActionModel.data is null~~", "", "", "");
                        return;
                    }
                    // The payload's own message is the log name here, while every other entry uses
                    // logName; an unknown level becomes -1, e.g. "arc_warn" gives -1 while
                    // "arc_warning" or "3" gives 3.
                    Arc.writeLogWithType(tag, ArcLogger.parseLevel(data.level), data.message, data.detail, "", "", "");
                    // Level 2 entry with the elapsed milliseconds since currentTimeMillis was
                    // taken, followed by "ms".
                    Arc.writeLogWithType(tag, 2, logName, " 写入耗时:" + (System.currentTimeMillis() - currentTimeMillis) + "ms", "", "", "");
                } catch (Exception e) {
                    // Any exception from conversion or writing is reduced to its message at level
                    // 4; a null message is appended as "null".
                    Arc.writeLogWithType(tag, 4, logName, " 接收失败:" + e.getMessage(), "", "", "");
                }
            }
        });
    }

    // Maps an Arc level name or its numeric form to the Arc log level; anything else gives -1.
    private static int parseLevelName(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 95, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A String switch throws NullPointerException on null, so a missing level in the payload
        // ends in the worker's catch rather than returning -1.
        switch (str) {
            case "arc_verbose":
            case "0":
                return 0;
            case "arc_debug":
            case "1":
                return 1;
            case "arc_info":
            case "2":
                return 2;
            case "arc_warning":
            case "3":
                return 3;
            case "arc_error":
            case "4":
                return 4;
            case "arc_fatal":
            case "5":
                return 5;
            case "-1":
                return -1;
            default:
                return -1;
        }
    }
}
