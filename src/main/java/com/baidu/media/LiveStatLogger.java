/*
 * Static helpers that turn live-session timings and errors into statistics events. logColdBoot,
 * logNetError, logPageLoad and logNetResponse send a StatisticsBase nlog event only outside QA or
 * debug builds. Page load and net response write a readable Logger line in those builds instead,
 * and cold boot always writes a launch line. logNetError, logPageLoad and logNetResponse take the
 * end time from DateUtils.getApproximateServerTimeMillis, while cold boot receives all its times
 * as arguments. logEvent works differently: it packs key/value varargs into a LogCatModel and
 * queues it on LogReporterRegistry.liveLogReporter, using static tag defaults and a live-log
 * switch.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播统计日志记录器
 * 该类负责处理直播相关的统计日志记录任务，
 * 并提供了用于冷启动统计日志记录的静态方法。
 */
public class LiveStatLogger {
    /**
     * Consulted by every PatchProxy.proxy call here. These calls pass null as the target because
     * all the methods are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * logEvent uses this tag when the caller passes an empty one. If both are empty, the event is
     * dropped.
     */
    private static String defaultTag;
    private static String defaultSubTag;
    /**
     * While this is false, logEvent drops every event whose tag is exactly "livelcs".
     */
    private static boolean liveLogsEnabled = false;

    /**
     * 记录冷启动统计日志的静态方法。
     * 记录冷启动过程中的时间数据和其他信息。
     *
     * @param t1         冷启动时间节点 1
     * @param t2         冷启动时间节点 2
     * @param adTime     广告时间
     * @param t3         冷启动时间节点 3
     * @param totalTime  总时间
     * @param isLoadAdx  是否加载 Adx
     */
    public static void logColdBoot(long t1, long t2, long t3,
                                   long adTime, long totalTime,
                                   int isLoadAdx) {
        if (PatchProxy.proxy(new Object[]{t1, t2, t3, adTime, totalTime, isLoadAdx}, null, changeQuickRedirect,
                true, 14187, new Class[]{long.class, long.class, long.class, long.class, long.class, int.class},
                void.class).isSupported) {
            return;
        }
        // A run whose total time has a magnitude over 15000 ms is dropped before any logging. For
        // example, totalTime -16000 has abs 16000 and returns here. A negative value within range
        // is reported as its absolute value in total_time.
        if (Math.abs(totalTime) > 15000) {
            return;
        }
        // This launch line is written in every build type, unlike the stat event below it.
        LaunchLogger.logLaunch("t1: " + t1 + " t2: " + t2 + " ad_time: " + adTime + " t3: " + t3 + " total_time: " + totalTime + " is_load_adx: " + isLoadAdx);
        if (!AppContext2.isQaOrDebug()) {
            // appId comes from AppMatrixFacade when the YK switch is on, and is otherwise the
            // literal "homework". The other events make the same choice.
            StatisticsBase.onNlogStatEvent("APP_COLD_BOOT_TIME_LOG",
                    "appId", AppContext2.isYkEnabled() ? AppMatrixFacade.getAppId3() : "homework",
                    "uid", "" + AppContext2.getInstance().getUid(),
                    "t1", "" + t1,
                    "t2", "" + t2,
                    "t3", "" + t3,
                    "ad_time", "" + adTime,
                    "is_load_adx", "" + isLoadAdx,
                    "pkgn", AppContext2.getApplication().getPackageName(),
                    "total_time", "" + Math.abs(totalTime));
        }
    }

    /**
     * 记录网络错误统计日志的静态方法。
     * 记录网络错误的相关信息，包括接口名称、错误信息、开始时间等。
     *
     * @param apiName  接口名称
     * @param e        网络错误对象
     * @param t0       开始时间
     */
    public static void logNetError(String apiName, Exception e, long t0) {
        if (PatchProxy.proxy(new Object[]{apiName, e, t0}, null, changeQuickRedirect, true, 14184,
                new Class[]{String.class, Exception.class, long.class}, void.class).isSupported) {
            return;
        }
        try {
            // Nothing is logged when the api name is empty or the exception is null. The full
            // stack trace text becomes errorInfo.
            if (!TextUtils.isEmpty(apiName) && e != null) {
                String error = Log.getStackTraceString(e);
                long nowTime = DateUtils.getApproximateServerTimeMillis();
                if (!AppContext2.isQaOrDebug()) {
                    // times is the absolute gap between the caller's start time and now, so a
                    // start time later than the server estimate still gives a positive duration.
                    StatisticsBase.onNlogStatEvent("LIVE_NET_ERROR_INFO_LOG",
                            "uid", "" + AppContext2.getInstance().getUid(),
                            "apiName", apiName,
                            "errorInfo", error,
                            "startTime", "" + t0,
                            "endTime", "" + nowTime,
                            "times", "" + Math.abs(nowTime - t0));
                }
            }
        } catch (Exception exception) {
            // Any failure while building or sending the event is caught and written to Logger, so
            // the caller never sees an exception.
            Logger.log("接口打点异常....e: " + Log.getStackTraceString(exception));
        }
    }

    /**
     * 记录页面加载统计日志的静态方法。
     * 记录页面加载的相关信息，包括页面名称、加载状态、期望开始时间等。
     *
     * @param pageName       页面名称
     * @param error          加载错误信息
     * @param expectStartTime 期望开始时间
     */
    public static void logPageLoad(String pageName, String error, long expectStartTime) {
        if (PatchProxy.proxy(new Object[]{pageName, error, expectStartTime}, null, changeQuickRedirect, true, 14186,
                new Class[]{String.class, String.class, long.class}, void.class).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(pageName)) {
                long nowTime = DateUtils.getApproximateServerTimeMillis();

                // Tolerance of 15 s between the expected start and now. A sample outside it is
                // discarded; for example, a start 20000 ms before now returns without logging.
                long mistakeTIml = 15 * 1000;

                if (Math.abs(nowTime - expectStartTime) > mistakeTIml) {
                    return;
                }

                // A null error means success, giving status 0 and empty error text. Any non-null
                // string, even an empty one, counts as a failure with status 1.
                int status = error == null ? 0 : 1;
                String logError = status == 0 ? "" : error;

                if (!AppContext2.isQaOrDebug()) {
                    StatisticsBase.onNlogStatEvent("LIVE_PAGE_LOAD_STATUS_LOG",
                            "appId", AppContext2.isYkEnabled() ? AppMatrixFacade.getAppId3() : "homework",
                            "uid", "" + AppContext2.getInstance().getUid(),
                            "pageName", TextUtil.decode(pageName),
                            "status", status + "",
                            "error", TextUtil.decode(logError),
                            "startTime", expectStartTime + "",
                            "endTime", nowTime + "",
                            "times", Math.abs(nowTime - expectStartTime) + "");
                }

                // QA and debug builds skip the stat event above and get the same fields as a
                // single Logger line instead.
                if (AppContext2.isQaOrDebug()) {
                    Logger.log("页面启动时间打点：{"
                            + "appId: " + (AppContext2.isYkEnabled() ? AppMatrixFacade.getAppId3() : "homework") + "; "
                            + "uid: " + AppContext2.getInstance().getUid() + "; "
                            + "pageName: " + TextUtil.decode(pageName) + "; "
                            + "status: " + status + "; "
                            + "error: " + TextUtil.decode(status == 0 ? "" : error) + "; "
                            + "startTime: " + expectStartTime + "; "
                            + "endTime: " + nowTime + "; "
                            + "times: " + Math.abs(nowTime - expectStartTime) + "}");
                }
            }
        } catch (Exception e) {
            Logger.log("页面启动打点异常....e: " + Log.getStackTraceString(e));
        }
    }

    /**
     * 记录网络响应统计日志的静态方法。
     * 记录接口请求的相关信息，包括接口名称、错误信息、开始时间等。
     *
     * @param apiName  接口名称
     * @param error    错误对象
     * @param t0       开始时间
     */
    public static void logNetResponse(String apiName, Exception error, long t0) {
        if (PatchProxy.proxy(new Object[]{apiName, error, t0}, null, changeQuickRedirect, true, 14185,
                new Class[]{String.class, Exception.class, long.class}, void.class).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(apiName)) {
                boolean isNetWorkError = false;
                // Only a NetError can count as a network error. A missing error code is treated as
                // -1, and any negative error number marks the failure. For example, a NetError
                // with a null code gives -1 < 0 and status 1. A non-NetError exception, or a
                // NetError with number 5, gives status 0, but its stack trace is still sent.
                if (error != null && (error instanceof NetError)) {
                    NetError netErr = (NetError) error;
                    isNetWorkError = (netErr.getErrorCode() == null
                            ? -1 : netErr.getErrorCode().getErrorNo()) < 0;
                }

                long nowTime = DateUtils.getApproximateServerTimeMillis();
                if (!AppContext2.isQaOrDebug()) {
                    StatisticsBase.onNlogStatEvent("LIVE_NET_RESPONSE_INFO_LOG",
                            "appId", AppContext2.isYkEnabled()
                                    ? AppMatrixFacade.getAppId3() : "homework",
                            "uid", AppContext2.getInstance().getUid() + "",
                            "apiName", TextUtil.decode(apiName),
                            "status", (error == null || !isNetWorkError ? 0 : 1) + "",
                            "error", TextUtil.decode(error == null
                                    ? "" : Log.getStackTraceString(error)),
                            "startTime", "" + t0,
                            "endTime", nowTime + "",
                            "times", Math.abs(nowTime - t0) + "");
                }
                if (AppContext2.isQaOrDebug()) {
                    Logger.log("接口请求时间打点：{"
                            + "appId: " + (AppContext2.isYkEnabled()
                            ? AppMatrixFacade.getAppId3() : "homework") + "; "
                            + "uid: " + AppContext2.getInstance().getUid() + "; "
                            + "apiName: " + TextUtil.decode(apiName) + "; "
                            + "status: " + (error == null || !isNetWorkError ? 0 : 1) + "; "
                            + "error: " + TextUtil.decode(error == null
                            ? "" : Log.getStackTraceString(error)) + "; "
                            + "startTime: " + t0 + "; "
                            + "endTime: " + nowTime + "; "
                            + "times: " + Math.abs(nowTime - t0) + "}");
                }
            }
        } catch (Exception e) {
            Logger.log("接口打点异常....e: " + Log.getStackTraceString(e));
        }
    }

    /**
     * 记录事件统计日志的静态方法。
     * 记录事件的相关信息，包括标签、子标签和参数。
     *
     * @param tag     标签
     * @param subTag  子标签
     * @param params  事件参数
     */
    public static void logEvent(String tag, String subTag, String... params) {
        if (PatchProxy.proxy(new Object[]{tag, subTag, params}, null, changeQuickRedirect, true, 14179,
                new Class[]{String.class, String.class, String[].class}, void.class).isSupported) return;
        if (!liveLogsEnabled && TextUtils.equals(tag, "livelcs")) return;
        // The event is dropped when neither the argument nor the stored default supplies a tag,
        // and likewise when neither supplies a sub-tag.
        if ((TextUtils.isEmpty(tag) && TextUtils.isEmpty(defaultTag))
                || (TextUtils.isEmpty(subTag) && TextUtils.isEmpty(defaultSubTag))) return;

        // An empty tag or sub-tag falls back to its default. A non-empty argument always wins.
        tag = (TextUtils.isEmpty(tag) && !TextUtils.isEmpty(defaultTag)) ? defaultTag : tag;
        subTag = (TextUtils.isEmpty(subTag) && !TextUtils.isEmpty(defaultSubTag)) ? defaultSubTag : subTag;

        // Each call builds its own model for the event.
        LogCatModel logModel = new LogCatModel(tag, subTag);
        if (params != null && params.length > 0) {
            try {
                Map<String, Object> data = new HashMap<String, Object>();
                // params are read as alternating keys and values: ("a","1","b","2") gives {a=1,
                // b=2}, and a duplicate key keeps its last value. With an odd count, the last key
                // reads past the end of the array. That exception is caught and printed, and the
                // model is sent without data.
                for (int i = 0; i < params.length; i += 2) {
                    data.put(params[i], params[i + 1]);
                }

                //学生UID
                data.put("studentUid", AppContext2.getInstance().getUid() + "");

                logModel.setData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The model is queued even when there are no params; it just has no data attached.
        LogReporterRegistry.liveLogReporter.addLog(logModel);
    }
}
