/*
 * Checks that a model path exists and holds the files a recognizer needs. The first problem found
 * is returned as an unavailable result with an error code and reason; an available result is
 * returned only when every check passes.
 */
package com.syrivel.asr.model

import com.syrivel.asr.AsrConfig
import com.syrivel.asr.api.AvailabilityResult

import java.io.File

class ModelAvailabilityChecker {

    fun check(modelPath: String?, config: AsrConfig? = null): AvailabilityResult {
        if (modelPath.isNullOrBlank()) {
            return AvailabilityResult(
                available = false,
                errorCode = "MODEL_PATH_EMPTY",
                reason = "model path is empty"
            )
        }

        val modelDir = File(modelPath)
        // This checks only that the path exists; a plain file passes here, and its child lookups
        // below then report MODEL_FILE_MISSING.
        if (!modelDir.exists()) {
            return AvailabilityResult(
                available = false,
                errorCode = "MODEL_PATH_NOT_FOUND",
                reason = "model path not found: $modelPath"
            )
        }

        // With a config, the four names it supplies are required; without one, only tokens.txt is
        // checked.
        val requiredFiles = if (config != null) {
            listOf(config.encoderFile, config.decoderFile, config.joinerFile, config.tokensFile)
        } else {
            listOf("tokens.txt")
        }

        // Files are checked in list order and the first failure stops the loop. For example, if
        // both encoder and decoder are missing, only the encoder is reported.
        for (requiredFile in requiredFiles) {
            val file = File(modelDir, requiredFile)
            if (!file.exists()) {
                return AvailabilityResult(
                    available = false,
                    errorCode = "MODEL_FILE_MISSING",
                    reason = "missing model file: $requiredFile"
                )
            }
            if (!file.canRead()) {
                return AvailabilityResult(
                    available = false,
                    errorCode = "MODEL_FILE_UNREADABLE",
                    reason = "unreadable model file: $requiredFile"
                )
            }
        }

        return AvailabilityResult(available = true)
    }
}
