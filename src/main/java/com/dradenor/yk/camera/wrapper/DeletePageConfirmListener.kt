/*
 * Handles confirmation of the delete-page dialog. The right button logs J9A_004 with the course
 * and lesson IDs, then closes the preview, deletes the page's image and selects the next page to
 * photograph. Last, it refreshes the page content and the list. The left button does nothing.
 */
package com.dradenor.yk.camera.wrapper

import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.media.StatLogger
import com.dradenor.yk.camera.wrapper.inroom.UserPageInfo

/**
 * 拍照页 删除页面 确认后回调
 */
class DeletePageConfirmListener(
    private val activity: InRoomCorrectCameraActivity,
    private val pageInfo: UserPageInfo,
) : DialogUtil.ButtonClickListener {

    override fun OnRightButtonClick() {
        // 打点统计
        val logId = InRoomCorrectCameraActivity.J9A_004
        StatLogger.trackEvent(
            logId,
            "courseID", activity.dataManager.courseId.toString(),
            "lessonID", activity.dataManager.lessonId.toString()
        )

        activity.apply {
            // 0 关闭 预览页面
            closePreview()

            // 1 删除当前页面信息 并更新下一 待拍照页面信息
            dataManager.deleteImage(pageInfo)
            // This is read after deleteImage, so the next page comes from data that no longer
            // holds the deleted page.
            dataManager.nextTakePage = dataManager.getNextPageInfo()

            // 2 更新 待拍照 页面
            selectPageInfo = dataManager.nextTakePage
            updateSelect()

            // 3 更新组件内数据 并更新UI
            updatePageContent()
            // This runs after updatePageContent, so the adapter redraws from the refreshed data.
            classNoteAdapter.notifyDataSetChanged()
        }
    }

    override fun OnLeftButtonClick() { }
}
