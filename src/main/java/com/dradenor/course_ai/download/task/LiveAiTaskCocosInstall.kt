/*
 * Waits for the unzip events of the bundle and CPK resources of this course and lesson, then runs
 * the cocos install.
 */
package com.dradenor.course_ai.download.task

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.media.DownloadEvent
import com.baidu.media.TaskInfo
import com.baidu.media.LiveAiLog
import com.dradenor.course_ai.container.AiExtractMethodHelper
import com.dradenor.course_ai.download.util.LiveAiDownloadDataUtil
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType
import com.dradenor.yike.mvp.resourcedown.mix.EntryTask

import java.lang.ref.WeakReference
import java.util.HashSet

class LiveAiTaskCocosInstall(
    val courseId: Long,        // 课程id
    val lessonId: Long,
    private val activityRef: WeakReference<LiveBaseActivity>,
) : EntryTask(false) {
    /**
     * 待关注类型列表
     */
    private val focusTypeSet by lazy { HashSet<Int>() }

    /**
     * 已下载类型列表
     */
    private val downTypeSet by lazy { HashSet<Int>() }

    init {
        val allOriginalDataList = LiveAiDownloadDataUtil.getAllOriginalDataList(courseId, lessonId)
        for (sourceListItem in allOriginalDataList) {
            val sourceType = sourceListItem.sourceType
            // 跳过 82、86 类型资源
            if (sourceType == 82
                || sourceType == 86
            ) {
                continue
            }
            // A type that matches both checks is stored once, since the set ignores duplicates.
            if (ResourcesType.isLbpBundleResource(sourceType)) {
                focusTypeSet.add(sourceListItem.sourceType)
            }
            if (ResourcesType.isLbpCPKResource(sourceListItem.sourceType)) {
                focusTypeSet.add(sourceListItem.sourceType)
            }
        }
    }

    override fun cleanTask() {
        activityRef.clear()
        focusTypeSet.clear()
        downTypeSet.clear()
    }

    override fun notifyDownloadStatus(notification: DownloadEvent?, taskInfo: TaskInfo?) {
        // Once the task is executable, later unzip events are no longer recorded.
        if (notification == DownloadEvent.UnzipSuccess && !isExecutable()) { // 只有准备好的资源才记录
            downTypeSet.add(taskInfo!!.fileType)
            // 当关注列表中所有的集合都在下载列表中存在即可执行
            val isChain = focusTypeSet.all { downTypeSet.contains(it) }
            if (isChain) {
                setExecutable(true)
            }
            LiveAiLog.logger.log("AiTaskManager 开始执行cocos安装任务 notifyDownloadStatus, type = ${taskInfo.fileType}, isExecutable = ${isExecutable()}")
        }
    }

    override fun executeTask() {
        LiveAiLog.logger.log("AiTaskManager 开始执行cocos安装任务")
        taskStart()
        // activityRef.get() returns null once the activity has been collected or cleanTask has
        // run; the value is passed on as is.
        AiExtractMethodHelper.doCocosInstall(
            activityRef.get(),
            courseId,
            lessonId,
            object : AiExtractMethodHelper.CocosInstallCallback {
                override fun onSuccess() {
                    taskSuccess()
                }

                override fun onError() {
                    taskError("cocos 初始化失败")
                }
            })
    }
}
