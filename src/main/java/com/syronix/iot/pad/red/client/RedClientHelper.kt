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

object RedClientHelper {

    private lateinit var appContext: Context

    // 获取主线程的Handler
    internal class MainHandlerProvider : Function0<Handler> {
        companion object {
            @JvmField
            val instance = MainHandlerProvider()
        }
        /**
         * Every call makes a new Handler, and each one posts to the main thread.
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

        fun createDefault(): TaskQueueManager {
            return TaskQueueManager()
        }
        /**
         * Each invoke builds a new TaskQueueManager, so separate calls get separate managers.
         */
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
            // appContext must be assigned before this runs, or the lateinit access throws
            // UninitializedPropertyAccessException.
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
         * Each call builds a new Gson instance.
         */
        fun createGson(): Gson = Gson()

        override fun invoke(): Gson = createGson()
    }

    /**
     * Subclassing TypeToken keeps the generic argument at runtime, so Gson can build a typed
     * ServiceResult rather than a raw map. Several of these classes share the same type argument.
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
        override fun run() {
            // If the callback has already been garbage collected, the result is dropped and
            // nothing is called.
            callbackRef.get()?.invoke(result)
        }
    }

    // 解析失败时以 UNKNOWN_ERROR 通知回调
    internal class ErrorCallback(
        private val callbackRef: WeakReference<Function1<ServiceResult<*>, Unit>>,
        private val exception: Exception
    ) : Runnable {
        override fun run() {
            // If the exception has no message, it appears as the text "null".
            callbackRef.get()?.invoke(
                ServiceResult.error(
                    ErrorCode.UNKNOWN_ERROR,
                    "Callback parse failed: ${exception.message}"
                )
            )
        }
    }

}
