/*
 * Opens the download activity for a course and lesson after logging the step, skipping the start
 * when the calling activity is already finishing.
 */
package com.dradenor.course_ai.service

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.media.ActivityUtils2
import com.baidu.media.LiveLogDownloadTask
import com.syronix.airclass.services.ai.IAiERService
import com.dradenor.course_ai.download.LiveAiDownloadActivity

/**
 * 下载页
 *
 * @description 下载页入口路由
 */
@Route(path = LiveAiRouter.LIVE_AI_ROOM_DOWNLOAD)
class LiveAiDownloadServiceImpl : IAiERService {
    override fun init(context: Context?) {
        super.init(context)
    }

    override fun enterDownloadPage(activity: Activity, courseId: Long, lessonId: Long) {
        LiveLogDownloadTask.log("跳转到下载页 开始下载页面相关逻辑")

        // Starting from a finished activity is avoided; in that case the call only logs.
        if (!ActivityUtils2.isActivityFinished(activity)) {
            activity.startActivity(LiveAiDownloadActivity.buildIntent(activity, courseId, lessonId))
        }
    }
}
