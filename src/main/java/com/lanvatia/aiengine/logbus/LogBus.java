/*
 * Holds the process-wide switch and shared settings for batched log reporting, reached through
 * getInstance(). setEnable(true, ...) must run before events are accepted: it lazily builds one
 * LogBusEventManager and starts its worker, and postEvent forwards events to it only while the
 * flag is on. The source, version and OS version set here are read later by LogBusGroup when
 * groups and events are created.
 */
package com.lanvatia.aiengine.logbus;

/** 内部日志上报工具类
 * @hide
 */
public final class LogBus {

    /** 配置项: 上报日志的服务器地址 */
    public static String logBusServer = "https://log.cloud.example/bus?ver=2";

    private volatile boolean logBusEnable = false;
    private final Object enableLock = new Object();
    private volatile LogBusEventManager logBusEventManager = null;

    private long wrapVersion;
    private int source;
    private String osVersion;

    private LogBus() {
        this.osVersion = "";
    }

    /** 配置项: 日志是否启用 */
    public void setEnable(boolean isEnable, Object theContext) {
        // Double-checked creation: the volatile field lets the outer check skip locking once the
        // manager exists, and the inner check keeps two concurrent enable calls from creating two
        // managers. Disabling only clears the flag; an existing manager and its thread stay in
        // place.
        if (isEnable && logBusEventManager == null) {
            synchronized (LogBusEventManager.class) {
                if (logBusEventManager == null) {
                    logBusEventManager = new LogBusEventManager(theContext);
                    logBusEventManager.run();
                }
            }
        }
        synchronized (enableLock) {
            logBusEnable = isEnable;
        }
    }

    /** 配置项: 设置日志来源 */
    public void setSource(int source) {
        this.source = source;
    }

    /** 配置项: 设置版本号 */
    public void setWrapVersion(long wrapVersion) {
        this.wrapVersion = wrapVersion;
    }

    /** 配置项: 设置OS版本信息 */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /** 获取日志来源 */
    public int getSource() {
        return source;
    }

    /** 获取版本号 */
    public long getWrapVersion() {
        return wrapVersion;
    }

    /** 获取OS版本信息 */
    public String getOsVersion() {
        return osVersion;
    }

    /** 日志上报素材事件 */
    public void postEvent(LogBusContext context, int est, String reason) {
        synchronized (enableLock) {
            if (logBusEnable) {
                logBusEventManager.addEvent(context, est, reason);
            }
        }
    }

    /** 刷新上报 */
    public void flush() {
        if (logBusEnable) logBusEventManager.flushEvents();
    }

    public static class LogBusClassInstance {
        private static final LogBus instance = new LogBus();
        private LogBusClassInstance() {}
    }

    /** 获取单例对象 */
    public static LogBus getInstance() { return LogBusClassInstance.instance; }

}
