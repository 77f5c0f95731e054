/*
 * Times a sequence of LaunchStep stages and reports each one through StepReporter, writing a log
 * line to AiStepLog as it goes. Each step is bracketed by a start call (onStepStart or
 * startStepById), which stores a timestamp, and an end call: onStepComplete or completeStepById
 * reports success, while onStepFailed or reportStepBlocked reports a block. Both end calls compute
 * the elapsed time from the stored start and hand it to dispatchStepReport. The start timestamps
 * are shared object state: ENTER_ROOM, COCOS and SIGNAL are read from their own slots, and every
 * other step reads the single defaultStepStart. The by-id variants fetch the course event from
 * AiStepCache, and onAppBackground/onAppForeground time a separate background interval.
 */
package com.baidu.media

import com.baidu.homework.common.net.ErrorCode
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object LiveAiStepTracker {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Set only when DOUBLE_CLOUD_REQUEST starts; ENTER_ROOM's cost and onUserExit's cost are both
     * measured from it, so both count from that request's start rather than from a start of their
     * own.
     */
    private var enterRoomStart = 0L
    private var cocosStart = 0L
    private var signalStart = 0L
    /**
     * Shared by every step without its own slot, DOUBLE_CLOUD_REQUEST included; a later start in
     * that group replaces the earlier stamp, so only one such step is timed at a time. Example:
     * DOUBLE_CLOUD_REQUEST starts at 1000, PERMISSION at 1200, and completing DOUBLE_CLOUD_REQUEST
     * at 1350 reports 150, not 350.
     */
    private var defaultStepStart = 0L
    /**
     * Stamped by onAppBackground and read by onAppForeground; it is still 0 if a foreground call
     * comes first, which makes the reported stay equal to the current epoch time.
     */
    private var backgroundStart = 0L

    /**
     * Subtracts the step's stored start from now(); a slot that was never set is 0, so the result
     * is then the whole epoch time in milliseconds. ENTER_ROOM is read from enterRoomStart, even
     * though starting ENTER_ROOM itself writes defaultStepStart.
     */
    private fun getStepElapsed(stepIdEnum: LaunchStep): Long {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(stepIdEnum),
            this,
            changeQuickRedirect,
            false,
            12902,
            arrayOf(LaunchStep::class.java),
            Long::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Long
        }
        return when (stepIdEnum) {
            LaunchStep.STEP_ID_ENTER_ROOM -> now() - enterRoomStart
            LaunchStep.STEP_ID_COCOS -> now() - cocosStart
            LaunchStep.STEP_ID_SIGNAL -> now() - signalStart
            else -> now() - defaultStepStart
        }
    }

    private fun recordStepStartTime(stepIdEnum: LaunchStep) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stepIdEnum),
                this,
                changeQuickRedirect,
                false,
                12900,
                arrayOf(LaunchStep::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        when (stepIdEnum) {
            LaunchStep.STEP_ID_DOUBLE_CLOUD_REQUEST -> {
                // Both fields take one now() reading, so the cloud request's own cost and the
                // later ENTER_ROOM and exit costs share an identical start.
                enterRoomStart = now()
                defaultStepStart = enterRoomStart
            }

            LaunchStep.STEP_ID_COCOS -> {
                cocosStart = now()
            }

            LaunchStep.STEP_ID_SIGNAL -> {
                signalStart = now()
            }

            else -> {
                defaultStepStart = now()
            }
        }
    }

    private fun reportCloudRequestStart(stepId: LaunchStep, info: CourseLogEvent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stepId, info),
                this,
                changeQuickRedirect,
                false,
                12896,
                arrayOf(LaunchStep::class.java, CourseLogEvent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only DOUBLE_CLOUD_REQUEST has a start event; every other step is reported only at its
        // end.
        if (stepId == LaunchStep.STEP_ID_DOUBLE_CLOUD_REQUEST) {
            StepReporter.report(StepReporter.cloudRequestStartEvent, info)
        }
    }

    /**
     * Maps the step to its StepReporter event and appends key/value pairs after info and cost.
     * isNormalEnd is "1" from onStepComplete and "0" from reportStepBlocked, and it is sent as
     * isSuccess wherever the event carries that key. Steps without a case fall to else and send
     * nothing.
     */
    private fun dispatchStepReport(
        isNormalEnd: String,
        stepId: LaunchStep,
        info: CourseLogEvent?,
        cost: Long,
        errorInfo: String?,
        error: NetError?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(isNormalEnd, stepId, info, cost, errorInfo, error),
                this,
                changeQuickRedirect,
                false,
                12897,
                arrayOf(
                    String::class.java,
                    LaunchStep::class.java,
                    CourseLogEvent::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    NetError::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        when (stepId) {
            LaunchStep.STEP_ID_DOUBLE_CLOUD_REQUEST -> StepReporter.report(
                StepReporter.doubleCloudRequestEvent,
                info,
                cost,
                "isSuccess",
                isNormalEnd,
                "noNetwork",
                getNetworkStatus(error),
                "errorInfo",
                errorInfo
            )

            LaunchStep.STEP_ID_ROOM_INFO_REQUEST -> StepReporter.report(
                StepReporter.roomInfoRequestEvent,
                info,
                cost,
                "isSuccess",
                isNormalEnd,
                "noNetwork",
                getNetworkStatus(error),
                "errorInfo",
                errorInfo
            )

            // The flag is inverted here, so a completed check reports isUpdate "0" and a blocked
            // one reports "1"; the low-device check below follows the same rule.
            LaunchStep.STEP_ID_APP_UPDATE -> StepReporter.report(
                StepReporter.appUpdateEvent,
                info,
                cost,
                "isUpdate",
                if (isNormalEnd == "1") "0" else "1"
            )

            LaunchStep.STEP_ID_LOW_DEVICE_CHECK -> StepReporter.report(
                StepReporter.lowDeviceCheckEvent,
                info,
                cost,
                "isLowDevice",
                if (isNormalEnd == "1") "0" else "1"
            )

            // Permission, space check and 4G hint send only the cost, with no success flag, so a
            // blocked run and a completed run differ only in their cost.
            LaunchStep.STEP_ID_PERMISSION -> StepReporter.report(
                StepReporter.permissionEvent,
                info,
                cost
            )

            LaunchStep.STEP_ID_SPACE_CHECK -> StepReporter.report(
                StepReporter.spaceCheckEvent,
                info,
                cost
            )

            LaunchStep.STEP_ID_4G_HINT -> StepReporter.report(
                StepReporter.mobileNetworkHintEvent,
                info,
                cost
            )

            // With a null info, each size and isFirst value becomes the text "null", because
            // toString on a null receiver yields that string.
            LaunchStep.STEP_ID_DOWNLOADING -> StepReporter.report(
                StepReporter.downloadingEvent,
                info,
                cost,
                "isSuccess",
                isNormalEnd,
                "noNetwork",
                getNetworkStatus(error),
                "errorInfo",
                errorInfo,
                "serverSize",
                info?.serverSize.toString(),
                "downloadSize",
                info?.realSize.toString(),
                "isFirst",
                info?.first.toString()
            )

            LaunchStep.STEP_ID_ENTER_ROOM -> StepReporter.report(
                StepReporter.enterRoomEvent,
                info,
                cost
            )

            // COCOS and SIGNAL carry success and error text but no noNetwork value, unlike the
            // request and download events above.
            LaunchStep.STEP_ID_COCOS -> StepReporter.report(
                StepReporter.cocosEvent,
                info,
                cost,
                "isSuccess",
                isNormalEnd,
                "errorInfo",
                errorInfo
            )

            LaunchStep.STEP_ID_SIGNAL -> StepReporter.report(
                StepReporter.signalEvent,
                info,
                cost,
                "isSuccess",
                isNormalEnd,
                "errorInfo",
                errorInfo
            )

            else -> {}
        }
    }

    private fun reportExit(info: CourseLogEvent?, cost: Long, exitInfo: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(info, cost, exitInfo),
                this,
                changeQuickRedirect,
                false,
                12899,
                arrayOf(CourseLogEvent::class.java, Long::class.javaPrimitiveType, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        StepReporter.report(StepReporter.exitEvent, info, cost, "exitInfo", exitInfo)
    }

    private fun getNetworkStatus(error: NetError?): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(error),
            this,
            changeQuickRedirect,
            false,
            12903,
            arrayOf(NetError::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Gives "1" when the error is CLIENT_NO_NETWORK_EXCEPTION or the device is offline at
        // report time, and "0" otherwise. The connectivity check runs even when error is null, so
        // a successful step reported while offline still shows noNetwork "1".
        return if (((error != null && error.errorCode == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) || !NetUtils.isNetworkConnected())) "1" else "0"
    }

    /**
     * This is the clock for every timing here; because it also goes through PatchProxy, a patch on
     * this method shifts all start stamps and costs together.
     */
    private fun now(): Long {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            12901,
            arrayOfNulls<Class<*>>(0),
            Long::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Long
        }
        return System.currentTimeMillis()
    }

    /**
     * Resolves the course event with AiStepCache.getValueForce for the course and lesson pair,
     * then continues in onStepStart; the other by-id methods resolve the event the same way.
     */
    fun startStepById(stepId: LaunchStep, courseId: Long, lessonId: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stepId, courseId, lessonId),
                this,
                changeQuickRedirect,
                false,
                12883,
                arrayOf(LaunchStep::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        onStepStart(stepId, AiStepCache.getValueForce(courseId, lessonId))
    }

    fun onStepStart(stepId: LaunchStep, info: CourseLogEvent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stepId, info),
                this,
                changeQuickRedirect,
                false,
                12884,
                arrayOf(LaunchStep::class.java, CourseLogEvent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        AiStepLog.log(stepId.stepName + "-开始")
        // The stamp recorded here is what a later completion or block call subtracts from;
        // skipping a start leaves the previous stamp, or 0, in place.
        recordStepStartTime(stepId)
        reportCloudRequestStart(stepId, info)
    }

    fun completeStepById(stepId: LaunchStep, courseId: Long, lessonId: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stepId, courseId, lessonId),
                this,
                changeQuickRedirect,
                false,
                12885,
                arrayOf(LaunchStep::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        onStepComplete(stepId, AiStepCache.getValueForce(courseId, lessonId))
    }

    fun onStepFailed(stepId: LaunchStep, courseId: Long, lessonId: Long, reason: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stepId, courseId, lessonId, reason),
                this,
                changeQuickRedirect,
                false,
                12887,
                arrayOf(
                    LaunchStep::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        reportStepBlocked(stepId, AiStepCache.getValueForce(courseId, lessonId), reason)
    }

    fun onStepComplete(stepId: LaunchStep, info: CourseLogEvent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stepId, info),
                this,
                changeQuickRedirect,
                false,
                12886,
                arrayOf(LaunchStep::class.java, CourseLogEvent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val cost = getStepElapsed(stepId)
        AiStepLog.log(stepId.stepName + "-完成--耗时：" + cost + "毫秒]")
        // On the success path the error text is the literal string "null" and there is no
        // NetError, so noNetwork depends only on current connectivity.
        dispatchStepReport("1", stepId, info, cost, "null", null)
    }

    /**
     * The defaults let callers pass only the step and info, with errorInfo as empty text and error
     * as null. The cost is computed exactly as in onStepComplete, so a block also needs a prior
     * start.
     */
    fun reportStepBlocked(stepId: LaunchStep, info: CourseLogEvent?, errorInfo: String? = "", error: NetError? = null) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stepId, info, errorInfo, error),
                this,
                changeQuickRedirect,
                false,
                12889,
                arrayOf(
                    LaunchStep::class.java,
                    CourseLogEvent::class.java,
                    String::class.java,
                    NetError::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val cost = getStepElapsed(stepId)
        AiStepLog.log(stepId.stepName + "--阻塞--耗时：" + cost + "毫秒]--进教室失败 错误信息:[" + errorInfo + "]")
        dispatchStepReport("0", stepId, info, cost, errorInfo, error)
    }

    fun onUserExit(courseId: Long, lessonId: Long, reason: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(courseId, lessonId, reason),
                this,
                changeQuickRedirect,
                false,
                12891,
                arrayOf(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Measured from enterRoomStart, so the exit cost covers the whole flow since
        // DOUBLE_CLOUD_REQUEST started, whichever step is current.
        val cost = now() - enterRoomStart
        AiStepLog.log("用户主动退出进教室流程--结束--耗时:" + cost + "毫秒--" + reason)
        reportExit(AiStepCache.getValueForce(courseId, lessonId), cost, reason)
    }

    fun onAppBackground(courseId: Long, lessonId: Long, stepType: Int = 1) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(courseId, lessonId, stepType),
                this,
                changeQuickRedirect,
                false,
                12892,
                arrayOf(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        AiStepLog.log("APP 切换到后台")
        backgroundStart = now()
        // The cost is sent as -1 because no interval is known yet; frontBack "0" marks going to
        // the background, and stepType defaults to 1.
        StepReporter.report(
            StepReporter.frontBackEvent,
            AiStepCache.getValueForce(courseId, lessonId),
            -1L,
            "frontBack",
            "0",
            "stepType",
            stepType.toString()
        )
    }

    fun onAppForeground(courseId: Long, lessonId: Long, stepType: Int = 1) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(courseId, lessonId, stepType),
                this,
                changeQuickRedirect,
                false,
                12894,
                arrayOf(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Example: going to the background at 5000 and returning at 8200 gives 3200 ms, which is
        // sent with frontBack "1".
        val inBackground = now() - backgroundStart
        AiStepLog.log("APP 从后台回到前台，在后台停留时间:" + inBackground + "毫秒")
        StepReporter.report(
            StepReporter.frontBackEvent,
            AiStepCache.getValueForce(courseId, lessonId),
            inBackground,
            "frontBack",
            "1",
            "stepType",
            stepType.toString()
        )
    }
}
