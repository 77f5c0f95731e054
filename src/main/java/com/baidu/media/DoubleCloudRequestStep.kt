/*
 * Runs one launch step that sends a cloud request for the current course and lesson and, on
 * success, starts the next step. stepStart checks connectivity first and ends the step early,
 * without sending anything, when offline. Otherwise the callback's onError reports the failure and
 * ends the step, while onResult calls stepComplete, which finishes this step and then starts a
 * StepRunner built from the same activity and step info. Each patched entry point first lets a hot
 * patch held in changeQuickRedirect take over the call.
 */
package com.baidu.media

import android.app.Activity

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DoubleCloudRequestStep(activity: Activity, liveAiStepInfo: CourseLogEvent) : BaseAiStep(
    activity, liveAiStepInfo
) {
    override fun stepStart() {
        // When a patch reports the call as supported, the patched code has already run, so the
        // original body is skipped.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12868, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.stepStart()

        // When offline, no request is sent and stepEnd gets a short reason, so stepComplete never
        // runs and no next step is started.
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showShortToast("网络异常，请检查您的网络情况后重试")
            stepEnd("网络异常")
            return
        }


        CloudRequest(activity, liveAiStepInfo.courseId, liveAiStepInfo.lessonId, object : EnterRoomCallback<Any> {

            override fun onError(errorTip: String?, err: NetError?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(
                            errorTip,
                            err
                        ), this, changeQuickRedirect, false, 12871, arrayOf<Class<*>>(
                            String::class.java,
                            NetError::class.java
                        ), Void.TYPE
                    ).isSupported
                ) {
                    return
                }

                NetErrorReporter.reportError(activity, err)

                // The reason joins the tip and the error with a space, so either can appear as the
                // text null.
                stepEnd("$errorTip $err", err)

            }

            override fun onResult(result: Any?) {
                if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 12870, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                    return
                }

                stepComplete()

            }

            override fun onStart() {
                NetErrorReporter2.logRequest(this)
            }
        }).send()


    }

    override val stepId: LaunchStep
        get() = LaunchStep.STEP_ID_DOUBLE_CLOUD_REQUEST

    override fun stepComplete() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12869, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.stepComplete()
        // The next step is started only after this step's own completion handling has run.
        StepRunner(activity, liveAiStepInfo).stepStart()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
