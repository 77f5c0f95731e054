package com.dradenor.yike.mvp.people

/**
 * 腾讯数字人
 */
data class TxSdkConfig(
    val appId: String,
    val secretKey: String,
)
