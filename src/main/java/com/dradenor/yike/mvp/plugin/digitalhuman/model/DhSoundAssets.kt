/*
 * Exposes raw sound resource ids for the prompt, countdown and submit-success cues, and @RawRes
 * lets lint check how they are used.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.model

import androidx.annotation.RawRes

object DhSoundAssets {
    @RawRes val START_PROMPT: Int = com.dradenor.yike.mvp.plugin.R.raw.a_digital_human_start_prompt
    @RawRes val COUNTDOWN: Int = com.dradenor.yike.mvp.plugin.R.raw.a_digital_human_countdown
    @RawRes val SUBMIT_SUCCESS: Int = com.dradenor.yike.mvp.plugin.R.raw.a_digital_human_submit_success
}
