/*
 * Starts entry into an AI classroom from a route Uri and forwards the request to the main process
 * when called from the live process. In the live process, beginEnterAiRoomStep puts the Uri in a
 * Bundle and sends it with transferServer. On the receiving side, receiverFromClient runs
 * doBeginEnterAiRoomStep with the top activity. That step reads course, lesson and room ids from
 * the Uri and requests in-class config. It then waits for a usable activity, builds a
 * CourseLogEvent and starts LiveAiPermissionStep on that activity.
 */
package com.dradenor.course_ai.utils

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Process
import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.common.utils.ProcessUtils
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity
import com.baidu.homework.livecommon.config.RequestUtil
import com.baidu.media.ActivityUtils2
import com.baidu.media.AiStepLog
import com.baidu.media.CourseLogEvent
import com.baidu.media.CoroutineDispatchers
import com.baidu.media.LiveAiPermissionStep
import com.baidu.media.LiveCommonHelper
import com.baidu.media.ScopeFactory
import com.baidu.media.ServiceLocator2
import com.baidu.media.UriParams
import com.baidu.media.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.syronix.airclass.services.`in`.ILiveTimeService
import com.dradenor.communication.core.YKPocess
import com.dradenor.communication.core.transact.BaseMethod
import com.dradenor.process.annotation.ProcessAction
import java.io.Serializable

@ProcessAction
class LiveAiRoomRouterJumpHelper : BaseMethod() {
    /**
     * Reads the Uri under the same "URI" key that beginEnterAiRoomStep writes. A null bundle
     * starts no room entry and returns an empty Bundle; otherwise the incoming bundle is returned
     * unchanged.
     */
    override fun receiverFromClient(data: Bundle?): Bundle {
        AiStepLog.logger.d("切教室：主进程收到子进程消息 当前进程:${Process.myPid()}")
        data?.let {
            val uri = it.getParcelable<Uri>("URI")
            doBeginEnterAiRoomStep(LiveCommonHelper.getTopActivity2(), uri)
        }
        return data ?: Bundle()
    }

    /**
     * Receives the activity chosen by getActiveActivity; after polling it is called on the main
     * dispatcher, otherwise directly on the caller's thread.
     */
    interface CallBack : Serializable {
        fun returnActivity(activeActivity: Activity)
    }

    companion object {
        fun beginEnterAiRoomStep(activity: Activity, uri: Uri) {
            // The early return means the live process only forwards the Uri and never runs the
            // entry step itself.
            if (YKPocess.isLiveProcess()) {
                AiStepLog.logger.d("切教室：子进程发消息给主进程 当前进程:${ProcessUtils.getCurrentProcessName(activity)} ${Process.myPid()}")
                val bundle = Bundle()
                bundle.putParcelable("URI", uri)
                transferServer(LiveAiRoomRouterJumpHelper::class.java, bundle);
                return
            }
            doBeginEnterAiRoomStep(activity, uri)
        }

        private fun doBeginEnterAiRoomStep(activity: Activity, uri: Uri?) {
            AiStepLog.logger.d(
                "doJumpEnterRoom 路由信息:[$uri] activity=${
                    activity.javaClass.simpleName
                }"
            )
            val courseId = UriParams.getLongParam(uri, "courseId")
            val lessonId = UriParams.getLongParam(uri, "lessonId")
            val liveRoomId = UriParams.getLongParam(uri, "liveRoomId")
            // Fired before the activity wait, so the config request does not depend on a usable
            // activity being found.
            RequestUtil.requestInClassConfig(
                LiveCommonHelper.getApplication(),
                null,
                courseId,
                lessonId,
                0
            )
            getActiveActivity(activity, object : CallBack {
                override fun returnActivity(activeActivity: Activity) {
                    val events = CourseLogEvent(
                        courseId,
                        lessonId,
                        liveRoomId,
                        uri.toString(),
                        DateUtils.getApproximateServerTimeMillis()
                    )
                    AiStepLog.logger.d(
                        "进教室开始 路由信息:[$uri] activeActivity=${
                            activeActivity.javaClass.simpleName
                        } 当前进程:${ProcessUtils.getCurrentProcessName(activeActivity)} ${Process.myPid()}"
                    )
                    // The safe call skips onEnterClass when no ILiveTimeService is registered.
                    ServiceLocator2.getInstance().getService(ILiveTimeService::class.java)
                        ?.onEnterClass()
                    val permissionStep = LiveAiPermissionStep(activeActivity, events)
                    permissionStep.stepStart()
                }
            })
        }

        /**
         * Polls the top activity every 200 ms for at most 20 tries, about 4 seconds. If none
         * qualifies, the last top activity is passed on even though it failed the check.
         */
        private fun getActiveActivity(curActivity: Activity, callBack: CallBack?) {
            //1、如果当前activity不可用，每200ms获取一次栈顶activity，获取到可用的或者获取满20次后停止
            if (!isActiveActivity(curActivity)) {
                //2、到这里 则需要执行定时任务
                val mainScope = ScopeFactory.createScope()
                mainScope.launch {
                    var topActivity: Activity
                    var count = 0
                    do {
                        // The delay comes before the first lookup, so even a quick success waits
                        // at least 200 ms.
                        delay(200)
                        count += 1
                        topActivity = LiveCommonHelper.getTopActivity2()
                    } while (!isActiveActivity(topActivity) && count < 20)
                    AiStepLog.log("上下文2:${topActivity.javaClass.simpleName}")
                    // The callback runs on the main dispatcher. The scope is cancelled only
                    // afterwards, so it lives just for this one wait.
                    withContext(CoroutineDispatchers.main) {
                        callBack?.returnActivity(topActivity)
                    }
                    ScopeFactory.cancel(mainScope)
                }
            } else {
                AiStepLog.log("上下文1:${curActivity.javaClass.simpleName}")
                callBack?.returnActivity(curActivity)
            }
        }

        /**
         * activity 未销毁且不是直播教室页面时，视为可用的上下文
         */
        private fun isActiveActivity(activity: Activity): Boolean {
            // A RoomBaseActivity counts as unusable even when alive, so an open classroom page is
            // never used as the context.
            return !ActivityUtils2.isActivityFinished(activity)
                    && activity !is RoomBaseActivity
        }
    }
}
