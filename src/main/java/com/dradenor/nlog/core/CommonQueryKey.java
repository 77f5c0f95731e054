/*
 * Holds the parameter names used in the query part of log requests, covering product, channel,
 * device, system, app, screen and report-time fields; there is no behaviour, only constant fields.
 * Several keys name different device identifiers ("i", "adid", "did", "aid"), so pick the constant
 * by its own key rather than by the similar comments. The channel key here is "c", not the
 * "channel" used in CommonKvKey.
 */
package com.dradenor.nlog.core;

/**
 * nlg query中使用的key值
 */
public class CommonQueryKey {
    // 产品ID
    public final static String KEY_ZYB_PRODUCT_ID = "zpID";

    /**
     * sdk的类型
     */
    public final static String KEY_SDK_TYPE = "sdkType";

    /**
     * 渠道号
     */
    public final static String KEY_CHANNEL = "c";

    /**
     * 运营商
     */
    public final static String KEY_SIM_OPERATOR = "op";

    /**
     * 平台
     */
    public final static String KEY_PLATFORM = "plat";

    /**
     * 品牌型号
     */
    public final static String KEY_MODEL = "mc";

    /**
     * 系统
     */
    public final static String KEY_SYS = "fr";

    /**
     * Unlike the short or camel-case names around it, this key is written with an underscore, and
     * the string must stay exactly as it is.
     */
    public final static String KEY_APP_PN = "app_pn";

    /**
     * app的版本号
     */
    public final static String KEY_APP_VERSION = "av";

    /**
     * 终端系统版本
     */
    public final static String KEY_SYS_VERSION = "sv";

    /**
     * sdk版本
     */
    public final static String KEY_SDK_VER = "sdkVersion";

    /**
     * 分辨率
     */
    public final static String KEY_SCREEN_RESOLUTION_RATIO = "s";

    /**
     * 英寸大小
     */
    public final static String KEY_SCREEN_INCH = "sz";

    /**
     * 终端唯一标识字段
     */
    public final static String KEY_CUID = "i";

    /**
     * 旧的appid
     */
    public final static String KEY_OLD_APPID = "appid";
    /**
     * android_id
     */
    public final static String KEY_ADID = "adid";
    /**
     * device_id
     */
    public final static String KEY_DID = "did";
    /**
     * 旧的android_id
     */
    public final static String KEY_OLD_AID = "aid";

    /**
     * 上报时间
     */
    public final static String KEY_REPORT_TIME = "reportTime";

}
