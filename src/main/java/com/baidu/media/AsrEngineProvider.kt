/*
 * Maps each engine choice to an AudioPlayer2 built by AsrEngineFactory; getEngine always uses ZYB,
 * the only value.
 */
package com.baidu.media

// 根据枚举值创建对应的语音识别引擎
enum class AsrEngineProvider {
    ZYB;

    fun createAsrEngine(): AudioPlayer2 {
        return when (this) {
            ZYB -> AsrEngineFactory().createEngine()
        }
    }
    
    companion object {
        fun getEngine(): AudioPlayer2 {
            return ZYB.createAsrEngine()
        }
    }
}
