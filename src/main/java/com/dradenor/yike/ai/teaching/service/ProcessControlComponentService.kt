/*
 * Tracks four startup tasks and fires ProcessCallback.onInitComplete once each has been reported.
 * Other components report through taskComplete, as the preview listener does for PLAYER_INIT_TASK.
 * isComplete lets callers ask about a single task.
 */
package com.dradenor.yike.ai.teaching.service

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentDescription
import com.baidu.media.ComponentHost
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.yike.ai.teaching.AITeachingBaseActivity

@ComponentDescription(name = "流程控制")
class ProcessControlComponentService(provider: ComponentHost, val callback: ProcessCallback) :
    AbsComponentService(provider) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val TAG = "ProcessControl"

    // All of these must complete before the callback is notified
    private val initTaskList = listOf(
        TaskType.IMAGE_LOAD_TASK,
        TaskType.PLAYER_INIT_TASK,
        TaskType.LANVATIA_INIT_TASK,
        TaskType.RIGHT_ANIM_TASK
    )
    /**
     * Records every reported task in arrival order, duplicates included; it is never cleared.
     */
    private val completeTaskList = mutableListOf<TaskType>()

    /**
     * Returns true once taskType has been reported at least once. When PatchProxy supports the
     * call, its boolean result is returned instead.
     */
    fun isComplete(taskType: TaskType): Boolean {
        val patchRet: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(taskType), this as Any, changeQuickRedirect, false, 58463,
            arrayOf<Class<*>>(TaskType::class.java), Boolean::class.javaPrimitiveType
        )
        if (patchRet.isSupported) return patchRet.result as Boolean
        else return completeTaskList.contains(taskType)
    }

    /**
     * Adds the task and checks for completion on every call. Example: reports of IMAGE_LOAD_TASK,
     * PLAYER_INIT_TASK and LANVATIA_INIT_TASK leave it waiting, and RIGHT_ANIM_TASK then fires
     * onInitComplete. Any report after that, even a repeat, finds the list still complete and
     * fires the callback again.
     */
    fun taskComplete(taskType: TaskType) {
        if (PatchProxy.proxy(
                arrayOf<Any>(taskType), this as Any, changeQuickRedirect,
                false, 58464, arrayOf<Class<*>>(
                    TaskType::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        AITeachingBaseActivity.L.d(TAG, "任务完成: $taskType")
        completeTaskList.add(taskType)
        if (completeTaskList.containsAll(initTaskList)) {
            AITeachingBaseActivity.L.d(TAG, "所有初始化任务完成")
            callback.onInitComplete()
        }
    }

    init {
        prepareHandler<AbsComponentService>()
    }

    enum class TaskType {
        IMAGE_LOAD_TASK, PLAYER_INIT_TASK, LANVATIA_INIT_TASK, RIGHT_ANIM_TASK;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
