package com.syrivel.asr

/**
 * A streaming transducer model on disk: its directory and the encoder, decoder, joiner and tokens file
 * names inside it, with the sample rate it expects. The presets name the files of the models the app ships.
 */
data class AsrConfig(
    val modelDir: String,
    val encoderFile: String,
    val decoderFile: String,
    val joinerFile: String,
    val tokensFile: String = "tokens.txt",
    val sampleRate: Int = 16000
) {
    companion object {
        /** Small English model (about 20 MB). */
        @JvmStatic
        fun english20M(modelDir: String) = AsrConfig(
            modelDir = modelDir,
            encoderFile = "encoder-epoch-99-avg-1.int8.onnx",
            decoderFile = "decoder-epoch-99-avg-1.onnx",
            joinerFile = "joiner-epoch-99-avg-1.int8.onnx"
        )

        /** English model (about 65 MB), chunk 16, left context 128. */
        @JvmStatic
        fun english65M(modelDir: String) = AsrConfig(
            modelDir = modelDir,
            encoderFile = "encoder-epoch-99-avg-1-chunk-16-left-128.int8.onnx",
            decoderFile = "decoder-epoch-99-avg-1-chunk-16-left-128.onnx",
            joinerFile = "joiner-epoch-99-avg-1-chunk-16-left-128.onnx"
        )

        /** Chinese model, chunk 16, left context 128. */
        @JvmStatic
        fun chineseMultiZh(modelDir: String) = AsrConfig(
            modelDir = modelDir,
            encoderFile = "encoder-epoch-20-avg-1-chunk-16-left-128.int8.onnx",
            decoderFile = "decoder-epoch-20-avg-1-chunk-16-left-128.onnx",
            joinerFile = "joiner-epoch-20-avg-1-chunk-16-left-128.int8.onnx"
        )
    }
}
