/*
 * Tracks cancellation of one network call: setCall binds it weakly, and cancel sets the volatile
 * flag and then cancels the bound call if it is still alive.
 */
package com.baidu.media

import com.dradenor.net.v2.Call
import java.io.InputStream
import java.lang.ref.WeakReference

/**
 * 网络请求状态
 *
 * 以弱引用持有底层网络请求，支持取消正在执行的请求
 */
class StreamState : Readiness {
    // 取消标识
    @Volatile var isCanceled: Boolean = false
        private set

    // 以弱引用持有底层网络请求
    private var callRef: WeakReference<Call<InputStream>>? = null

    /** 绑定底层网络请求，供取消时使用 */
    fun setCall(realCall: Call<InputStream>) {
        this.callRef = WeakReference(realCall)
    }

    /** 标记为已取消并取消当前请求 */
    fun cancel() {
        isCanceled = true
        callRef?.get()?.cancel()
    }

    /**
     * 状态就绪评估接口
     *
     * @return 未绑定请求或请求已被回收时返回 true
     */
    override fun isReady(): Boolean {
        // A call that was cancelled but is still referenced still reports not ready.
        return callRef?.get() == null
    }
}
