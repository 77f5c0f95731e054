/*
 * Routes entry into an AI class: init resets the lock status, and invokeService throttles repeat
 * taps, requires a logged-in user, clears local mix and cached data, then begins the enter-room
 * steps. The throttle timestamp is kept per instance.
 */
package com.dradenor.course_ai.service

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.media.AiStepLog
import com.baidu.media.AppContext2
import com.baidu.media.OfflineMixLocalStore
import com.baidu.media.ToastUtils
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheClearUtil
import com.syronix.airclass.services.ai.IAiRoomRouterService
import com.dradenor.course_ai.player.AILockManager
import com.dradenor.course_ai.utils.LiveAiRoomRouterJumpHelper

/**
 * AI课开课逻辑 对外提供路由服务
 */
@Route(path = LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER)
class LiveAiRoomServiceImpl : IAiRoomRouterService {

    override fun init(context: Context?) {
        // Lock status is reset when the service is initialised, before any entry request.
        AILockManager.resetLockStatus()
    }

    private var lastInvokeTime: Long = 0L

    private fun doubleClick(): Boolean {
        // Taps less than 2000 ms apart are blocked, e.g. a tap at 1500 ms after the last accepted
        // one shows a toast and returns true; the timestamp is only updated on accepted taps.
        if (System.currentTimeMillis() - lastInvokeTime < 2000) {
            AiStepLog.log("2s内重复点击,拦截本次点击")
            ToastUtils.showShortToast("请勿重复点击")
            return true
        }
        lastInvokeTime = System.currentTimeMillis()
        return false
    }

    override fun invokeService(activity: Activity, uri: Uri) {
        if (doubleClick()) return
        if (!AppContext2.getInstance().isLogin) {
            ToastUtils.showShortToast("请先登录您的账号")
            return
        }
        // Old local and cached data are cleared before entering, so each entry starts without
        // earlier lesson data.
        OfflineMixLocalStore.getLazyInstance().clearMixLocal()
        BaseCacheClearUtil.clearBeforeData()
        LiveAiRoomRouterJumpHelper.beginEnterAiRoomStep(activity, uri)
    }
}
