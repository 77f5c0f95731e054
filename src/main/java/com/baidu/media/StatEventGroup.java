package com.baidu.media;

/**
 * Second static front for the nlog statistics, used by the room, hybrid and AI modules. It shares
 * the parameter groups of StatLogger: an event whose scope is DEFAULT gets the parameters stored
 * with putCommonParam(DEFAULT, ...) (or StatLogger.setParams) appended, and everything is reported
 * through StatLogger.send. The method names are aliases kept for the callers.
 */
public class StatEventGroup {
    /** Common group of the room; the same group as StatLogger.GROUP_DEFAULT. */
    public static final String DEFAULT = StatLogger.GROUP_DEFAULT;
    public static final String DEFAULT_GROUP = DEFAULT;
    public static String commonGroup = DEFAULT;
    public static String scope = DEFAULT;
    /** Group of the asset (cocos resource) checks. */
    public static final String ASSET_GROUP = "asset";

    /** Sets one common parameter of a group; appended to every later event of that scope. */
    public static void putCommonParam(String group, String key, String value) {
        StatLogger.setParams(group, key, value);
    }

    /** withLog: the event is also written to the Android log. */
    public static void logEvent(NamedValue event, boolean withLog, String... params) {
        StatLogger.report(event, withLog, params);
    }

    /** withLog: the event is also written to the Android log. */
    public static void stat(NamedValue event, boolean withLog, String... params) {
        StatLogger.report(event, withLog, params);
    }

    public static void report(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void reportEvent(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void send(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void sendEvent(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void sendStatEvent(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void log(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void logEvent(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void onEvent(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void stat(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void statEvent(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void record(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void post(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }

    public static void trackEvent(NamedValue event, String... params) {
        StatLogger.send(event, params);
    }
}
