/*
 * Sets currentMode from the H5 value: only an exact "zyb" selects ZYB, and anything else gives
 * IFLY.
 */
package com.syronix.iot.pad.config

import com.baidu.media.SpeechEngine

/**
 * H5策略配置更新器
 */
internal object H5ModeUpdater : Function1<String, Unit> {

    override fun invoke(value: String) {
        EvaluateModeManager.setCurrentMode(
            if (value == "zyb") SpeechEngine.ZYB else SpeechEngine.IFLY
        )
    }
}
