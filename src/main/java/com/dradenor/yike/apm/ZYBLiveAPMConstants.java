/*
 * Holds string constants for APM reporting: the names of the stored performance and signaling
 * queues, the batch upload endpoint for each log type, and the keys and type codes used to build a
 * signaling record. It has no behavior.
 */
package com.dradenor.yike.apm;

/**
 * APM上报常量配置
 */
public class ZYBLiveAPMConstants {

    public static final String APM_SUPPROTPROCESS_NS = "APMSupportProcessList";
    //存储的上报存储上报队列
    public static final String APM_STORED_PERFORMANCE_QUEUE = "APMStoredPerformanceQueue";
    //存储信令存储上报队列
    public static final String APM_STORED_SIGNALING_QUEUE = "APMStoredSignalingQueue";

    //信令
    public static final String APM_SIGNALING_URL = "https://apm-log.example/api/frontend/log/batch?logType=zbk_sign&authKey=AUTH_KEY_PLACEHOLDER";

    //性能
    public static final String APM_PERFORMANCE_URL = "https://apm-log.example/api/frontend/log/batch?logType=zbk_pf&authKey=AUTH_KEY_PLACEHOLDER";


    /**
     * 信令请求
     */
    public static final String SIGNAL_NO_SCROLLPAGE = "34000"; //翻页
    /**
     * Field names written into each signaling record.
     */
    public static final String SIGNAL_TIME_KEY = "sigTime"; //时间
    public static final String SIGNAL_NO_KEY = "sigNo"; //编号
    public static final String SIGNAL_TRACEID_KEY = "traceID"; //traceID
    public static final String SIGNAL_SMT_KEY = "smt";
    public static final String SIGNAL_PL_KEY = "pl";

    /**
     * Signal type codes are kept as strings, not numbers. The page-turn type sits beside
     * SIGNAL_NO_SCROLLPAGE, the page-turn signal number.
     */
    public static final String SIGNAL_TYPE_DEFAULT = "3";
    public static final String SIGNAL_TYPE_OTHER = "1";
    public static final String SIGNAL_TYPE_SCROLLPAGE = "2"; //翻页


}
