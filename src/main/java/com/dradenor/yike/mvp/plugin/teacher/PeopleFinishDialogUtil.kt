/*
 * Shows a course-ended dialog that cannot be dismissed, and on confirm closes the activity with a
 * result carrying the course and lesson ids. showPeopleExitDialog builds the dialog, wires its
 * listener and logs a show event. The confirm handler logs a click event and calls exit, which
 * hands the ids back through setResult and finishes the activity.
 */
package com.dradenor.yike.mvp.plugin.teacher

import android.app.Activity
import android.content.Intent
import com.baidu.media.ActivityUtils
import com.baidu.media.HostConfig
import com.baidu.media.StatLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.plugin.common.util.MvpStat
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener

object PeopleFinishDialogUtil {

    /**
     * This is the Robust patch hook passed to every PatchProxy.proxy call in this object. When a
     * patch handles a call, isSupported is true and the method returns before running its own
     * body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun showPeopleExitDialog(activity: Activity, courseId: Long, lessonId: Long) {
        // Also returns early when the activity is already finishing, so no dialog is attached to a
        // closing window.
        if (PatchProxy.proxy(arrayOf(activity, courseId, lessonId), this, changeQuickRedirect, false, 75879, arrayOf(Activity::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported || activity.isFinishing) {
            return
        }
        val dialogHelper: LiveRoomDialog = MvpExitDialogHelper()
        dialogHelper.init(activity)
        dialogHelper.updateAttrs("课程已结束，如果想再上请联系辅导老师", null, "", "知道了")
        dialogHelper.setListener(object : OnDialogBtnClickListener {
            override fun onConfirmClick() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 75882, arrayOf(), Void.TYPE).isSupported) {
                    return
                }
                // The click event uses the same whether_playback value as the show event logged
                // below, so the two can be paired.
                StatLogger.log(MvpStat.YK_N294_1_2, "whether_playback", "0")
                exit(activity, courseId, lessonId)
            }

            override fun onCancelClick() {
            }

            // This dialog shows no close button, so there is nothing to do here.
            override fun onCloseBtnClick() {
            }
        })
        // Outside taps and the back key cannot close the dialog, so confirm, which exits the
        // activity, is the only way out.
        dialogHelper.setOutsideTouchCancel(false)
        dialogHelper.setCancelable(false)
        dialogHelper.show()
        StatLogger.log(MvpStat.YK_N294_1_1, "whether_playback", "0")
    }

    private fun exit(activity: Activity, courseId: Long, lessonId: Long) {
        if (PatchProxy.proxy(arrayOf(activity, courseId, lessonId), this, changeQuickRedirect, false, 75880, arrayOf(Activity::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The confirm click may arrive after the activity has already finished; setting a result
        // and finishing again is skipped then.
        if (ActivityUtils.isActivityFinished(activity)) {
            return
        }
        HostConfig.warmUp()
        val intent = Intent()
        intent.putExtra("live_class_lesson_id", lessonId)
        intent.putExtra("live_class_course_id", courseId)
        // The starting activity receives result code 8713, with both ids under the live_class_*
        // extras.
        activity.setResult(8713, intent)
        activity.finish()
    }
}
