package com.baidu.media;

/**
 * 直播相关埋点
 */
public class LiveTrackingEvents {
    /**
     * 收到切流长连接
     */
    public static LogEvent longConnectEvent = new LogEvent("收到切流长连接", "YK_N157_84_1");
    /**
     * 收到切流长连接切换成功日志
     */
    public static LogEvent longConnectSwitchEvent = new LogEvent("收到切流长连接切换成功", "YK_N157_84_7");
    /**
     * 融合直播间时长新打点
     */
    public static LogEvent durationPointEvent = new LogEvent("融合直播间时长新打点", "C9D_377");
}
