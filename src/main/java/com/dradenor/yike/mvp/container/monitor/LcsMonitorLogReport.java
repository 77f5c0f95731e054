/*
 * Builds and writes long-connection (lcs) monitoring records for one course lesson. The
 * constructor fills commonParam once. Every report method copies it, adds corrected times, an
 * action code and extra fields, and hands the record to persistent. persistent strips internal
 * keys, optionally forwards the record to StatLogger, renames the sdk flag and writes it through
 * Arc as lcs_record. Times come from correctTime, which prefers the player's getNtpOffset over the
 * approximate server clock. Two pieces of state span calls: startConnectTime pairs a -99 start
 * with its 100 or 101 result, and lcsObj gathers in-class ids until onLcsPersistent writes and
 * clears it.
 */
package com.dradenor.yike.mvp.container.monitor;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.RustServiceUtil;
import com.baidu.media.StatLogger;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.mvp.video.StreamPlayerController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 长连接监控 日志
 */
public class LcsMonitorLogReport {

    /**
     * Internal flag key: a record carrying true here is also sent to StatLogger, and persistent
     * removes the key before anything is written.
     */
    private final static String key_needNlog = "need_nlog";

    private final static String TAG = "LcsMonitorLog";
    /**
     * Sent as tjversion in every record's common parameters.
     */
    private final static int VERSION = 1;

    /**
     * Filled once in the constructor and afterwards only read by this class; each report works on
     * a copy.
     */
    private JSONObject commonParam;
    /**
     * In-class accumulator: null until the first onLscCbcCheckData, and set back to null by
     * onLcsPersistent.
     */
    private JSONObject lcsObj = null;

    /**
     * Weak, so this reporter does not keep the player alive; once the player is collected,
     * correctTime falls back to server time.
     */
    private WeakReference<StreamPlayerController> spcWR;

    private long courseId;
    private long lessonId;

    /**
     * Corrected time of the last -99 action, or 0 when no connect attempt is pending; a 100 or 101
     * result is reported only while this is non-zero.
     */
    private long startConnectTime;//开始连接的时间

    /**
     * Key for the isRustEnabled flag (1 or 0) in the common parameters; persistent renames it to
     * sdkVersion in the Arc record.
     */
    public final static String LCS_SDK_V = "lcsSdkV";

    public static ChangeQuickRedirect changeQuickRedirect;

    public LcsMonitorLogReport(StreamPlayerController streamPlayerController, long courseId, long lessonId) {
        spcWR = new WeakReference<>(streamPlayerController);
        this.courseId = courseId;
        this.lessonId = lessonId;
        commonParam = new JSONObject();
        try {
            commonParam.put("uid", LiveCommonHelper.getInstance().getUid3());
            commonParam.put("courseID", courseId);
            commonParam.put("lessonID", lessonId);
            commonParam.put("liveRoomID", RoomData.getLiveRoomId(courseId, lessonId));
            commonParam.put("streamID", RoomInitInfo.create(courseId, lessonId).lcsConfig.lcsChannelId);
            commonParam.put("os", "android");
            commonParam.put("version", LiveCommonHelper.getVersionName2());
            commonParam.put(LCS_SDK_V, RustServiceUtil.isRustEnabled() ? 1 : 0);
            commonParam.put("tjversion", VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 动作枚举
     */
    public enum Action {
        /**
         * Each constant pairs the code written as the action field with a description that reaches
         * the debug log and is removed from stored records by persistent.
         */
        _99xx("-99", "开始链接长链接"),
        _100("100", "长链接建立成功"),
        _101("101", "长链接建立失败"),
        _102("102", "进入教室"),
        _103("103", "退出教室"),
        _104("104", "切后台"),
        _106("106", "切前台"),
        _200("200", "在教室状态"),
        _300("300", "长链接收到信令"),
        _301("301", "长链接发送信令"),
        _302("302", "短链接收到信令"),
        _303("303", "短链接发送信令"),

        _400("400", "跳跃信令,信令有丢失"),

        _1300("1300", "长连接收到消息"),
        _1301("1301", "短连接收到消息"),
        _1302("1302", "发送信令"),

        ;

        public static ChangeQuickRedirect changeQuickRedirect;

        private String code;
        private String tag;

        Action(String code, String tag) {
            this.code = code;
            this.tag = tag;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64661, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Used in log lines such as log(action + ""), producing e.g. Action{code='102',
            // tag='…'}.
            return "Action{" +
                    "code='" + code + '\'' +
                    ", tag='" + tag + '\'' +
                    '}';
        }
    }

    /**
     * 提供公共参数 以便外层使用
     */
    public JSONObject getCommonParam() {
        return commonParam;
    }

    /**
     * 动作
     */
    public void onActionData(Action action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 64650, new Class[]{Action.class}, Void.TYPE).isSupported) {
            return;
        }
        log(action + "");
        // Every action other than -99, 100 and 101 is written at once as a point event, timed by
        // two back-to-back correctTime calls.
        if (!(action.code.equals(Action._99xx.code)
                || action.code.equals(Action._100.code)
                || action.code.equals(Action._101.code))) {
            try {
                // The toString-and-parse round trip gives a fresh object, so per-event fields
                // never leak into the shared commonParam; the other report methods copy it the
                // same way.
                JSONObject jsonObject = new JSONObject(commonParam.toString());
                jsonObject.put("et", correctTime(System.currentTimeMillis()));
                jsonObject.put("st", correctTime(System.currentTimeMillis()));
                jsonObject.put("action", action.code);
                jsonObject.put("action_des", action.tag);
                persistent(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // -99 only records the start; nothing is written until a 100 or 101 arrives.
        if (action.code.equals(Action._99xx.code)) {
            startConnectTime = correctTime(System.currentTimeMillis());
            log("action-lcs-开始链接");
        } else {
            // A result with no pending start is dropped, e.g. a second 100 after the first one was
            // already reported.
            if (startConnectTime == 0) {
                startConnectTime = 0;
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(commonParam.toString());
                jsonObject.put("et", correctTime(System.currentTimeMillis()));
                // st is the earlier connect start, so et minus st is the connect duration; a start
                // at 1000 and a result at 1350 write st=1000 and et=1350.
                jsonObject.put("st", startConnectTime);

                log("action-lcs-链接结果 " + action.code + " , " + action.tag + " ， " + startConnectTime);

                jsonObject.put("action", action.code);
                jsonObject.put("action_des", action.tag);
                persistent(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared even after a JSONException, so each start is paired with at most one result.
            startConnectTime = 0;
        }
    }

    /**
     * signalId
     */
    public void onSignalData(Action action, long signalId) {
        if (PatchProxy.proxy(new Object[]{action, new Long(signalId)}, this, changeQuickRedirect, false, 64653, new Class[]{Action.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        log(action + " ， packId= " + signalId);
        try {
            JSONObject jsonObject = new JSONObject(commonParam.toString());
            jsonObject.put("st", correctTime(System.currentTimeMillis()));
            jsonObject.put("action", action.code);
            jsonObject.put("signalID", signalId);
            jsonObject.put("action_des", action.tag);
            // The only report method that sets this flag, so only signal events also go to
            // StatLogger.
            jsonObject.put(key_needNlog, true);
            persistent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发生信令
     */
    public void onMsgIdAction(Action action, long msgId) {
        if (PatchProxy.proxy(new Object[]{action, new Long(msgId)}, this, changeQuickRedirect, false, 64654, new Class[]{Action.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        log(action + " ， msgId= " + msgId);
        try {
            JSONObject jsonObject = new JSONObject(commonParam.toString());
            jsonObject.put("st", correctTime(System.currentTimeMillis()));
            jsonObject.put("et", correctTime(System.currentTimeMillis()));
            jsonObject.put("action", action.code);
            // Unlike onSignalData, the id goes under msgid and the record is not forwarded to
            // StatLogger.
            jsonObject.put("msgid", msgId);
            jsonObject.put("action_des", action.tag);

            persistent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 200 在教室里
     * <p>
     * 只需要更新记录的inClass，由 onLcsPersistent 持久化
     */
    public void onLscCbcCheckData(Action action, int logId) {
        if (PatchProxy.proxy(new Object[]{action, new Integer(logId)}, this, changeQuickRedirect, false, 64651, new Class[]{Action.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        log(action.toString() + " , data= " + logId);
        try {
            // The first call after construction, or after onLcsPersistent, starts a new record
            // whose st and action come from that call. Later calls only extend it, so a different
            // action passed later updates action_des but not action.
            if (lcsObj == null) {
                lcsObj = new JSONObject(commonParam.toString());
                lcsObj.put("st", correctTime(System.currentTimeMillis()));
                lcsObj.put("action", action.code);
                lcsObj.put("inClass", new JSONArray());
            }
            lcsObj.put("et", correctTime(System.currentTimeMillis()));
            // optJSONArray returns the stored array and put appends to it in place, so ids
            // accumulate with duplicates kept, e.g. 7, then 9, then 7 gives inClass [7, 9, 7].
            lcsObj.put("inClass", lcsObj.optJSONArray("inClass").put(logId));
            lcsObj.put("action_des", action.tag);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 持久化 记录的inClass数据
     */
    public void onLcsPersistent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If no in-class data was collected, lcsObj is null and persistent writes nothing.
        persistent(lcsObj);
        // Clearing the accumulator makes the next onLscCbcCheckData start a new record with a
        // fresh st.
        lcsObj = null;
    }

    /**
     * 获取当前服务器时间值校正后
     */
    private long correctTime(long now) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 64655, new Class[]{Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long offset = 0;
        try {
            // A missing or already collected player counts as offset 0.
            if (spcWR != null && spcWR.get() != null) {
                offset = spcWR.get().getNtpOffset();
            } else {
                offset = 0;
            }
            if (offset == 922337203685477L) {//无效值 不处理校时逻辑
                offset = 0;
            }
        } catch (Exception e) {
            // Any exception from the player also falls back to offset 0.
            offset = 0;
            e.printStackTrace();
        }

        long serverTime = DateUtils.getApproximateServerTimeMillis();
        long tmp;
        // Offset 0, including a genuine offset of exactly 0, uses the approximate server time and
        // ignores now; otherwise the result is now + offset, e.g. now 1000 with offset 250 gives
        // 1250.
        if (offset == 0) {
            tmp = serverTime;
        } else {
            tmp = now + offset;
        }

        LcsReportLog.d(TAG, "correctTime " + offset + " , 设备当前= " + now + " , 服务器= " + serverTime + " , 校准后= " + tmp + " , " + (tmp - now));
        return tmp;
    }

    /**
     * 持久化：记录到nlog，并通过Arc写日志
     */
    private void persistent(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 64656, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null record, as onLcsPersistent passes when nothing was collected, writes nothing.
        if (jsonObject == null) {
            return;
        }
        try {
            // The description is dropped here, so it reaches only the debug log and never the
            // stored or forwarded record.
            jsonObject.remove("action_des");
            boolean needNlog = jsonObject.optBoolean(key_needNlog, false);
            // Removed before _2Nlog runs, so the flag itself is not forwarded.
            jsonObject.remove(key_needNlog);

            if (needNlog) {
                // StatLogger receives the record while it still carries lcsSdkV; the rename below
                // affects only the Arc line.
                _2Nlog(jsonObject);
            }

            if (jsonObject.has(LCS_SDK_V)) {
                String sdkV = jsonObject.getString(LCS_SDK_V);
                jsonObject.remove(LCS_SDK_V);
                jsonObject.put("sdkVersion", sdkV);
            }
            String json = jsonObject.toString();
            Arc.writeLogWithType("lcs_record", -1, "", json, "", "", "");

            LcsReportLog.d(TAG, json);

        } catch (Exception e) {
            // An exception before the Arc call means this record is not stored.
            e.printStackTrace();
        }
    }

    // 记录到nlog
    private void _2Nlog(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 64657, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty object produces no StatLogger event.
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        LcsReportLog.d(TAG, "record to nlog");
        try {
            // Flattens the record into alternating key and value strings, e.g. {action:300,
            // signalID:5} becomes [action, 300, signalID, 5], passed to StatLogger.logEvent as its
            // argument array.
            List<String> customParam = new ArrayList<>();
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jsonObject.opt(key).toString();
                customParam.add(key);
                customParam.add(value);
            }
            StatLogger.logEvent(LiveStatEvents.signalLongConnectReceive, customParam.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64658, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LcsReportLog.d(TAG, msg);
    }
}
