package com.syronix.iot.http.bean

import androidx.annotation.Keep

@Keep
data class MonitorParams(
    var disable:Boolean = true,
    //http rtt 网络较差阈值
    var httpRTT:Double = 1200.0,
    //http传输时延 网络较差阈值
    var transportRTT:Double = 520.0,
    // 请求成功率 网络较差阈值
    var successRate:Double = 0.9,
    //网络太差阈值
    var successRateSpeed:Double = 0.2,
    // 上报数据时效
    var expireTime:Int = 120000,
    // 衰减系数
    var decayFactor:Double = 0.6,
    //  多长时间重算一次rtt
    val decayPeriod:Long = 40,
    //  延时阈值
    var timeThreshold:Long = 10000,
    //  采样数增加阈值
    var sampleCountAddThreshold:Int = 7,
    //  采样率
    var sampleRate:Float = 0.01f,
    //  窗口时间是否需要根据请求时长调整
    val needChangeWindow:Boolean = true,
    //  网络较差时采样率
    var poorNetworkSampleRate:Float = 0.5f,

    var lastMinuteRequestCount: Int = 5,
)
