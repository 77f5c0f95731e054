/*
 * Shared constants for the ad SDK: the log tag, the ad type codes, the event names used for ping
 * handling and the literal placeholder tokens that appear in ping URLs. Nothing here is computed;
 * it holds plain compile-time values only.
 */
package com.dradenor.imp.home;

/**
 * 常量相关数据。
 */

public class ZybAdConstant {

    /** 公用的tag */
    public static final String TAG = "zyb_imp_sdk";

    /** 普通广告类型 */
    public static final int AD_TYPE_NORMAL = 1;

    /** 开屏广告类型 */
    public static final int AD_TYPE_SPLASH = 2;

    /** 请求到ping处理的 ，展现 */
    public static final String ADX_ITEM_SHOW = "ADX_ITEM_SHOW";

    /** 请求到ping处理的 ，展现回传 */
    public static final String ADX_ITEM_SHOW_BACK = "ADX_ITEM_SHOW_BACK";

    /** 请求到ping处理的 ，点击 */
    public static final String ADX_ITEM_CLICK = "ADX_ITEM_CLICK";

    /** 请求到ping处理的 ，点击回传 */
    public static final String ADX_ITEM_CLICK_BACK = "ADX_ITEM_CLICK_BACK";

    /** 请求到ping处理的 ，请求成功 */
    public static final String ADX_LOAD_SUCCESS = "ADX_LOAD_SUCCESS";

    /** 请求到ping处理的 ，请求成功的回传 */
    public static final String ADX_LOAD_SUCCESS_BACK = "ADX_LOAD_SUCCESS_BACK";



    /**
     * ping参数占位符
     */
    public static final String PING_DEFINE_EVENT_TYPE = "__EVENT_TYPE__";// 定义事件类型

    public static final String PING_DEFINE_POST_TIME = "__POST_TIME__";// 定义用户动作发生时毫秒时间戳

    public static final String PING_DEFINE_CLKEVTID = "__CLKEVTID__";

    public static final String PING_DEFINE_IP = "__IP__";

    public static final String PING_DEFINE_SPLASH_TRANSITION_RIMPAREA = "__RIMPAREA__";

    public static final String PING_DEFINE_SPLASH_TRANSITION_CLKAREA = "__CLKAREA__";
    // 点击区域

    public static final int FROM_ADX_ITEM = 8;
}
