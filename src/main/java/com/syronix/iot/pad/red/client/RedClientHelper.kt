/*
 * Provides one process-wide entry point for asking a remote service to play animations, show text
 * and remove queued display tasks, and for handing the JSON replies back to callers. Each public
 * method checks hardware support and its arguments, then wraps the remote work into a task on the
 * shared taskQueue and calls remoteService.bindService(). A queued task makes one remote call and
 * passes a RedResultCallback stub whose onResult parses the reply with the shared Gson and posts
 * it through the main-thread handler. The sceneId variants look the scene up in
 * animationConfigManager, build or fetch a ResourceId, and then re-enter the ResourceId-based
 * methods, which run every check again.
 */
package com.syronix.iot.pad.red.client

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.media.TaskQueueManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syronix.iot.pad.red.client.core.AnimationConfigManager
import com.syronix.iot.pad.red.client.model.entity.DeviceInfo
import com.syronix.iot.pad.red.client.model.entity.ServiceResult
import com.syronix.iot.pad.red.client.model.enums.DeviceStatus
import com.syronix.iot.pad.red.client.model.enums.ErrorCode
import java.lang.ref.WeakReference
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import android.graphics.Color
import android.graphics.Paint
import android.os.RemoteException
import androidx.annotation.ColorInt
import com.baidu.media.RedClientCore
import com.baidu.media.RedResultCallback
import com.baidu.media.RemoteRedService
import com.baidu.media.StringUtils
import com.syronix.iot.pad.red.client.model.entity.AnimationPlayConfig
import com.syronix.iot.pad.red.client.model.entity.ResourceId
import com.syronix.iot.pad.red.client.model.enums.AnimationSceneId
import com.syronix.iot.pad.red.client.model.enums.AnimationType
import com.syronix.iot.pad.red.client.model.enums.CustomAnimEnum
import com.syronix.iot.pad.red.client.model.enums.PriorityLevel
import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * Declared as a Kotlin object, so one instance holds every lazy field below; each field is created
 * on first access and then shared by all callers.
 */
object RedClientHelper {

    // Application context (same as context below), read by ClientProvider.
    internal val appContext: Context
        get() = context

    // 获取主线程的Handler
    internal class MainHandlerProvider : Function0<Handler> {
        companion object {
            @JvmField
            val instance = MainHandlerProvider()
        }
        /**
         * Builds a new Handler bound to the main looper on every call, so two calls return two
         * distinct handlers that post to the same thread.
         */
        fun createHandler(): Handler = Handler(Looper.getMainLooper())
        override fun invoke(): Handler = createHandler()
    }


    // 任务队列
    internal class DefaultFactory : Function0<TaskQueueManager> {
        companion object {
            @JvmField
            val instance = DefaultFactory()
        }

        /**
         * Every call returns a new, independent TaskQueueManager; tasks added to it do not share
         * order with the object's taskQueue field.
         */
        fun createDefault(): TaskQueueManager {
            return TaskQueueManager()
        }
        override fun invoke(): TaskQueueManager = createDefault()
    }

    // 获取动画配置管理器
    internal class AnimationConfigProvider : Function0<AnimationConfigManager> {
        companion object {
            // 饿汉模式，提前初始化
            @JvmField
            val instance = AnimationConfigProvider()
        }

        fun createAnimationConfigManager(): AnimationConfigManager {
            // appContext is the application context from AppGlobals
            return AnimationConfigManager(appContext)
        }

        override fun invoke(): AnimationConfigManager = createAnimationConfigManager()
    }

    // 获取Gson
    internal class GsonProvider : Function0<Gson> {
        companion object {
            @JvmField
            val instance = GsonProvider()
        }

        /**
         * A fresh Gson with default settings is created per call.
         */
        fun createGson(): Gson = Gson()

        override fun invoke(): Gson = createGson()
    }

    /**
     * Each subclass fixes one generic ServiceResult type at compile time so Gson can rebuild it at
     * runtime; several of them describe the same ServiceResult<String> type under different names.
     */
    internal class StringResultType : TypeToken<ServiceResult<String>>()
    internal class GetCurrentSkinIdResultType : TypeToken<ServiceResult<String>>()
    internal class GetDeviceStatusResultType : TypeToken<ServiceResult<DeviceStatus>>()
    internal class GetDeviceInfoResultType : TypeToken<ServiceResult<DeviceInfo>>()
    internal class GetBacklightBrightnessResultType : TypeToken<ServiceResult<Int>>()
    internal class GetBacklightDisplayModeResultType : TypeToken<ServiceResult<String>>()
    internal class GetBrightnessFollowDeviceResultType : TypeToken<ServiceResult<String>>()
    internal class EnterIdleSceneResultType : TypeToken<ServiceResult<String>>()
    internal class ClearPriorityQueueResultType : TypeToken<ServiceResult<String>>()
    internal class CancelTimerResultType : TypeToken<ServiceResult<String>>()
    internal class ClearAllTasksResultType : TypeToken<ServiceResult<String>>()

    // 回调仍存活时把结果交给它
    internal class ResultCallback(
        private val callbackRef: WeakReference<Function1<ServiceResult<*>, Unit>>,
        private val result: ServiceResult<*>
    ) : Runnable {
        /**
         * If the callback has been garbage collected, get() returns null and the result is dropped
         * without any log.
         */
        override fun run() {
            callbackRef.get()?.invoke(result)
        }
    }

    // 解析失败时以 UNKNOWN_ERROR 通知回调
    internal class ErrorCallback(
        private val callbackRef: WeakReference<Function1<ServiceResult<*>, Unit>>,
        private val exception: Exception
    ) : Runnable {
        override fun run() {
            // The failure message is built when run() executes; an exception with a null message
            // yields "Callback parse failed: null" because the string template prints null
            // literally.
            callbackRef.get()?.invoke(
                ServiceResult.failureWithMessage<Any>(
                    ErrorCode.UNKNOWN_ERROR,
                    "Callback parse failed: ${exception.message}"
                )
            )
        }
    }

    /*
     * Every public call below validates on the caller's thread and reports rejections there
     * synchronously. Accepted work goes to the task queue, and results parsed from the remote side
     * are delivered on the main thread.
     */
    private val context: Context by lazy { ContextProvider() }

    /**
     * Every accepted public request is added here through the addTask extension, so all remote
     * calls run from this one queue in whatever order and on whatever thread TaskQueueManager
     * applies.
     */
    internal val taskQueue: TaskQueueManager by lazy { TaskQueueManager() }

    // Queues a block as a TaskQueueManager.Task.
    private fun TaskQueueManager.addTask(block: () -> Unit) =
        addTask(object : TaskQueueManager.Task { override fun execute() = block() })

    /**
     * Used both to validate ResourceIds and to resolve sceneIds into group and item entries; built
     * with the lazy context on first use.
     */
    private val animationConfigManager: AnimationConfigManager by lazy { AnimationConfigManager(context) }

    /**
     * All parsed remote replies are posted here, which moves delivery from the thread that calls
     * onResult onto the main thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * One Gson instance is shared by every onResult parse in this object.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * Evaluated once on first access and never refreshed, so the answer holds for the life of the
     * process; every public method reads it first, and a false value makes each of them fail
     * synchronously with UNKNOWN_ERROR "unsupported hardware".
     */
    private val isHardwareSupported: Boolean by lazy { FlagProvider() }

    /**
     * A null from getService() is treated throughout as SERVICE_DISCONNECTED; bindService() is
     * called after each task is queued.
     */
    public val remoteService: RedClientCore by lazy { ClientProvider() }


    /**
     * 播放指定资源ID的动画
     *
     * @param config 动画播放配置（通过[AnimationPlayConfig.builder]构建）
     * @param callback 服务结果回调（异步）：
     *                  - 失败：返回具体错误码（参数无效/服务未连接等）及错误信息
     */
    public fun playAnimation(
        config: AnimationPlayConfig,
        callback: (ServiceResult<String>) -> Unit
    ) {
        // The hardware check comes before any argument check, so an unsupported device reports
        // UNKNOWN_ERROR even for an invalid config.
        if (!isHardwareSupported) {
            callback(ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "unsupported hardware"))
            return
        }

        // 1. 基础参数校验
        if (config.expireTimeMs <= 0) {
            // Zero and negative expiry times, such as 0 or -1, are rejected here, before the
            // ResourceId is examined.
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "Expire time must be > 0"))
            return
        }
        // Validity is decided by animationConfigManager; a rejected id never reaches the queue or
        // triggers a bind.
        if (!animationConfigManager.isValidResourceId(config.animationId)) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "Invalid animation ResourceId"))
            return
        }

        // 2. 添加到任务队列
        taskQueue.addTask {
            // Only config and callback are captured; the remote service is looked up later, when
            // the queue runs this task.
            playAnimationAsync(config, callback)
        }
        // 3. 绑定远程服务
        remoteService.bindService()
    }

    /**
     * 异步执行[playAnimation]逻辑
     *
     * @param config 动画播放配置
     * @param callback 服务结果回调
     */
    private fun playAnimationAsync(
        config: AnimationPlayConfig,
        callback: (ServiceResult<String>) -> Unit
    ) {
        // When the service is not connected at execution time, the failure goes straight to the
        // callback on the queue's thread, not through the handler and not through a weak
        // reference.
        val service = remoteService.getService()
            ?: return callback(ServiceResult.failure(ErrorCode.SERVICE_DISCONNECTED))

        try {
            // The remote reply reaches the callback only through this weak reference, so if
            // nothing else keeps the lambda reachable until onResult arrives, the reply is
            // silently dropped.
            val callbackRef = WeakReference(callback)
            // Enum fields cross the process boundary as their value properties, and expireTimeMs
            // is passed on unchanged after the positive check in playAnimation.
            service.submitResource(
                config.animationId,
                config.priority.value,
                config.playTime,
                config.playCount,
                config.blockSamePriorityPreempt,
                config.animationType.value,
                config.expireTimeMs,
                object : RedResultCallback.Stub() {
                    // The remote side calls this once per reply; both branches end in a post to
                    // handler, so parse success and parse failure reach the caller on the main
                    // thread.
                    override fun onResult(json: String) {
                        try {
                            LogFacade.logDebugTagged("RedClientHelper", "Received server callback: $json")
                            // An anonymous TypeToken subclass keeps the ServiceResult<String>
                            // generic argument, which Gson needs to build the nested type.
                            val type = object : TypeToken<ServiceResult<String>>() {}.type
                            val result: ServiceResult<String> = gson.fromJson(json, type)
                            handler.post { callbackRef.get()?.invoke(result) }
                        } catch (e: Exception) {
                            // A malformed reply is logged with its stack trace and turned into an
                            // UNKNOWN_ERROR result instead of being thrown back into the remote
                            // call.
                            LogFacade.logErrorWithThrowable("RedClientHelper", "Callback JSON parse failed", e)
                            handler.post {
                                callbackRef.get()?.invoke(
                                    ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "Callback JSON parse failed: ${e.message}")
                                )
                            }
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // Covers exceptions thrown by submitResource itself, such as RemoteException; the
            // error is reported on the queue's thread through the strong callback.
            reportError("Play animation failed", e, callback)
        }
    }

    /**
     * 根据场景ID播放动画
     *
     * @param sceneId 动画场景ID（来自[AnimationSceneId]）
     * @param callback 服务结果回调（异步）：
     *                  - 失败：返回错误码（参数无效/未找到配置/非系统资源等）及错误信息
     */
    public fun playAnimationBySceneId(
        sceneId: String,
        callback: (ServiceResult<String>) -> Unit
    ) {
        // This is the first of two hardware checks for a scene request, since playAnimation
        // repeats it at the end.
        if (!isHardwareSupported) {
            callback(ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "unsupported hardware"))
            return
        }

        // 1. 基础参数校验
        val trimmedSceneId = sceneId.trim()
        // The check runs on the trimmed id, so "   " becomes "" and is rejected here as empty.
        if (StringUtils.isBlank(trimmedSceneId)) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "sceneId cannot be empty"))
            return
        }
        // Only ids that AnimationSceneId recognises reach the config lookup; an unknown but
        // non-blank id fails with INVALID_PARAM.
        if (!AnimationSceneId.isKnownSceneId(trimmedSceneId)) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "Invalid sceneId: $trimmedSceneId"))
            return
        }

        // 2. 从配置中获取动画配置
        val animationConfig = animationConfigManager.getAnimationConfigBySceneId(trimmedSceneId) ?: run {
            // A known sceneId can still lack an entry in the loaded configuration, which is
            // reported as INVALID_PARAM rather than a service error.
            callback(ServiceResult.failureWithMessage(
                ErrorCode.INVALID_PARAM,
                "Animation config not found for sceneId: $trimmedSceneId (check animation_config.json)"
            ))
            // The return inside run leaves playAnimationBySceneId itself, because run is inline
            // and allows a non-local return.
            return
        }

        // 3. 校验并获取系统内置ResourceId
        val group = animationConfig.group.trim()
        // group and item are trimmed before lookup, so a configured item " x " is looked up as
        // "x".
        val item = animationConfig.item.trim()
        // Only combinations that animationConfigManager knows as built-in resources pass; the
        // returned ResourceId supplies the durationMs used below.
        val builtInResourceId = animationConfigManager.getResourceId(group, item) ?: run {
            callback(ServiceResult.failureWithMessage(
                ErrorCode.INVALID_PARAM,
                "ResourceId (group=$group, item=$item) for sceneId: $trimmedSceneId is not a built-in animation (check ResourceConstants.Animation)"
            ))
            return
        }

        // 4. 构建最终ResourceId（使用内置资源的durationMs）
        val finalResourceId = ResourceId(
            "anim",
            group,
            item,
            builtInResourceId.durationMs
        )

        // 5. 解析优先级（从配置中获取，默认NORMAL）
        val parsedPriority = try {
            // Priority names are matched case-insensitively by uppercasing first, so "normal"
            // becomes NORMAL; a name with no matching constant makes valueOf throw and falls to
            // the catch.
            PriorityLevel.valueOf(animationConfig.priority.uppercase())
        } catch (e: Exception) {
            LogFacade.logWarnTagged(
                "RedClientHelper",
                "Invalid priority config for sceneId $trimmedSceneId: ${animationConfig.priority}, use default NORMAL"
            )
            // Any failure in priority parsing, not only an unknown name, ends in NORMAL with a
            // warning logged.
            PriorityLevel.NORMAL
        }

        // 6. 构建播放配置并调用 playAnimation
        val playConfig = AnimationPlayConfig.builder(finalResourceId)
            .setPriority(parsedPriority)
            .setPlayTime(animationConfig.durationMs)
            .setPlayCount(animationConfig.playCount)
            .setBlockSamePriorityPreempt(animationConfig.blockSamePriorityPreempt)
            .setAnimationType(if (animationConfig.isStateful) AnimationType.STATEFUL else AnimationType.ONESHOT)
            .build()

        // The built config goes through the full public path again, so the hardware, expiry and
        // ResourceId checks run a second time; expireTimeMs is not set on the builder here, so the
        // expiry check sees whatever the builder provides.
        playAnimation(playConfig, callback)
    }

    /**
     * 显示文字
     *
     * @param textContent 要显示的文本内容
     * @param textSize 文字大小（支持8.0 - 72.0，默认20.0）
     * @param textColor 文字颜色（int类型，如Color.RED/Color.parseColor("#FF0000")）
     * @param horizontalAlign 水平对齐方式（LEFT/CENTER/RIGHT，默认居中）
     * @param playTotalTimeMs 动画总播放时长（单位：ms，默认0ms）
     * @param expireTimeMs 任务过期时间（单位：ms，默认1500ms）
     * @param callback 服务结果回调（异步）：
     *                  - 失败：返回具体错误码（参数无效/服务未连接等）及错误信息
     */
    public fun showText(
        textContent: String,
        textSize: Float = 20.0f,
        @ColorInt textColor: Int = Color.WHITE,
        horizontalAlign: Paint.Align = Paint.Align.CENTER,
        playTotalTimeMs: Int = 0,
        expireTimeMs: Long = 1500L,
        callback: (ServiceResult<String>) -> Unit = {}
    ) {
        // Unlike playAnimation, this method fetches the service before validating the text, so a
        // disconnected service is reported synchronously even for blank text.
        if (!isHardwareSupported) {
            callback(ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "unsupported hardware"))
            return
        }

        val service = remoteService.getService()
            ?: return callback(ServiceResult.failure(ErrorCode.SERVICE_DISCONNECTED))

        // Null is impossible for a non-null String parameter; blank means empty or whitespace
        // only, as decided by StringUtils.isBlank.
        if (StringUtils.isBlank(textContent)) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "文字内容不能为空或仅包含空白字符"))
            return
        }

        // Both bounds are inclusive: 8.0 and 72.0 pass, while 7.9 or 72.5 fail and their value is
        // echoed in the message.
        if (textSize < 8.0f || textSize > 72.0f) {
            val message =
                "文字大小超出合法范围，支持8.0 - 72.0（当前：${textSize}f）"
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, message))
            return
        }

        // 2. 添加到任务队列
        taskQueue.addTask {
            // The service instance captured here at submission time is the one the queued task
            // uses; it is not looked up again when the task runs.
            showTextAsync(
                service,
                textContent,
                textSize,
                textColor,
                horizontalAlign,
                playTotalTimeMs,
                expireTimeMs,
                callback
            )
        }
        // 3. 绑定远程服务
        remoteService.bindService()
    }

    /**
     * 异步执行[showText]逻辑
     *
     * @param service 已连接的远程服务
     * @param textContent 要显示的文本内容
     * @param textSize 文字大小
     * @param textColor 文字颜色（int类型，如Color.RED/Color.parseColor("#FF0000")）
     * @param horizontalAlign 水平对齐方式（LEFT/CENTER/RIGHT）
     * @param playTotalTimeMs 动画总播放时长（单位：ms）
     * @param expireTimeMs 任务过期时间（单位：ms）
     * @param callback 服务结果回调
     */
    private fun showTextAsync(
        service: RemoteRedService,
        textContent: String,
        textSize: Float,
        textColor: Int,
        horizontalAlign: Paint.Align,
        playTotalTimeMs: Int,
        expireTimeMs: Long,
        callback: (ServiceResult<String>) -> Unit
    ) {
        // This method never checks for a null service; it relies on the caller having passed the
        // connected instance.
        try {
            val callbackRef = WeakReference(callback)
            // The alignment crosses the process boundary as its ordinal: Paint.Align declares
            // LEFT, CENTER and RIGHT in that order, so CENTER is sent as 1.
            service.sendPointData(
                textContent,
                textSize,
                textColor,
                horizontalAlign.ordinal,
                playTotalTimeMs,
                expireTimeMs,
                object : RedResultCallback.Stub() {
                    // Parsing and logging run on whichever thread invokes onResult; only the
                    // delivery to the callback is moved to the main thread.
                    override fun onResult(json: String) {
                        try {
                            LogFacade.logDebugTagged("RedClientHelper", "Received server callback: $json")
                            val type = object : TypeToken<ServiceResult<String>>() {}.type
                            val result: ServiceResult<String> = gson.fromJson(json, type)
                            // The callback is looked up through the weak reference only when the
                            // posted block runs, not when the reply arrives.
                            handler.post { callbackRef.get()?.invoke(result) }
                        } catch (e: Exception) {
                            // Parse failures are not rethrown; the caller still receives exactly
                            // one UNKNOWN_ERROR result.
                            LogFacade.logErrorWithThrowable("RedClientHelper", "Callback JSON parse failed", e)
                            handler.post {
                                callbackRef.get()?.invoke(
                                    ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "Callback JSON parse failed: ${e.message}")
                                )
                            }
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // The message passed here is used only when the exception is not a RemoteException;
            // reportError replaces it otherwise.
            reportError("Show textfailed", e, callback)
        }
    }

    /**
     * 显示带自定义动画效果的文字
     *
     * @param textContent 要显示的文本内容
     * @param textSize 文字大小（支持8.0 - 72.0，默认20.0）
     * @param textColor 文字颜色（int类型，如Color.RED/Color.parseColor("#FF0000")）
     * @param horizontalAlign 水平对齐方式（LEFT/CENTER/RIGHT，默认居中）
     * @param customAnim 自定义动画效果（默认LOADING）
     * @param playTotalTimeMs 动画总播放时长（单位：ms，默认10000ms）
     * @param playStartTimeMs 动画首次播放开始时间（单位：ms，默认0ms）
     * @param expireTimeMs 任务过期时间（单位：ms，默认1500ms）
     * @param callback 服务结果回调（异步）：
     *                  - 失败：返回具体错误码（参数无效/服务未连接等）及错误信息
     */
    public fun showTextWithCustomAnim(
        textContent: String,
        textSize: Float = 20.0f,
        @ColorInt textColor: Int = Color.WHITE,
        horizontalAlign: Paint.Align = Paint.Align.CENTER,
        customAnim: CustomAnimEnum = CustomAnimEnum.LOADING,
        playTotalTimeMs: Int = 10000,
        playStartTimeMs: Int = 0,
        expireTimeMs: Long = 1500L,
        callback: (ServiceResult<String>) -> Unit = {}
    ) {
        // The defaults differ from showText: playTotalTimeMs is 10000 and customAnim is LOADING
        // when the caller omits them.
        if (!isHardwareSupported) {
            callback(ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "unsupported hardware"))
            return
        }

        // 1. 基础参数校验
        val service = remoteService.getService()
            ?: return callback(ServiceResult.failure(ErrorCode.SERVICE_DISCONNECTED))

        // As in showText, the service lookup above has already happened, so a missing service wins
        // over an invalid text.
        if (StringUtils.isBlank(textContent)) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "文字内容不能为空或仅包含空白字符"))
            return
        }

        // The size range matches showText exactly, 8.0 through 72.0 inclusive.
        if (textSize < 8.0f || textSize > 72.0f) {
            val message =
                "文字大小超出合法范围，支持8.0 - 72.0（当前：${textSize}f）"
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, message))
            return
        }

        // 2. 添加到任务队列
        taskQueue.addTask {
            // customAnim is handed over as the enum and converted to its animId only when the task
            // executes.
            showTextWithCustomAnimAsync(
                service,
                textContent,
                textSize,
                textColor,
                horizontalAlign,
                customAnim,
                playTotalTimeMs,
                playStartTimeMs,
                expireTimeMs,
                callback
            )
        }
        // 3. 绑定远程服务
        remoteService.bindService()
    }

    /**
     * 异步执行[showTextWithCustomAnim]逻辑
     *
     * @param service 已连接的远程服务
     * @param textContent 要显示的文本内容
     * @param textSize 文字大小
     * @param textColor 文字颜色（int类型，如Color.RED/Color.parseColor("#FF0000")）
     * @param horizontalAlign 水平对齐方式（LEFT/CENTER/RIGHT）
     * @param customAnim 自定义动画效果
     * @param playTotalTimeMs 动画总播放时长（单位：ms）
     * @param playStartTimeMs 动画首次播放开始时间（单位：ms）
     * @param expireTimeMs 任务过期时间（单位：ms）
     * @param callback 服务结果回调
     */
    private fun showTextWithCustomAnimAsync(
        service: RemoteRedService,
        textContent: String,
        textSize: Float,
        textColor: Int,
        horizontalAlign: Paint.Align,
        customAnim: CustomAnimEnum,
        playTotalTimeMs: Int,
        playStartTimeMs: Int,
        expireTimeMs: Long,
        callback: (ServiceResult<String>) -> Unit
    ) {
        try {
            // CENTER becomes 1 here, following the declaration order of Paint.Align.
            val alignOrdinal = horizontalAlign.ordinal
            // The service receives only the numeric or string animId of the enum constant, not the
            // constant itself.
            val animId = customAnim.animId
            val callbackRef = WeakReference(callback)
            // updateStroke takes the text arguments, the animId and both timing values in this
            // exact order; changing the order here changes what the remote side reads.
            service.updateStroke(
                textContent,
                textSize,
                textColor,
                alignOrdinal,
                animId,
                playTotalTimeMs,
                playStartTimeMs,
                expireTimeMs,
                object : RedResultCallback.Stub() {
                    // The reply handling is identical to the other remote calls: parse to
                    // ServiceResult<String>, then post through the weak reference.
                    override fun onResult(json: String) {
                        try {
                            LogFacade.logDebugTagged("RedClientHelper", "Received server callback: $json")
                            val type = object : TypeToken<ServiceResult<String>>() {}.type
                            val result: ServiceResult<String> = gson.fromJson(json, type)
                            handler.post { callbackRef.get()?.invoke(result) }
                        } catch (e: Exception) {
                            LogFacade.logErrorWithThrowable("RedClientHelper", "Callback JSON parse failed", e)
                            handler.post {
                                callbackRef.get()?.invoke(
                                    ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "Callback JSON parse failed: ${e.message}")
                                )
                            }
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // RemoteException and any other exception from updateStroke both end in a synchronous
            // UNKNOWN_ERROR on the queue's thread.
            reportError("Show text with custom anim failed", e, callback)
        }
    }

    /**
     * 移除指定资源ID关联的所有动画任务
     *
     * @param animationId 资源标识（需指定类型+组+项）
     * @param expireTimeMs 任务过期时间（单位：ms）
     * @param callback 服务结果回调（异步）：
     *                  - 失败：返回具体错误码（参数无效/服务未连接等）及错误信息
     */
    public fun removeTasksByResourceId(
        animationId: ResourceId,
        expireTimeMs: Long,
        callback: (ServiceResult<String>) -> Unit
    ) {
        // removeTasksBySceneId also calls this method, so scene-based removals pass this hardware
        // check twice.
        if (!isHardwareSupported) {
            callback(ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "unsupported hardware"))
            return
        }

        // 1. 校验资源ID合法性
        if (!animationConfigManager.isValidResourceId(animationId)) {
            // The ResourceId is checked before expireTimeMs, so an invalid id with an expiry of 0
            // reports "Invalid animation ResourceId".
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "Invalid animation ResourceId"))
            return
        }

        // Only strictly positive values pass; 0 is rejected.
        if (expireTimeMs <= 0) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "Expire time must be > 0"))
            return
        }

        // 2. 添加到任务队列
        taskQueue.addTask {
            // The validated id and expiry are captured, and the service lookup is deferred to the
            // queued task.
            removeTasksByResourceIdAsync(animationId, expireTimeMs, callback)
        }
        // 3. 绑定远程服务
        remoteService.bindService()
    }

    /**
     * 异步执行[removeTasksByResourceId]逻辑
     *
     * @param animationId 已校验合法的资源标识
     * @param expireTimeMs 任务过期时间（单位：ms）
     * @param callback 服务结果回调
     */
    private fun removeTasksByResourceIdAsync(
        animationId: ResourceId,
        expireTimeMs: Long,
        callback: (ServiceResult<String>) -> Unit
    ) {
        // A missing service at execution time is reported directly on the queue's thread.
        val service = remoteService.getService()
            ?: return callback(ServiceResult.failure(ErrorCode.SERVICE_DISCONNECTED))

        try {
            // The id is logged through its string form before the remote call is made.
            LogFacade.logDebugTagged(
                "RedClientHelper",
                "removeTasksByResourceId - Remove all tasks associated with ResourceId：$animationId"
            )
            // This reference is created before the remote call so the stub below never holds the
            // caller's lambda strongly.
            val callbackRef = WeakReference(callback)
            // The removal request goes out through queryResource, which receives the ResourceId
            // object itself rather than its separate fields.
            service.queryResource(animationId, expireTimeMs, object : RedResultCallback.Stub() {
                // The remote reply arrives here and is handled like every other reply: parse with
                // Gson, then post the result or an UNKNOWN_ERROR to the main thread.
                override fun onResult(json: String) {
                    try {
                        LogFacade.logDebugTagged("RedClientHelper", "Received server callback: $json")
                        val type = object : TypeToken<ServiceResult<String>>() {}.type
                        val result: ServiceResult<String> = gson.fromJson(json, type)
                        handler.post { callbackRef.get()?.invoke(result) }
                    } catch (e: Exception) {
                        LogFacade.logErrorWithThrowable("RedClientHelper", "Callback JSON parse failed", e)
                        handler.post {
                            callbackRef.get()?.invoke(
                                ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "Callback JSON parse failed: ${e.message}")
                            )
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions from queryResource, including RemoteException, become an UNKNOWN_ERROR
            // result with the exception message.
            reportError("Remove resource associated tasks failed", e, callback)
        }
    }

    /**
     * 根据任务ID移除关联的动画任务
     *
     * @param taskId 任务ID（不能为空或仅包含空白字符）
     * @param expireTimeMs 任务过期时间（单位：ms，默认1500ms）
     * @param callback 服务结果回调（异步）
     */
    public fun removeTasksByTaskId(
        taskId: String,
        expireTimeMs: Long = 1500L,
        callback: (ServiceResult<String>) -> Unit = {}
    ) {
        // Defaults allow calling with only a task id: expiry 1500 ms and a no-op callback.
        if (!isHardwareSupported) {
            callback(ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "unsupported hardware"))
            return
        }

        // 1. 校验参数合法性
        if (StringUtils.isBlank(taskId)) {
            // The id itself is not trimmed; " a " passes and is sent with its spaces.
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "Task ID cannot be empty or blank"))
            return
        }
        // Expiry is validated after the task id, so a blank id is reported first when both are
        // invalid.
        if (expireTimeMs <= 0) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "Expire time must be > 0"))
            return
        }

        // 2. 添加到任务队列
        taskQueue.addTask {
            // The queued lambda captures the untrimmed taskId exactly as the caller passed it.
            removeTasksByTaskIdAsync(taskId, expireTimeMs, callback)
        }
        // 3. 绑定远程服务
        remoteService.bindService()
    }

    /**
     * Runs on the queue's thread; looks up the service, sends the task id with fetchByKey, and
     * routes the reply through the same parse-and-post handling used by the other calls.
     */
    private fun removeTasksByTaskIdAsync(
        taskId: String,
        expireTimeMs: Long,
        callback: (ServiceResult<String>) -> Unit
    ) {
        // 3. 获取远程服务（确保已连接）
        val service = remoteService.getService()
            ?: return callback(ServiceResult.failure(ErrorCode.SERVICE_DISCONNECTED))

        // Anything thrown while logging or calling fetchByKey is caught below and reported once.
        try {
            // 4. 异步调用远程服务方法
            LogFacade.logDebugTagged("RedClientHelper", "removeTasksByTaskId - Remove tasks associated with Task ID：$taskId")
            val callbackRef = WeakReference(callback)
            // The task id and expiry are the only data sent; the stub is the sole channel for the
            // reply.
            service.fetchByKey(taskId, expireTimeMs, object : RedResultCallback.Stub() {
                override fun onResult(json: String) {
                    // 5. 字符串转对象（通过 Gson 解析）
                    try {
                        LogFacade.logDebugTagged("RedClientHelper", "Received server callback: $json")
                        val type = object : TypeToken<ServiceResult<String>>() {}.type
                        val result: ServiceResult<String> = gson.fromJson(json, type)
                        // 通过Handler回调结果
                        handler.post { callbackRef.get()?.invoke(result) }
                    } catch (e: Exception) {
                        // A malformed reply for a task-id removal is logged and answered with
                        // UNKNOWN_ERROR through the main thread.
                        LogFacade.logErrorWithThrowable("RedClientHelper", "Callback JSON parse failed", e)
                        handler.post {
                            callbackRef.get()?.invoke(
                                ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "Callback JSON parse failed: ${e.message}")
                            )
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // The failure is delivered synchronously on the queue's thread through the strong
            // callback reference.
            reportError("Remove tasks by task ID failed", e, callback)
        }

    }

    /**
     * 根据场景ID移除关联的动画任务
     *
     * @param sceneId 动画场景ID（来自[AnimationSceneId]）
     * @param expireTimeMs 任务过期时间（单位：ms，默认1500ms）
     * @param callback 服务结果回调（异步）：
     *                  - 失败：返回错误码（参数无效/未找到配置/非系统资源等）及错误信息
     */
    public fun removeTasksBySceneId(
        sceneId: String,
        expireTimeMs: Long = 1500L,
        callback: (ServiceResult<String>) -> Unit = {}
    ) {
        // The defaults mirror removeTasksByTaskId: 1500 ms expiry and a no-op callback.
        if (!isHardwareSupported) {
            callback(ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, "unsupported hardware"))
            return
        }

        // 1. 基础参数校验
        val trimmedSceneId = sceneId.trim()
        // Whitespace-only ids fail here because they are trimmed first.
        if (StringUtils.isBlank(trimmedSceneId)) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "sceneId cannot be empty"))
            return
        }
        // Only ids recognised by AnimationSceneId continue to the expiry and config checks.
        if (!AnimationSceneId.isKnownSceneId(trimmedSceneId)) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "Invalid sceneId: $trimmedSceneId"))
            return
        }
        // The expiry is checked before any config lookup, so a bad expiry is reported even for a
        // scene without configuration.
        if (expireTimeMs <= 0) {
            callback(ServiceResult.failureWithMessage(ErrorCode.INVALID_PARAM, "Expire time must be > 0"))
            return
        }

        // 2. 从配置中获取动画配置
        val animationConfig = animationConfigManager.getAnimationConfigBySceneId(trimmedSceneId) ?: run {
            // A known sceneId with no configuration entry fails here with INVALID_PARAM.
            callback(
                ServiceResult.failureWithMessage(
                    ErrorCode.INVALID_PARAM,
                    "Animation config not found for sceneId: $trimmedSceneId (check animation_config.json)"
                )
            )
            // Non-local return out of run, which ends removeTasksBySceneId.
            return
        }

        // 3. 校验并获取系统内置ResourceId
        val group = animationConfig.group.trim()
        // The trimmed group and item are used both for the lookup and in the error message.
        val item = animationConfig.item.trim()
        // The built-in ResourceId is used as returned, unlike playAnimationBySceneId, which
        // rebuilds one with the "anim" type.
        val builtInResourceId = animationConfigManager.getResourceId(group, item) ?: run {
            callback(
                ServiceResult.failureWithMessage(
                    ErrorCode.INVALID_PARAM,
                    "ResourceId (group=$group, item=$item) for sceneId: $trimmedSceneId is not a built-in animation (check ResourceConstants.Animation)"
                )
            )
            return
        }

        // Logs the scene-to-ResourceId mapping before delegating, which helps trace which resource
        // a scene removal targeted.
        LogFacade.logDebugTagged(
            "RedClientHelper",
            "removeTasksBySceneId - sceneId: $trimmedSceneId, mapped ResourceId: $builtInResourceId"
        )

        // Delegation repeats the hardware check and validates the id and expiry again before
        // queueing the removal.
        removeTasksByResourceId(builtInResourceId, expireTimeMs, callback)
    }

    /**
     * 记录远程调用异常并以UNKNOWN_ERROR回调
     */
    private fun <T> reportError(
        msg: String,
        e: Exception,
        callback: (ServiceResult<T>) -> Unit
    ) {
        // A RemoteException replaces msg with a fixed prefix, giving "Remote service exception：x"
        // for a message "x"; any other exception keeps msg, giving "Play animation failed：x".
        val message = if (e is RemoteException) {
            "Remote service exception：${e.message}"
        } else {
            "$msg：${e.message}"
        }
        // The full throwable is logged under the same tag used by the reply handlers.
        LogFacade.logErrorWithThrowable("RedClientHelper", message, e)
        // The callback is called directly on the current thread, not posted to the handler, and
        // the result always carries UNKNOWN_ERROR whatever the exception type.
        callback(ServiceResult.failureWithMessage(ErrorCode.UNKNOWN_ERROR, message))
    }
}
