/*
 * Applies an Android strategy value by pinning the mode to IFLY.
 */
package com.syronix.iot.pad.config

import com.baidu.media.SpeechEngine

/**
 * Android策略配置更新器
 */
internal object AndroidModeUpdater : Function1<String, Unit> {

    // 不论下发的配置值为何，均切换为 IFLY
    override fun invoke(value: String) {
        val mode = SpeechEngine.IFLY
        // Comparing first skips redundant writes and flow emissions.
        if (EvaluateModeManager.getModeLiveData().value != mode) {
            EvaluateModeManager.setStoredMode(mode)
            EvaluateModeManager.getModeLiveData().value = mode
        }
    }
}
