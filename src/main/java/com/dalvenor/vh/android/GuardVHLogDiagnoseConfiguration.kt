package com.dalvenor.vh.android

/**
 * 诊断与观测配置，各项为空时不设置。
 */
data class GuardVHLogDiagnoseConfiguration(
    val coreDebugObservation: Boolean? = null,
    val audioTrace: Boolean? = null,
    val transportVerbose: Boolean? = null,
    val enablePerformanceCollection: Boolean? = null,
    val enablePerformanceReport: Boolean? = null,
)
