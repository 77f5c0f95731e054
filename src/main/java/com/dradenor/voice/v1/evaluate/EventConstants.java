package com.dradenor.voice.v1.evaluate;

/**
 * Des: 用于存放语音的event事件埋点常量
 */

public class EventConstants {

    //评测环节打点ER API
    /*评测API调用次数*/
    public static final String ER3_001 = "ER3_001";
    /*评测API请求失败次数*/
    public static final String ER3_002 = "ER3_002";
    /*评测API请求成功次数（服务端返回分数）*/
    public static final String ER3_003 = "ER3_003";
    /*端到端出分耗时，即从主动请求评测到打分结果展示耗时*/
    public static final String ER3_004 = "ER3_004";
    /*服务端出分耗时，即从服务端接收到flagEnd标识到返回结果耗时*/
    public static final String ER3_005 = "ER3_005";
    /*服务端听全词耗时，从服务端接收到第一个分片到服务端接收到flagEnd标识耗时*/
    public static final String ER3_006 = "ER3_006";
    /*端到端听全词耗时，即从主动请求评测，到服务端接收到flagEnd标识耗时*/
    public static final String ER3_007 = "ER3_007";
    /*识别API调用次数*/
    public static final String ER3_008 = "ER3_008";
    /*识别API请求失败次数*/
    public static final String ER3_009 = "ER3_009";
    /*识别API请求成功次数(服务端返回识别结果)*/
    public static final String ER3_010 = "ER3_010";


    //经典题型播放音频击次数统计
    /*小题内单独调用说音频击次数1*/
    public static final String JC_N45_0_1 = "JC_N45_0_1";
    /*小题内调用说家提示按钮次数1*/
    public static final String JC_N45_1_1 = "JC_N45_1_1";
    /*小题内调用说家解析按击次数1*/
    public static final String JC_N45_2_1 = "JC_N45_2_1";
    /*小题内重听音频按钮击次数1*/
    public static final String JC_N45_3_1 = "JC_N45_3_1";
    /*小题外圈单独调用说音频击次数1*/
    public static final String JC_N45_4_1 = "JC_N45_4_1";
    /*小题外圈调用说家解析按击次数1*/
    public static final String JC_N45_5_1 = "JC_N45_5_1";

    //经典题型统计
    /*评测或识别总耗时*/
    public static final String VOICE_EVA_REC_TOTAL_TIME = "VoiceEvalOrRecTotalTime";
    /*正确上报数与请求成功上报数*/
    public static final String VOICE_EVALUATE_SUS_RATIO = "VoiceEvaluateSusRatio";
    /*语音识别正确上报数与请求成功上报数*/
    public static final String VOICE_RECOGNIZE_SUS_RATIO = "VoiceRecognizeSusRatio";
    /*模型下载成功率*/
    public static final String VOICE_MODEL_DOWNLOAD_SUS_RATIO = "VoiceEvaluateModelDownload";
    /*配置下载成功率*/
    public static final String VOICE_CONFIG_DOWNLOAD_SUS_RATIO = "VoiceConfigDownload";
    /*语音状态异常上报数*/
    public static final String VOICE_UNKNOWN_OPERATION = "VoiceUnknownOperation";

}
