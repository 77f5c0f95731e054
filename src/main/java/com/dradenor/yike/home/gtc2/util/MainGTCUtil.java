/*
 * Holds static helpers for the course home screen: pulling a host out of a marked-up path, testing
 * for network-style paths, parsing a JSON config bean, and two background network probes whose
 * output goes only to the Arc log. The ping probe runs a fixed shell command on a worker thread.
 * The trace-route probe shares one MmkvStorage counter across calls to cap runs per calendar day.
 * It also shares the TraceRoute singleton, so a new run starts only after the previous one reports
 * it has ended.
 */
package com.dradenor.yike.home.gtc2.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.media.GsonUtil2;
import com.baidu.media.MmkvStorage;
import com.baidu.media.HostSwitcher;
import com.baidu.media.TraceRouteCallback2;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.baidu.homework.livecommon.activity.net.logic.TraceRoute;
import com.baidu.homework.livecommon.activity.net.logic.TraceRouteResult;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.home.gtc2.bean.MainGTCConfigBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainGTCUtil {
    /**
     * Every method here and in the anonymous workers and callbacks first asks PatchProxy. If a
     * redirect installed here claims the method, its result is returned and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Persists the "yyyyMMdd_count" trace-route counter between calls and app runs; it is only
     * read and written in startTraceRoute.
     */
    private static MmkvStorage mTraceRouteKV = new MmkvStorage();
    private static final String KEY_GTC_TRACE_ROUTE_KEY = "gtc_trace_route_key";
    private static final String MMKV_GTC_TRACE_ROUTE = "gtc_trace_route";
    private static final int MAX_TRACE_ROUTE_TIME = 5;

    /**
     * Extracts the host from a path of the form "scheme://host/frontcourse...:hostend:...",
     * falling back to the default host.
     */
    public static String getHost(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 59623, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The fallback is resolved before the try, so every path that fails to match returns the
        // same value, including the catch below.
        String host = HostSwitcher.INSTANCE.resolveHost("www.course-host.example");
        try {
            // Worked example: "S//H/frontcourse/P:hostend:Q" splits into "S//H/frontcourse/P" and
            // "Q". The first part splits on "/frontcourse" into "S//H" and "/P", then on "//" into
            // "S" and "H", giving "H".
            if (path.contains(":hostend:")) {
                String[] split = path.split(":hostend:");
                // String.split drops trailing empty strings, so a path ending in ":hostend:" gives
                // one element and falls back. A second ":hostend:" gives three and also falls
                // back.
                if (split != null && split.length == 2) {
                    String[] split2 = split[0].split("/frontcourse");
                    if (split2 != null && split2.length == 2) {
                        String[] split3 = split2[0].split("//");
                        // A host part that itself holds "//" yields more than two pieces and falls
                        // back instead of returning a partial host.
                        if (split3 != null && split3.length == 2) {
                            return split3[1];
                        }
                    }
                }
            }
            return host;
        } catch (Exception e) {
            // A null path throws a NullPointerException at contains and ends up here, so callers
            // still receive the fallback host.
            e.printStackTrace();
            return host;
        }
    }

    public static boolean isNetworkPath(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 59621, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !TextUtil.isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://") || str.startsWith("zyb://"));
    }

    @Nullable
    public static MainGTCConfigBean parseConfig(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 59620, new Class[]{String.class}, MainGTCConfigBean.class);
        if (result.isSupported) {
            return (MainGTCConfigBean) result.result;
        }
        try {
            // The anonymous TypeToken subclass keeps the full generic type for the parser. Any
            // parse exception is logged and turned into null, so callers must handle a null bean.
            return (MainGTCConfigBean) GsonUtil2.parseJson(str, new TypeToken<MainGTCConfigBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pings the course host in the background and logs every output line.
     */
    public static void ping() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The blocking process read is moved off the calling thread; ping returns at once and
        // reports nothing to its caller.
        TaskUtils.doRapidWork(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59625, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Process process = null;
                BufferedReader bufferedReader = null;
                try {
                    // The command sends 10 packets, so the read loop below only reaches end of
                    // stream once the process exits or fails.
                    process = Runtime.getRuntime().exec("ping -c 10 www.course-host.example");
                    if (process == null) {
                        return;
                    }
                    bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // Each stdout line becomes its own log entry at level 2; stderr is not
                        // read.
                        Arc.writeLogWithType("hall", 2, "GTC_PING_RESULT", "ping result = " + readLine, "", "", "");
                    }
                } catch (Exception e) {
                    // Failures to start or read the process are logged at level 4 with only the
                    // exception message.
                    Arc.writeLogWithType("hall", 4, "GTC_PING_RESULT", e.getMessage(), "", "", "");
                } finally {
                    // The process is destroyed before the reader is closed, and a close failure
                    // only prints a stack trace.
                    if (process != null) {
                        process.destroy();
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs a trace route to the host at most MAX_TRACE_ROUTE_TIME times a day;
     * the daily count is stored as "yyyyMMdd_count".
     */
    public static void startTraceRoute(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 59624, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Skips the run, without touching the daily counter, while an earlier trace has not
            // finished.
            if (!TraceRoute.isCheckEnd()) {
                Arc.writeLogWithType("hall", 2, "TRACE_ROUTE", "正在等待上一轮检测结束...", "", "", "");
                return;
            }
            // The day key follows the device's default time zone, so the daily count resets at
            // local midnight.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String string = mTraceRouteKV.getString(KEY_GTC_TRACE_ROUTE_KEY, "gtc_trace_route", true);
            String format = simpleDateFormat.format(new Date());
            // Counter cases: no stored value writes today_1; a value from an earlier day is reset
            // to today_1; today's value below 5 is incremented; today's value of 5 or more returns
            // without tracing. Stored "D_4" on day D becomes "D_5" and runs; the next call on D
            // stops.
            if (TextUtils.isEmpty(string)) {
                mTraceRouteKV.putStringPair(KEY_GTC_TRACE_ROUTE_KEY, format + "_1", "gtc_trace_route", true);
            } else {
                String[] split = string.split("_");
                // A stored value without "_" is left as is and only logged, so every later call
                // returns here until the value is overwritten.
                if (split == null || split.length < 2) {
                    Arc.writeLogWithType("hall", 2, "TRACE_ROUTE", "trKeys is null~~", "", "", "");
                    return;
                }
                // A non-numeric count throws NumberFormatException, which the outer catch logs; no
                // trace runs and the stored value stays unchanged.
                int parseInt = Integer.parseInt(split[1]);
                if (split[0].equals(format)) {
                    if (parseInt >= 5) {
                        return;
                    }
                    mTraceRouteKV.putStringPair(KEY_GTC_TRACE_ROUTE_KEY, format + "_" + (parseInt + 1), "gtc_trace_route", true);
                } else {
                    mTraceRouteKV.putStringPair(KEY_GTC_TRACE_ROUTE_KEY, format + "_1", "gtc_trace_route", true);
                }
            }
            // The counter has already been advanced at this point, so a run dropped by the
            // worker's own check below still counts toward today's limit.
            TaskUtils.doRapidWork(new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59626, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Checked again on the worker thread because another trace may have started
                    // between scheduling and execution.
                    if (!TraceRoute.isCheckEnd()) {
                        Arc.writeLogWithType("hall", 2, "TRACE_ROUTE", "正在等待上一轮检测结束...", "", "", "");
                        return;
                    }
                    // The callback is set on the shared singleton before the trace starts,
                    // replacing any callback set by an earlier call. Each handler calls its super
                    // method and then writes a log entry.
                    TraceRoute.INSTANCE.setCallback(new TraceRouteCallback2() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(TraceRouteResult traceRouteResult) {
                            if (PatchProxy.proxy(new Object[]{traceRouteResult}, this, changeQuickRedirect, false, 59627, new Class[]{TraceRouteResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onSuccess(traceRouteResult);
                            Arc.writeLogWithType("hall", 2, "TRACE_ROUTE", "traceroute finish", "", "", "");
                        }

                        @Override
                        public void onUpdate(String str2) {
                            if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 59628, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onUpdate(str2);
                            Arc.writeLogWithType("hall", 2, "TRACE_ROUTE", str2, "", "", "");
                        }

                        @Override
                        public void onFailed(int i, String str2) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), str2}, this, changeQuickRedirect, false, 59629, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onFailed(i, str2);
                            Arc.writeLogWithType("hall", 2, "TRACE_ROUTE", "traceroute failed.code: " + i + " , reason: " + str2, "", "", "");
                        }
                    });
                    TraceRoute.INSTANCE.traceRoute(str, true);
                }
            });
        } catch (Exception e) {
            Arc.writeLogWithType("hall", 2, "TRACE_ROUTE", "traceroute exception: " + e.getMessage(), "", "", "");
        }
    }
}
