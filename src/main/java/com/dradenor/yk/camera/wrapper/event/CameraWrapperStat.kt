/*
 * Reports camera-page statistics: each stat method pairs one fixed LogEvent with the course id,
 * and sometimes one extra value, and hands them to StatEventGroup.send. Parameters are passed as
 * alternating key and value strings, so numbers are converted with toString first. The events are
 * public, so other code can also send them directly. The methods share no state and can be called
 * in any order.
 */
package com.dradenor.yk.camera.wrapper.event

import com.baidu.media.LogEvent
import com.baidu.media.StatEventGroup

object CameraWrapperStat {

    /**
     * These are the parameter keys for the send calls below, and in each call a key is followed
     * directly by its value.
     */
    private const val PARAM_COURSE_ID = "course_id"
    private const val PARAM_CAPTURE_RESULT = "capture_result"
    private const val PARAM_ACTION = "action"
    private const val PARAM_NUM = "num"

    val K7G_001 =
        LogEvent("拍照页面展示","K7G_001")
    val K7G_002 =
        LogEvent("系统相册权限弹窗展示","K7G_002")
    val K7G_003 =
        LogEvent("关闭返回主页","K7G_003")
    val K7G_004 =
        LogEvent("点击拍摄按钮","K7G_004")
    val K7G_005 = LogEvent("点击相册按钮","K7G_005")

    val K7G_006 = LogEvent("手电筒点击","K7G_006")
    val K7G_007 = LogEvent("识别结果","K7G_007")
    val K7G_008 = LogEvent("确认提交按钮","K7G_008")
    val K7G_009 = LogEvent("重拍按钮","K7G_009")


    val ZBK_AITOPIC_NO_ALBUM = LogEvent("没有相册权限，自定义弹框展示","ZBK_AITOPIC_NO_ALBUM")

    fun statPageShow(courseId: Long) {
        StatEventGroup.send(K7G_001, PARAM_COURSE_ID, courseId.toString())
    }

    fun statSystemAlbumPermissionDialogShow(courseId: Long) {
        StatEventGroup.send(K7G_002, PARAM_COURSE_ID, courseId.toString())
    }

    fun statCloseReturnHome(courseId: Long) {
        StatEventGroup.send(K7G_003, PARAM_COURSE_ID, courseId.toString())
    }

    fun statClickCaptureButton(courseId: Long, captureResult: Int) {
        // This call sends two key–value pairs: for example, courseId 42 and captureResult 1 become
        // course_id="42" and capture_result="1".
        StatEventGroup.send(K7G_004, PARAM_COURSE_ID, courseId.toString(), PARAM_CAPTURE_RESULT, captureResult.toString())
    }

    fun statClickGalleryButton(courseId: Long) {
        StatEventGroup.send(K7G_005, PARAM_COURSE_ID, courseId.toString())
    }

    fun statCustomAlbumPermissionDialogShow(courseId: Long) {
        // Uses ZBK_AITOPIC_NO_ALBUM, the only event here outside the K7G series.
        StatEventGroup.send(ZBK_AITOPIC_NO_ALBUM, PARAM_COURSE_ID, courseId.toString())
    }

    fun statFlashClick(courseId: Long, action: Int) {
        StatEventGroup.send(K7G_006, PARAM_COURSE_ID, courseId.toString(), PARAM_ACTION, action.toString())
    }

    fun statConfirmSubmit(courseId: Long) {
        StatEventGroup.send(K7G_008, PARAM_COURSE_ID, courseId.toString())
    }

    fun statRetakeButton(courseId: Long) {
        StatEventGroup.send(K7G_009, PARAM_COURSE_ID, courseId.toString())
    }

    fun statRecognizeResult(courseId: Long, num: Int) {
        StatEventGroup.send(K7G_007, PARAM_COURSE_ID, courseId.toString(), PARAM_NUM, num.toString())
    }
}
