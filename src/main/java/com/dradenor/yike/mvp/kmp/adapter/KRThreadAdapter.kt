/*
 * Implements Kuikly's thread adapter by passing each sub-thread task straight to execOnSubThread.
 */
package com.dradenor.yike.mvp.kmp.adapter

import com.tencent.kuikly.core.render.android.adapter.IKRThreadAdapter

/**
 * Kuikly 线程适配器
 */
class KRThreadAdapter : IKRThreadAdapter {
    
    override fun executeOnSubThread(task: () -> Unit) {
        // 在子线程执行任务
        execOnSubThread(task)
    }
}
