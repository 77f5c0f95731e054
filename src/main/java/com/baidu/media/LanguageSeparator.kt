/*
 * Splits text into Chinese and English runs and turns each run into an idle TextPiece, giving
 * Chinese runs the default voice and English runs the second voice, then logs how long the split
 * took.
 */
package com.baidu.media

import com.baidu.media.QueueTtsGenerator.Language

class LanguageSeparator : TextParser {
    override fun parse(text: String): List<QueueTtsGenerator.TextPiece> {
        val t0 = System.currentTimeMillis()
        // Each element pairs a flag that marks a Chinese run with that run's text.
        val resList = ChineseEnglishSplitter.splitByLanguage(text)
        val slist = mutableListOf<QueueTtsGenerator.TextPiece>()
        resList.forEachIndexed { i, pair ->
            val isCh = pair.first
            val s = pair.second
            val ch = run {
                val ac = SpeechConfig
                val voice = ac.secondVoice
                val language: QueueTtsGenerator.Language
                val speakerId: String
                if (isCh) {
                    language = Language.Ch
                    speakerId = ac.defaultVoice
                } else {
                    language = Language.En
                    speakerId = ac.secondVoice
                }
                // Index i is the run's position in the splitter's output, so pieces keep the
                // text's order.
                QueueTtsGenerator.TextPiece(
                    i,
                    s, 0,
                    language, speakerId,
                    QueueTtsGenerator.PieceState.Idle
                )
            }
            slist.add(ch)
        }
        // The logged cost, in milliseconds, covers both the split and the building of the pieces.
        TtsLogger.logDebugTagged(
            "tts_separator_language",
            "doSeparate text cost:${System.currentTimeMillis() - t0},text:$text"
        )
        return slist
    }

    companion object
}
