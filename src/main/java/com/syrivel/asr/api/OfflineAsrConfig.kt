/*
 * Pairs the engine's AsrConfig with a sample rate, 16000 by default, and exposes the model
 * directory as modelPath.
 */
package com.syrivel.asr.api

import com.syrivel.asr.AsrConfig

data class OfflineAsrConfig(
    val asrConfig: AsrConfig,
    val sampleRate: Int = 16000
) {
    val modelPath: String
        get() = asrConfig.modelDir

    companion object {
        /**
         * Both presets keep the default 16000 sample rate and differ only in the AsrConfig factory
         * they use.
         */
        fun english20M(modelDir: String): OfflineAsrConfig {
            return OfflineAsrConfig(
                asrConfig = AsrConfig.english20M(modelDir)
            )
        }

        fun english65M(modelDir: String): OfflineAsrConfig {
            return OfflineAsrConfig(
                asrConfig = AsrConfig.english65M(modelDir)
            )
        }
    }
}
