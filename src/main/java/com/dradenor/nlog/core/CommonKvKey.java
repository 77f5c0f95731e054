/*
 * Holds string constants used as field names in the key-value data of log events, plus one default
 * value and a few fixed event names; there is no behaviour, only constant fields. The same idea
 * can map to different strings here and in CommonQueryKey, e.g. channel is "channel" here but "c"
 * there, so use the class that matches the part of the payload being built.
 */
package com.dradenor.nlog.core;

/**
 * nlg kv使用的key值
 */
public class CommonKvKey {
    /**
     * 用户Id
     */
    public final static String KEY_USER_ID = "paid";

    /**
     * 页面uuid
     */
    public final static String KEY_PAGE_UUID = "pageUUID";

    /**
     * Unlike the KEY_ fields, this constant holds a value, the string "-1", rather than a key
     * name.
     */
    public final static String VALUE_USER_ID_DEF = "-1";

    /**
     * 消息序号
     */
    public final static String KEY_SEQ = "seq";

    /**
     * 事件类型(如:曝光)
     */
    public final static String KEY_EVENT_TYPE = "act";

    /**
     * 网络类型
     */
    public final static String KEY_NETWORK = "l";

    /**
     * 发生事件的进程名
     */
    public final static String KEY_PROCESS_NAME = "l_proc";

    /**
     * 发生事件的进程id
     */
    public final static String KEY_PROCESS_ID = "l_pid";

    /**
     * 发生事件的代码行数
     */
    public final static String KEY_LINE_NUMBER = "l_seq";

    /**
     * 上传事件的时间
     */
    public final static String KEY_TIME = "t";

    /**
     * 上传事件的时间戳
     */
    public final static String KEY_TIME_STAMP = "ts";

    public final static String KEY_SID = "sid";

    public final static String KEY_APPBIT = "appBit";

    /**
     * 渠道号
     */
    public final static String KEY_CHANNEL = "channel";

    public final static String KEY_HIT_TYPE = "ht";

    /**
     * <p>
     * 事件名称
     * </p>
     */
    public final static String KEY_EVENT_NAME = "name";

    /** 启动app相关的事件名称 */
    public final static String KEY_EVENT_NAME_FIRST_STARTAPP = "$USER_FIRST_STARTAPP_IDFA$";
    /**
     * These event names are values stored under KEY_EVENT_NAME, not keys themselves.
     */
    public final static String KEY_EVENT_NAME_SECOND_STARTAPP = "$SECOND_STARTAPP$";
    public final static String KEY_EVENT_NAME_LAUNCH_FIRST = "$LAUNCH_FIRST$";
    /**
     * Unlike the names around it, this one is a plain lower-case string without surrounding dollar
     * signs.
     */
    public final static String KEY_EVENT_NAME_APP_DURATION = "app_time_duration";
    public final static String KEY_EVENT_NAME_DEEPLINK_STARTAPP = "$DEEPLINK_STARTAPP$";
    /**
     * 配置版本
     */
    public final static String KEY_CONFIG_VERSION = "conVersion";
    /**
     * android端唯一ID
     */
    public final static String KEY_ANDROID_ID = "nlogAid";

    /**
     * 路由版本
     */
    public final static String KEY_ROUTER_VERSION = "routerVersion";
}
