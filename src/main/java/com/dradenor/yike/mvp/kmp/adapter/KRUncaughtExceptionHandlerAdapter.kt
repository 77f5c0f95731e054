package com.dradenor.yike.mvp.kmp.adapter

import android.util.Log
import com.tencent.kuikly.core.render.android.adapter.IKRUncaughtExceptionHandlerAdapter

/**
 * 未捕获异常处理适配器
 * 捕获 Kuikly 渲染过程中的异常
 */
object KRUncaughtExceptionHandlerAdapter : IKRUncaughtExceptionHandlerAdapter {
    
    private const val TAG = "KRExceptionHandler"
    
    /**
     * The throwable is logged with its stack trace; it is not rethrown, so it ends
     * here.
     */
    override fun uncaughtException(throwable: Throwable) {
        // 记录错误日志
        Log.e(TAG, "KR error:", throwable)
    }
}
