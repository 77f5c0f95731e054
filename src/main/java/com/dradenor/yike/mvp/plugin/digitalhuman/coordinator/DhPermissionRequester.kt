package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

/**
 * DH 麦克风权限请求接口。
 */
interface DhPermissionRequester {

    /**
     * 调起麦克风权限申请。
     *
     * 异步回调：
     *   true  -> 已授权，可以继续
     *   false -> 未授权
     */
    fun requestMic(callback: (granted: Boolean) -> Unit)
}
