/*
 * Gathers the outcome of each step of a guard flow into one string map and reports the whole map
 * as a single stat event. The constructor seeds the map with lesson, course, user and cache-flag
 * fields. Each logType call turns a step into a short key through getStepName and stores its
 * status, time and optional error under keys built from that prefix. uploadLogData flattens the
 * map into alternating key and value strings, reports them and then clears the map, so the seed
 * fields are gone after the first upload.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.AppContext2;
import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GuardLogManager {
    /**
     * Every PatchProxy.proxy call in this class reads this field. When no patch is installed, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 点位名称、用于归纳相关日志
    public static LogEvent Guard_STEP_ROOM_POINT = new LogEvent("Guard进教室流程点位", "room_guard_info");




    /// private 定义私有变量
    private Map<String, String> logInfo = new HashMap<>();


    /**
     * Gives the key prefix for a step. For example, Ser3 gives "s3", so its entries are "s3",
     * "s3_t" and "s3_e". The empty default tells logType not to record the step.
     */
    private String getStepName(KEntryGuardType type) {
        // If an installed patch handles this method, the patch's result is returned instead of the
        // switch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 77134,
                new Class[]{KEntryGuardType.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (type) {
            case Init: {
                return "start";
            }
            case Ser1: {
                return "s1";
            }
            case Ser2: {
                return "s2";
            }
            case Ser3: {
                return "s3";
            }
            case Ser4: {
                return "s4";
            }
            case Ser5: {
                return "s5";
            }
            case Ser6: {
                return "s6";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * The IDs and the UID are stored as decimal strings and the cache flag as "1" or "0". The UID
     * is read once, when the object is built.
     */
    public GuardLogManager(long lessonID, long courseID, boolean isFromCache) {
        logInfo.put("lessonID", lessonID + "");
        logInfo.put("courseID", courseID + "");
        logInfo.put("UID", AppContext2.getInstance().getUid() + "");
        logInfo.put("isFromCache", isFromCache ? "1" : "0");
    }
    /**
     * 记录步骤日志
     * @param type
     * @param status
     * @param error_msg
     */
    public void logType(KEntryGuardType type, boolean status, String error_msg)
    {
        if (PatchProxy.proxy(new Object[]{type, new Byte(status ? (byte) 1 : (byte) 0), error_msg}, this,
                changeQuickRedirect, false, 77132, new Class[]{KEntryGuardType.class, boolean.class, String.class},
                void.class).isSupported)
        {
            return;
        }
        // Milliseconds since the epoch, stored later as a decimal string under the "_t" key.
        long currentTime = (new Date()).getTime();
        String stepName = getStepName(type);
        // Logging the same step again overwrites its status and time. An "_e" entry from an
        // earlier call stays when the new call has no message.
        if (!stepName.isEmpty())
        {
            // 状态位标识 1 成功  2 失败
            logInfo.put(stepName, status ? "1" : "2");
            logInfo.put(stepName + "_t", currentTime + "");
            if (error_msg != null && !error_msg.isEmpty())
            {
                logInfo.put(stepName + "_e", error_msg);
            }
        }
    }
    /**
     * 上传日志
     */
    public void uploadLogData()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77133, new Class[0],
                void.class).isSupported)
        {
            return;
        }
        // The constructor puts four keys in the map, so it is empty only after an earlier upload
        // has cleared it.
        if (!logInfo.isEmpty())
        {
            ArrayList<String> params = new ArrayList<>();
            // HashMap order is unspecified, so the order of the pairs can change between runs.
            // Each key is always followed directly by its value.
            for (Map.Entry<String, String> entry : logInfo.entrySet())
            {
                String key = entry.getKey();
                String value = entry.getValue();
                params.add(key);
                params.add(value);
            }
            // Prints to standard output with no trailing newline.
            System.out.print("guard点位日志：" + params.toString());
            StatEventGroup.report(Guard_STEP_ROOM_POINT, params.toArray(new String[0]));
        }
        // The map is cleared even when nothing was reported, so a second upload from this instance
        // sends nothing until logType adds steps again.
        logInfo.clear();
    }

    public enum KEntryGuardType
    {
        Init,   // 流程开始
        Ser1,
        Ser2,
        Ser3,
        Ser4,
        Ser5,
        Ser6;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
