/*
 * Supplies a ZybAsrEngine as the engine this factory creates.
 */
package com.baidu.media

import com.syronix.iot.pad.asr.ZybAsrEngine

class AsrEngineFactory : EngineFactory2() {

    override fun createEngine(): AudioPlayer2 {
        return ZybAsrEngine()
    }
}
