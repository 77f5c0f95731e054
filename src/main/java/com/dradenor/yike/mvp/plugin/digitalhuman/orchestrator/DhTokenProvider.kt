package com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator

/**
 * Results come only through the callbacks. DhTokenLoader delivers them after a network response.
 */
interface DhTokenProvider {
    /** 成功回调 connect_params JSON 字符串，失败回调 onFailure */
    fun load(onSuccess: (connectParams: String) -> Unit, onFailure: () -> Unit)
}
