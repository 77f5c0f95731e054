/*
 * Adds debug buttons to a TestView for exercising AI interaction features by hand. Each button
 * looks up a service or manager from ControllerProvider and calls it directly. The buttons close
 * the running interaction, inject a fake score signal, play the credit milestone animations, or
 * raise the score shown on the controller bar. The only state kept between clicks is the top-level
 * counter socreTest.
 */
package com.dradenor.course_ai.test

import android.app.Activity
import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.media.ToastUtils
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher
import com.dradenor.course_ai.container.InteractCloseHelper
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl
import com.dradenor.course_ai.service.IRoomLoadingService
import com.dradenor.course_ai.service.interact.AICreditsAnimationComponentService
import com.dradenor.course_ai.signal.AiInteractManager
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.MediaMessage

/**
 * Running score for the "+3" button. It is never reset, so successive clicks show 4, 7, 10 and so
 * on.
 */
var socreTest: Int = 1
fun Activity?.actionExt(testView: TestView) {
    testView.addNewClickFunction("互动题测试功能") { view ->
        testView.addClickFunction("关闭互动题") { view ->
            val service =
                ControllerProvider.getInstance().getManager(
                    IRoomLoadingService::class.java
                ) as IRoomLoadingService
            // The non-null cast above throws when no IRoomLoadingService manager is registered.
            // The status update runs before the interaction is force-finished and the manager is
            // released.
            service.showStatus(1, 0)
            InteractCloseHelper.forceFinishInteract()
            AiInteractManager.release()
        }
        testView.addClickFunction("发送信令更新学分") { view ->
            val tmps =
                MediaMessage().apply {
                    // A hand-built message flagged as fake, carrying score 3, totalScore 14 and
                    // rankNo 6. It is converted by transfer2LcsModel and passed straight to the
                    // dispatcher's signalCallback.
                    isFake = true
                    sig_no = 31027
                    msg =
                        "{\"score\":3,\"totalScore\":14,\"rankNo\":6,\"comment\":\"\",\"vcType\":0}"
                }
            SignalMessageDispatcher.getInstance().signalCallback(
                SignalUtil.transfer2LcsModel(
                    tmps
                )
            )
        }
        testView.addClickFunction("10分") { view ->
            val service =
                ControllerProvider.getInstance().getService(
                    AICreditsAnimationComponentService::class.java
                )
            // A missing service only produces a toast in QA or debug builds. The ?. call below
            // then skips playback, so in other builds the click does nothing.
            if (service == null) {
                if (LiveCommonHelper.isQaOrDebug2()) {
                    ToastUtils.showShortToast("请检查aiAnimateCreditsMilestone组件是否正常")
                }
            }
            // The callback reports success and a message, which are shown only in QA or debug
            // builds. The 20 and 30 buttons repeat this pattern with their own methods and
            // arguments.
            service?.playCreditTen(15) { isSuccess: Boolean, msg: String? ->
                if (LiveCommonHelper.isQaOrDebug2()) {
                    ToastUtils.showShortToast((if (isSuccess) "结果：成功" else "结果：失败") + "，msg = " + msg)
                }
            }
        }
        testView.addClickFunction("20分") { view ->
            val service =
                ControllerProvider.getInstance().getService(
                    AICreditsAnimationComponentService::class.java
                )
            if (service == null) {
                if (LiveCommonHelper.isQaOrDebug2()) {
                    ToastUtils.showShortToast("请检查aiAnimateCreditsMilestone组件是否正常")
                }
            }
            service?.playCreditTwenty(25) { isSuccess: Boolean, msg: String? ->
                if (LiveCommonHelper.isQaOrDebug2()) {
                    ToastUtils.showShortToast((if (isSuccess) "结果：成功" else "结果：失败") + "，msg = " + msg)
                }
            }
        }
        testView.addClickFunction("30分") { view ->
            val service =
                ControllerProvider.getInstance().getService(
                    AICreditsAnimationComponentService::class.java
                )
            if (service == null) {
                if (LiveCommonHelper.isQaOrDebug2()) {
                    ToastUtils.showShortToast("请检查aiAnimateCreditsMilestone组件是否正常")
                }
            }
            service?.playCreditThirty(99) { isSuccess: Boolean, msg: String? ->
                if (LiveCommonHelper.isQaOrDebug2()) {
                    ToastUtils.showShortToast((if (isSuccess) "结果：成功" else "结果：失败") + "，msg = " + msg)
                }
            }
        }
        testView.addClickFunction("+3") { view ->
            val service =
                ControllerProvider.getInstance().getManager(
                    IAiControllerBarServiceImpl::class.java
                )
            // Unlike the close button, this button skips a null lookup. The counter grows only
            // when the manager exists.
            if (service != null) {
                socreTest += 3
                service.showScore(socreTest)
            }
        }
    }
}
