/*
 * Runs once the screen is ready: reports init done, tracks elapsed time since SlotStore.slotH,
 * then plays the prologue voice.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.LlmTracker
import com.baidu.media.PlayerInfo
import com.baidu.media.SlotStore
import com.baidu.media.ValueConverters

internal fun CircleQuestionActivity.realInitCoroutine() {
    reportScreenInitDone()
    // Only report the init duration when a start time has been recorded
    if (SlotStore.slotH > 0L) {
        // Elapsed milliseconds, for example a start of 1000 and a current time of 4500 give 3500.
        val l = System.currentTimeMillis() - SlotStore.slotH
        LlmTracker.trackDuration("iot_virtual_man_init_time", l, initResponse?.virtualManType?.name, true)
    }
    // A null prologue still reaches ValueConverters.fromUrl.
    audioPlayer.play(
        PlayerInfo(
            context = playerContext,
            url = ValueConverters.fromUrl(viewModel.getPrologue()?.voiceUrl)
        )
    )
}
