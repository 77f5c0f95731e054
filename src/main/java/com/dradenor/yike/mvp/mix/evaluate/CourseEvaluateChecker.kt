/*
 * Decides whether to open a course evaluation web page during a live class, and opens it when the
 * server agrees. checkEvaluate runs a chain of gates in order: an evaluation already shown, the
 * course switch, the config style, the trigger event against the caller's trigger point, and a
 * non-blank URL. Any failing gate calls noEvaluate on the callback and stops. Past the gates it
 * races a network judge request against a one-second timer job on the main dispatcher. On a
 * positive answer it hides the control bar, pauses playback and shows the page through the H5
 * controller, while the shared instance comes from CheckerHolder through the companion's checker.
 */
package com.dradenor.yike.mvp.mix.evaluate

import android.content.Context
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading
import com.baidu.homework.livecommon.baseroom.model.switchvalue.CourseEvaluateConfig
import com.baidu.media.ConfigKeys
import com.baidu.media.ControllerProvider
import com.baidu.media.CoroutineDispatchers
import com.baidu.media.NetRequestSender
import com.baidu.media.ScopeFactory
import com.baidu.media.StringUtils
import com.baidu.media.SwitchConfigs
import com.baidu.media.TaggedLogger
import com.baidu.media.delay
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.h5.H5MessageManager
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService

class CourseEvaluateChecker private constructor() {

    /**
     * Set only after the server says to show the evaluation, so once a page has been shown every
     * later call ends with noEvaluate; failed or declined checks leave it false and a later call
     * checks again.
     */
    private var hasCheckEvaluate = false;
    /**
     * Reports a negative outcome only through callback.noEvaluate, while a positive outcome shows
     * the page directly and never calls the callback; a null callback just drops the negative
     * outcomes.
     */
    fun checkEvaluate(
        context: Context,
        triggerFrom: Int,
        courseId: Long,
        lessonId: Long,
        liveRoomId: Long,
        callback: CourseEvaluateCallback?
    ) {
        // PatchProxy gets the call first with all six arguments; when it reports isSupported, the
        // patched handling stands in for this whole body, and the listeners and getter below
        // follow the same pattern.
        if (PatchProxy.proxy(arrayOf(context, triggerFrom, courseId, lessonId, liveRoomId, callback), this, changeQuickRedirect, false, 66917, arrayOf<Class<*>>(Context::class.java, Integer.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, CourseEvaluateCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        if (hasCheckEvaluate) {
            L.i("checkEvaluate", "已经检查过，不显示课堂评价")
            callback?.noEvaluate()
            return
        }
        val key = ConfigKeys.SHOW_COURSE_EVALUATE
        // Only a switch status of exactly 1 lets the check continue; 0 or any other value counts
        // as off.
        if (SwitchConfigs.getSwitchStatus(courseId, lessonId, key) != 1) {
            L.i("checkEvaluate", "classFeedback 评价开关关闭，不显示课堂评价")
            callback?.noEvaluate()
            return
        }
        val config = SwitchConfigs.getSwitchConfig<CourseEvaluateConfig>(
            courseId,
            lessonId,
            key,
            object : TypeToken<CourseEvaluateConfig>() {}.getType()
        );

        // 只展示通用评价覆层 style == 1
        if (config.value.style != 1) {
            L.i(
                "checkEvaluate",
                "classFeedback 非通用评价，不显示课堂评价： ${config.value}"
            )
            callback?.noEvaluate()
            return
        }

        // triggerEvent must name entry point 1 or 2; the next test then requires triggerFrom to
        // equal it, so triggerEvent 2 with triggerFrom 1 is rejected there.
        if (config.value.triggerEvent != 1 && config.value.triggerEvent != 2) {
            L.i(
                "checkEvaluate",
                "classFeedback 触发位置不匹配，不显示课堂评价： ${config.value}"
            )
            callback?.noEvaluate()
            return
        }
        // 触发入口不一致，不显示
        if (config.value.triggerEvent == 1 && triggerFrom != 1 ||
            config.value.triggerEvent == 2 && triggerFrom != 2
        ) {
            L.i("checkEvaluate", "classFeedback 触发位置不匹配，不显示课堂评价： ${config.value}")
            callback?.noEvaluate()
            return
        }

        // 准备数据
        var evaluateUrl = config.value?.evaluateUrl
        // Null, empty or whitespace-only URLs end the check here, before any timer is started or
        // request sent.
        if (evaluateUrl == null || StringUtils.isBlank(evaluateUrl)) {
            L.i("checkEvaluate", "classFeedback 空数据，不显示课堂评价： ${config.value}")
            callback?.noEvaluate()
            return
        }
        // 1秒内接口未返回则不显示评价
        val deferred = ScopeFactory.createScope(CoroutineDispatchers.main).launch {
            // Fallback timer: if the job is still running when the 1000 ms wait ends, the callback
            // gets noEvaluate, and a late listener then sees a completed, uncancelled job and
            // drops its result.
            delay(1000)
            L.i("checkEvaluate", "1秒内接口未返回，不显示课堂评价")
            callback?.noEvaluate()
        }
        // Wall-clock start for the elapsed-time limit in onResponse, measured separately from the
        // timer job.
        val checkEvaluateNetStartTime = System.currentTimeMillis();
        NetRequestSender.request(
            context, CourseEvaluateJudge.Input.buildInput(courseId, lessonId, liveRoomId),
            object : Net.SuccessListener<CourseEvaluateJudge>() {
                public override fun onResponse(response: CourseEvaluateJudge) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(response),
                            this,
                            changeQuickRedirect,
                            false,
                            66920,
                            arrayOf<Class<*>>(
                                CourseEvaluateJudge::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // A job that completed without being cancelled means the timer already
                    // reported noEvaluate, so this response is dropped rather than producing a
                    // second outcome.
                    if (deferred.isCompleted && !deferred.isCancelled) {
                        return
                    }
                    deferred.cancel()
                    val checkEvaluateNetEndTime = System.currentTimeMillis()
                    // Example: a start at 10000 ms and a response at 11200 ms give 1200, over the
                    // limit, so noEvaluate follows even if the timer had not yet fired; 800 would
                    // continue.
                    val duration = checkEvaluateNetEndTime - checkEvaluateNetStartTime
                    if (duration > 1000) {
                        L.i("checkEvaluate", "接口请求超时 不显示FE课堂评价页")
                        callback?.noEvaluate()
                        return
                    }

                    // 1 is the only value that shows the page; hasCheckEvaluate is set at this
                    // point so later calls do not show it again.
                    if (response.isShowEvaluate == 1) {
                        //数据返回时候，不显示悬浮框，并暂停播放器
                        hasCheckEvaluate = true
                        val service = ControllerProvider.getInstance()
                            .getManager(IControlBarComponentService::class.java)
                        // A missing control bar service or plugin just skips hiding the bar, and a
                        // missing player service skips the pause below.
                        if (service != null) {
                            val bar: LiveControlBar? = service.providerPlugin()
                            bar?.showControlBar(false)
                        }
                        val compoment: IPlayControllerComponentService? =
                            ControllerProvider.getInstance()
                                .getManager(IPlayControllerComponentService::class.java)
                        // Pauses only when playback is running.
                        if (compoment?.isPlaying() == true) {
                            compoment.pause(false)
                        }

                        // Expects the preload cache to hold a TeachingPreloading for this course
                        // and lesson; its currency block goes to the page as JSON.
                        val preloading: TeachingPreloading =
                            PreloadingCache.getInstance()
                                .getValueForce(
                                    courseId,
                                    lessonId
                                ) as TeachingPreloading
                        val currency: TeachingPreloading.Currency = preloading.currency
                        // Example: evaluateUrl E, courseId 5, lessonId 7, liveRoomId 9 and
                        // triggerEvent 2 give
                        // E?courseId=5&lessonId=7&liveRoomId=9&attendanceType=2.
                        val url = ("${config.value.evaluateUrl}"
                                + "?courseId=" + courseId
                                + "&lessonId=" + lessonId
                                + "&liveRoomId=" + liveRoomId
                                + "&attendanceType=" + config.value.triggerEvent)
                        L.i("checkEvaluate", "接口请求完成 显示FE课堂评价页面：${url}")
                        H5MessageManager.getInstance().getH5Controller().show(
                            url,
                            0,
                            0,
                            currency.toJsonObject(),
                            false
                        )
                    } else {
                        L.i("checkEvaluate", "接口请求完成 不显示FE课堂评价页")
                        callback?.noEvaluate()
                    }

                }
            }, object : Net.ErrorListener() {
                // A failure arriving while the timer job is still running cancels it and reports
                // noEvaluate; once the timer has fired, it returns silently.
                override fun onErrorResponse(netError: NetError) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(netError),
                            this,
                            changeQuickRedirect,
                            false,
                            66922,
                            arrayOf<Class<*>>(
                                NetError::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    if (deferred.isCompleted && !deferred.isCancelled) {
                        return
                    }
                    deferred.cancel()
                    L.i("checkEvaluate", "接口请求失败 不显示课堂评价")
                    callback?.noEvaluate()
                }

            })

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val L = TaggedLogger("CourseEvaluate", true)

        /**
         * Returns the holder's instance unless PatchProxy supplies a replacement through its
         * result.
         */
        @JvmStatic
        val checker: CourseEvaluateChecker = CheckerHolder.holder
            /**
             * 获取实例
             */
            get() {
                val redirect = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    66919,
                    arrayOf<Class<*>?>(),
                    CourseEvaluateChecker::class.java
                )
                return if (redirect.isSupported) {
                    redirect.result as CourseEvaluateChecker
                } else {
                    field
                }
            }
    }

    /**
     * Holds the single CourseEvaluateChecker built through the private constructor, created when
     * the holder object is first initialized.
     */
    object CheckerHolder {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        val holder: CourseEvaluateChecker = CourseEvaluateChecker()
    }
}
