/*
 * Exposes playback-loading and interaction-queue operations to the live page, each delegating to
 * another component. The loading calls look up IAIPlayService through ControllerProvider and do
 * nothing when no such manager is registered.
 */
package com.dradenor.course_ai.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.media.ControllerProvider
import com.syronix.airclass.services.ai.IAiDependService
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.signal.AiInteractManager

/**
 * 直播页面依赖的外部服务
 */
@Route(path = LiveAiRouter.LIVE_AI_DEPEND)
class LiveAiDependServiceImpl : IAiDependService {
    override fun init(context: Context?) {
        super.init(context)
    }

    /**
     * 播放视频播放器loading缓冲动画
     */
    fun showVideoLoading() {
        // The safe call means a missing play service silently skips the animation.
        val service = ControllerProvider.getInstance().getManager(IAIPlayService::class.java)
        service?.showVideoLoading(true)
    }


    /**
     * 隐藏视频播放器loading缓冲动画
     */
    fun removeVideoLoading() {
        val service = ControllerProvider.getInstance().getManager(IAIPlayService::class.java)
        service?.removeVideoLoading(true)
    }

    /**
     * 交互答题结束
     * interactId: 要关闭的交互题id
     */
    fun doNextInteract(interactId: Long) {
        // The closed interaction is recorded before the queue advances, so the next interaction is
        // picked after this one is cleared.
        AiInteractManager.interactClosed(interactId)

        //处理交互队列
        AiInteractManager.doNextInteract()
    }

}
