/*
 * Holds logging vocabulary for live sessions: LiveLogKey names events and their nodes, LogParams
 * builds a parameter map through chained calls, and setTimes records three time values into one
 * shared static Timestamps instance. Most methods first pass their arguments to PatchProxy with
 * the static changeQuickRedirect; when the returned result is marked supported, that result
 * replaces the normal body. State here is static, so every caller shares the same timestamps and
 * alias map.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class LiveLogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Timestamps times = new Timestamps();
    /**
     * Maps two package names to short alias strings; the capacity of 2 matches the two entries
     * added in the static block.
     */
    private static Map<String, String> packageAliases = new HashMap<>(2);

    static {
        packageAliases.put("com.syronix.airclass", "airclass");
        packageAliases.put("com.baidu.homework", "homework");
    }

    public static class Timestamps {
        public static ChangeQuickRedirect changeQuickRedirect;
        private long cost;
        private long end;
        private long start;

        private Timestamps() {
        }
    }

    @Deprecated
    public static void report(LiveLogKey eventName, LiveLogKey nodeName, Map<String, Object> map) {
    }

    public static void setTimes(long j, long j2, long j3) {
        // When the patch hook handles the call, the stored times stay unchanged.
        if (PatchProxy.proxy(new Object[]{new Long(j), new Long(j2), new Long(j3)}, null, changeQuickRedirect, true, 14150, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments map in the order start, cost, end, so the middle value is the cost and not the
        // end; each call overwrites all three fields of the single shared instance.
        times.start = j;
        times.cost = j2;
        times.end = j3;
    }

    /**
     * EVENT_ constants name a top-level event and NODE_ constants name a node within one, with the
     * event encoded before the double underscore in the constant name; each carries a short wire
     * name and a human-readable description. Wire names are not unique: status is used by both the
     * lessonInfo and user nodes, so the name alone does not identify a constant.
     */
    public enum LiveLogKey {
        EVENT_live_device("live_device", "设备信息"),
        NODE_live_device__basic("basic", "设备基础信息"),
        NODE_live_device__statusCamera("statusCamera", "直播间设备摄像头状态"),
        NODE_live_device__statusMic("statusMic", "直播间设备麦克风状态"),
        NODE_live_device__statusFastMode("statusFastMode", "直播间设备极速模式是否开启"),
        NODE_live_device__statusWebgl("statusWebgl", "直播间设备是否支持webgl"),
        NODE_live_device__statusAi("statusAi", "直播间设备是否支持ai"),
        NODE_live_device__statusRecommend("statusRecommend", "直播间设备 是否推荐设备"),
        NODE_live_device__statusX5("statusX5", "直播间设备 是否开启x5"),
        NODE_live_device__decorView("decorView", "直播间尺寸｜屏幕尺寸"),
        EVENT_live_lessonInfo("live_lessonInfo", "章节信息"),
        NODE_live_lessonInfo__lessonInfo("lessonInfo", "章节信息"),
        NODE_live_lessonInfo__status("status", "章节状态变动"),
        EVENT_live_courseWare("live_courseWare", "课件"),
        NODE_live_courseWare__download("download", "下载状态描述"),
        NODE_live_courseWare__unzip("unzip", "解压状态描述"),
        NODE_live_courseWare__load("load", "加载状态描述"),
        EVENT_live_api("live_api", "接口"),
        NODE_live_api__api("api", "接口"),
        EVENT_live_stream("live_stream", "音视频"),
        NODE_live_stream__init("init", "初始化"),
        NODE_live_stream__pull("pull", "拉流"),
        NODE_live_stream__push("push", "推流"),
        NODE_live_stream__videoReport("videoReport", "视频监控"),
        NODE_live_stream__audioReport("audioReport", "音频监控"),
        EVENT_live_lcs("live_lcs", "长链接"),
        NODE_live_lcs__lcs("lcs", "长链接"),
        EVENT_live_chat("live_chat", "聊天状态｜动作"),
        NODE_live_chat__chat("chat", "聊天状态｜动作"),
        EVENT_live_user("live_user", "直播中用户状态信息"),
        NODE_live_user__status("status", "用户状态"),
        NODE_live_user__behaviour("behaviour", "行为监控"),
        EVENT_live_web("live_web", "直播中web展示相关"),
        NODE_live_web__h5plugin("h5plugin", "H5插件展示"),
        EVENT_live_signal("live_signal", "信令模块"),
        NODE_live_signal__interact_dispatch("interact_signals_dispatch", "部分信令监控(互动等)[转发]"),
        @Deprecated
        NODE_live_signal__multiConsume("multiConsume", "信令多次消费"),
        NODE_live_signal__multiDelay("multiDelay", "信令多次延迟"),
        EVENT_live_memory("live_memory", "内存"),
        NODE_live_memory__onTrimMemory("onTrimMemory", "直播间低内存提示");

        public static ChangeQuickRedirect changeQuickRedirect;
        private String desc;
        private String name;

        private LiveLogKey(String str, String str2) {
            this.name = str;
            this.desc = str2;
        }
    }

    public static class LogParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A HashMap, so putting an existing key replaces its value, and null keys and values are
         * accepted.
         */
        private Map<String, Object> params = new HashMap<>(2);

        /**
         * Returns the patched result if the hook supplies one, otherwise a fresh instance with an
         * empty map.
         */
        public static LogParams create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14153, new Class[0], LogParams.class);
            if (result.isSupported) {
                return (LogParams) result.result;
            }
            return new LogParams();
        }

        /**
         * Returns this so calls chain; for example create().code(3).duration(120L) leaves the map
         * holding code 3 and duration 120, and a later code call replaces the first value.
         */
        public LogParams put(String str, Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str, obj}, this, changeQuickRedirect, false, 14159, new Class[]{String.class, Object.class}, LogParams.class);
            if (result.isSupported) {
                return (LogParams) result.result;
            }
            Map<String, Object> map = this.params;
            if (map == null) {
                return this;
            }
            map.put(str, obj);
            return this;
        }

        /**
         * Returns the live map itself, so changes made by the caller show up alongside later
         * chained calls and the reverse.
         */
        public Map<String, Object> getParams() {
            return this.params;
        }

        /**
         * code, duration, reason and value each store under a fixed key of the same name, boxing
         * primitive arguments.
         */
        public LogParams code(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14155, new Class[]{Integer.TYPE}, LogParams.class);
            if (result.isSupported) {
                return (LogParams) result.result;
            }
            return put("code", Integer.valueOf(i));
        }

        public LogParams duration(long j) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 14158, new Class[]{Long.TYPE}, LogParams.class);
            if (result.isSupported) {
                return (LogParams) result.result;
            }
            return put("duration", Long.valueOf(j));
        }

        public LogParams reason(String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 14157, new Class[]{String.class}, LogParams.class);
            if (result.isSupported) {
                return (LogParams) result.result;
            }
            return put("reason", str);
        }

        public LogParams value(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14154, new Class[]{Integer.TYPE}, LogParams.class);
            if (result.isSupported) {
                return (LogParams) result.result;
            }
            return put("value", Integer.valueOf(i));
        }
    }
}
