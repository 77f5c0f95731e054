package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.statistics.StatisticsBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static front for the nlog statistics of the live room. An event is a NamedValue: its value is
 * the event id that is reported, its name only a readable label, and its scope (optional) names a
 * parameter group. Every group keeps common key/value parameters (courseID, lessonID...) that are
 * appended to each event of that scope; the session parameters stored with put/record are appended
 * to every event until clear() is called. The many method names are aliases used by the callers;
 * they all report the same way.
 */
public class StatLogger {
    private static final String TAG = "StatLogger";

    /** Group of the room-wide common parameters. */
    public static final String GROUP_DEFAULT = "default";
    /** Group of the sign-in page parameters. */
    public static final String GROUP_SIGN = "sign";

    public static final String DEFAULT_GROUP = GROUP_DEFAULT;
    public static final String DEFAULT_CATEGORY = GROUP_DEFAULT;
    public static final String PRODUCT_LINE = "productLine";
    public static String defaultGroup = GROUP_DEFAULT;
    public static String defaultScope = GROUP_DEFAULT;
    public static String pageGroup = GROUP_SIGN;
    /** Group handed to the LiveStatEvents three-argument events; read when they are created. */
    public static String instance = GROUP_DEFAULT;

    private static final Map<String, Map<String, String>> GROUP_PARAMS = new ConcurrentHashMap<>();
    private static final Map<String, String> SESSION_PARAMS = Collections.synchronizedMap(new LinkedHashMap<>());

    // ---------------------------------------------------------------- group parameters

    /** Sets (or replaces) one common parameter of a group. */
    public static void setParams(String group, String key, String value) {
        if (group == null || TextUtils.isEmpty(key)) {
            return;
        }
        Map<String, String> params = GROUP_PARAMS.get(group);
        if (params == null) {
            params = Collections.synchronizedMap(new LinkedHashMap<>());
            Map<String, String> old = ((ConcurrentHashMap<String, Map<String, String>>) GROUP_PARAMS).putIfAbsent(group, params);
            if (old != null) {
                params = old;
            }
        }
        params.put(key, value == null ? "" : value);
    }

    public static void setParam(String group, String key, String value) {
        setParams(group, key, value);
    }

    public static void addParam(String group, String key, String value) {
        setParams(group, key, value);
    }

    public static void putParam(String group, String key, String value) {
        setParams(group, key, value);
    }

    /** Drops every common parameter of the group. */
    public static void reset(String group) {
        if (group != null) {
            GROUP_PARAMS.remove(group);
        }
    }

    public static void clear(String group) {
        reset(group);
    }

    /** The page that owns the group is gone: its parameters are dropped. */
    public static void endPage(String group) {
        reset(group);
    }

    // ---------------------------------------------------------------- session parameters

    /** Stores a parameter appended to every event until clear(). */
    public static void put(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            SESSION_PARAMS.put(key, value == null ? "" : value);
        }
    }

    public static void record(String key, String value) {
        put(key, value);
    }

    /** The enter-classroom flow starts again: what the previous session stored is dropped. */
    public static void onStepStart() {
        clear();
    }

    /** Ends the session: drops the session parameters and those of every group. */
    public static void clear() {
        SESSION_PARAMS.clear();
        GROUP_PARAMS.clear();
    }

    // ---------------------------------------------------------------- events

    public static void log(NamedValue event, String... params) {
        send(event, params);
    }

    public static void logEvent(NamedValue event, String... params) {
        send(event, params);
    }

    public static void logEventWithParams(NamedValue event, String... params) {
        send(event, params);
    }

    public static void report(NamedValue event, String... params) {
        send(event, params);
    }

    /** withLog: the event is also written to the Android log. */
    public static void report(NamedValue event, boolean withLog, String... params) {
        if (withLog && event != null) {
            Log.i(TAG, event.value + " " + event.name + " " + TextUtils.join(",", params == null ? new String[0] : params));
        }
        send(event, params);
    }

    public static void reportEvent(NamedValue event, String... params) {
        send(event, params);
    }

    public static void sendStat(NamedValue event, String... params) {
        send(event, params);
    }

    public static void sendEvent(NamedValue event, String... params) {
        send(event, params);
    }

    public static void onEvent(NamedValue event, String... params) {
        send(event, params);
    }

    public static void stat(NamedValue event, String... params) {
        send(event, params);
    }

    public static void logStat(NamedValue event, String... params) {
        send(event, params);
    }

    public static void main(NamedValue event, String... params) {
        send(event, params);
    }

    public static void track(NamedValue event, String... params) {
        send(event, params);
    }

    public static void trackEvent(NamedValue event, String... params) {
        send(event, params);
    }

    /**
     * Reports event.value with the caller's pairs, then the common parameters of the event's
     * scope and the session parameters (keys the caller already gave are not repeated).
     */
    public static void send(NamedValue event, String... params) {
        if (event == null || TextUtils.isEmpty(event.value)) {
            return;
        }
        List<String> all = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                String p = params[i];
                all.add(p == null ? "" : p);
                if (i % 2 == 0) {
                    keys.add(p);
                }
            }
            if (params.length % 2 != 0) {
                all.add("");
            }
        }
        if (event.scope != null) {
            Map<String, String> groupParams = GROUP_PARAMS.get(event.scope);
            if (groupParams != null) {
                appendMissing(all, keys, groupParams);
            }
        }
        appendMissing(all, keys, SESSION_PARAMS);
        try {
            StatisticsBase.onNlogStatEvent(event.value, all.toArray(new String[0]));
        } catch (Throwable t) {
            Log.w(TAG, "send " + event.value + " failed", t);
        }
    }

    private static void appendMissing(List<String> all, List<String> keys, Map<String, String> extra) {
        synchronized (extra) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                if (!keys.contains(e.getKey())) {
                    keys.add(e.getKey());
                    all.add(e.getKey());
                    all.add(e.getValue());
                }
            }
        }
    }
}
