/*
 * Handles a snapshot result: a null path finishes the activity and stops there; otherwise it
 * stores the path, marks SlotStore.slotI, builds the screen, then tracks time since
 * SlotStore.slotF.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.LlmTracker
import com.baidu.media.SlotStore

internal class SnapshotInitAction(private val activity: CircleQuestionActivity) : (String?) -> Unit {
    override fun invoke(screenshotPath: String?) {
        if (screenshotPath == null) {
            activity.finish()
            return
        }
        activity.screenshotPath = screenshotPath
        LlmTracker.track("iot_virtual_man_screen_init_start", immediate = true)
        SlotStore.slotI = System.currentTimeMillis()
        activity.initScreen(screenshotPath)
        LlmTracker.trackDuration(
            "iot_virtual_man_snapshot_success",
            System.currentTimeMillis() - SlotStore.slotF
        )
    }
}
