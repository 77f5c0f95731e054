package com.baidu.media

/**
 * Creates the speech-recognition engine of one vendor ([AsrEngineProvider] picks the factory by engine type).
 */
abstract class EngineFactory2 {
    abstract fun createEngine(): AudioPlayer2
}
