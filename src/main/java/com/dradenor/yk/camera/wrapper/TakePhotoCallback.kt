/*
 * Handles the shutter callback. It ignores the call while loading or a preview is shown. Once
 * isComplete is set, it submits instead of taking a photo. Otherwise it logs J9A_002, gives the
 * camera view a new photo file path and takes a picture.
 */
package com.dradenor.yk.camera.wrapper

import com.baidu.media.ResultCallback16
import com.baidu.media.StatLogger
import com.dradenor.yk.camera.wrapper.cache.JYPhotoCacheManager
import com.dradenor.yk.camera.wrapper.inroom.NoteDataManager
import com.dradenor.yk.camera.wrapper.utils.JYPhotoUtils

/**
 * 拍照回调
 */
class TakePhotoCallback(private val activity: InRoomCorrectCameraActivity) : ResultCallback16<Unit> {

    override fun callback(data: Unit) {
        // If either flag is set, the press does nothing: there is no logging, no capture and no
        // submit.
        if (activity.isShowLoading || activity.isShowPreview) {
            return
        }
        // When isComplete is true, the press starts submission and no event is logged or photo
        // taken.
        if (activity.isComplete) {
            activity.startSubmit()
            return
        }

        // 打点统计
        val logId = InRoomCorrectCameraActivity.J9A_002
        StatLogger.trackEvent(
            logId,
            "courseID", activity.dataManager.courseId.toString(),
            "lessonID", activity.dataManager.lessonId.toString()
        )

        // The path is set before takePicture. If cameraView is null, both calls are skipped, but
        // the log line still runs.
        val imagePath = JYPhotoUtils.getPhotoFile(JYPhotoCacheManager.instance.photoSize).absolutePath
        activity.cameraView?.setPhotoPath(imagePath)
        activity.cameraView?.takePicture(true)
        NoteDataManager.log.i(activity.TAG, "[讲义批改]拍照")

    }

}
