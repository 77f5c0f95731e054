/*
 * Turns one server-sent event, given as its event name and data payload, into an
 * AiOralVoiceChatEvent, or into null when nothing should be emitted. parse picks a branch by event
 * name. Only the audio chunk branch parses the whole payload as a JSONObject outside runCatching.
 * The other branches read single fields from the raw text through the regex helpers, which return
 * empty, zero, false or null when a key is missing.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.dradenor.yike.mvp.aioral.model.AiOralControlResult
import com.dradenor.yike.mvp.aioral.model.AiOralStage
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class AiOralVoiceChatSseParser {
    @Throws(JSONException::class)
    fun parse(event: String, data: String): AiOralVoiceChatEvent? {
        return when (event) {
            // "done" produces no event
            EVENT_DONE -> null
            EVENT_SPAM -> AiOralVoiceChatEvent.Spam
            EVENT_TEXT -> parseText(data)
            EVENT_ERROR -> AiOralVoiceChatEvent.Error(parseError(data))
            EVENT_AUDIO_CHUNK -> parseAudioChunk(data)
            EVENT_CONTROL -> AiOralVoiceChatEvent.Control(parseControl(data))
            EVENT_AUDIO_TEXT -> parseAudioText(data)
            // Any exception while reading chat_text becomes null, so a bad payload is dropped
            // instead of being thrown to the caller.
            EVENT_CHAT_TEXT -> runCatching { parseChatText(data) }.getOrNull()
            else -> null
        }
    }

    @Throws(JSONException::class)
    private fun parseAudioChunk(data: String): AiOralVoiceChatEvent.AudioChunk {
        val json = JSONObject(data)
        val audioId = json.optString("audioId")
        val audioData = json.optString("data")
        val finished = json.optBoolean("finished", false)
        return AiOralVoiceChatEvent.AudioChunk(audioId, audioData, finished)
    }

    private fun parseAudioText(data: String): AiOralVoiceChatEvent.AudioText {
        return AiOralVoiceChatEvent.AudioText(stringFieldOrEmpty(data, "audioId"), stringFieldOrEmpty(data, "text"))
    }

    /**
     * Returns null when "hasAudio" is the literal true or the text is blank.
     */
    private fun parseChatText(data: String): AiOralVoiceChatEvent.Text? {
        if (booleanFieldOrFalse(data, "hasAudio")) {
            return null
        }
        val text = stringFieldOrEmpty(data, "text")
        if (text.isBlank()) {
            return null
        }
        return AiOralVoiceChatEvent.Text(text)
    }

    private fun parseControl(data: String): AiOralControlResult {
        // When resultFlag is absent, the digits of a numeric rightFlag are used as text, so
        // {"rightFlag":1} gives "1".
        var resultFlag = stringFieldOrEmpty(data, "resultFlag")
        if (resultFlag.isEmpty()) {
            resultFlag = numberFieldOrEmpty(data, "rightFlag")
        }
        // An array is counted first, then a plain integer is read, so "totalSteps":[4,7,9] gives 3
        // and "totalSteps":5 gives 5.
        val totalSteps = arrayFieldSizeOrNull(data, "totalSteps")
            ?: arrayFieldSizeOrNull(data, "totalFlags")
            ?: intFieldOrZero(data, "totalSteps")
        // "coverredSteps" is accepted as an alternative spelling of the field
        val coveredSteps = arrayFieldSizeOrNull(data, "coveredSteps")
            ?: arrayFieldSizeOrNull(data, "coverredSteps")
            ?: intFieldOrZero(data, "coveredSteps")
        val nextStage = mapStage(intFieldOrZero(data, "nextStage"))
        val nextStep = intFieldOrZero(data, "nextStep")
        // A literal true gives 1. A number is read as is, so "addScore":2 gives 2. false or a
        // missing key gives 0.
        val addScore = if (booleanFieldOrFalse(data, "addScore")) 1 else intFieldOrZero(data, "addScore")
        val score = intFieldOrZero(data, "score")
        val highlights = stringArrayField(data, "highlights")
        return AiOralControlResult(resultFlag, totalSteps, coveredSteps, nextStage, nextStep, addScore, score, highlights)
    }

    /**
     * Tries errMsg, then message, then falls back to the raw data; a payload that is not JSON is
     * returned unchanged.
     */
    private fun parseError(data: String): String {
        return runCatching {
            val json = JSONObject(data)
            json.optString("errMsg").takeUnless { it.isBlank() }
                ?: json.optString("message").takeUnless { it.isBlank() }
                ?: data
        }.getOrDefault(data)
    }

    private fun parseText(data: String): AiOralVoiceChatEvent.Text? {
        var text = stringFieldOrEmpty(data, "text")
        // A JSON object whose text is empty or missing is not replaced, so it ends as null below.
        if (text.isEmpty() && runCatching { JSONObject(data) }.isFailure) {
            // A payload that is not a JSON object is shown as-is, so plain-text data still
            // produces an event.
            text = data
        }
        if (text.isBlank()) {
            return null
        }
        return AiOralVoiceChatEvent.Text(text)
    }

    /**
     * 3 maps to STEP_GUIDE, 4 to FINAL_RETELL and 5 to REPORT. Any other value maps to null,
     * including the 0 returned for a missing key.
     */
    private fun mapStage(index: Int): AiOralStage? {
        if (index == 3) {
            return AiOralStage.STEP_GUIDE
        }
        if (index != 4) {
            return if (index != 5) null else AiOralStage.REPORT
        }
        return AiOralStage.FINAL_RETELL
    }

    // The helpers below read single fields from the raw JSON text with regular expressions.

    private fun arrayFieldSizeOrNull(text: String, name: String): Int? {
        // Takes the first occurrence of the key anywhere in the text. The capture stops at the
        // first ']', and non-blank comma-separated pieces are counted, so "[]" gives 0 and "[1,
        // 2]" gives 2.
        val match = Regex("\\\"" + name + "\\\"\\s*:\\s*\\[([^]]*)]").find(text) ?: return null
        return match.groupValues[1].split(',').count { !it.isBlank() }
    }

    private fun booleanFieldOrFalse(text: String, name: String): Boolean {
        // Only unquoted true or false match, so "hasAudio":"true" reads as false.
        val match = Regex("\\\"" + name + "\\\"\\s*:\\s*(true|false)").find(text)
        return match?.groupValues?.get(1)?.toBooleanStrictOrNull() ?: false
    }

    private fun intFieldOrZero(text: String, name: String): Int {
        // Reads only the leading integer digits, so 3.5 gives 3, and a value too large for Int
        // gives 0.
        val match = Regex("\\\"" + name + "\\\"\\s*:\\s*(-?\\d+)").find(text)
        val value = match?.groupValues?.get(1) ?: return 0
        return value.toIntOrNull() ?: 0
    }

    private fun numberFieldOrEmpty(text: String, name: String): String {
        // Uses the same pattern as intFieldOrZero but keeps the digits as text, so there is no Int
        // size limit.
        val match = Regex("\\\"" + name + "\\\"\\s*:\\s*(-?\\d+)").find(text)
        return match?.groupValues?.get(1) ?: ""
    }

    private fun stringArrayField(text: String, name: String): List<String> {
        val match = Regex("\\\"" + name + "\\\"\\s*:\\s*\\[([^]]*)]").find(text) ?: return emptyList()
        // Keeps only quoted items and drops blank ones, so ["a", "", 5] gives ["a"].
        return Regex("\\\"([^\\\"]*)\\\"").findAll(match.groupValues[1])
            .mapNotNull { item -> item.groupValues[1].takeUnless { it.isBlank() } }
            .toList()
    }

    private fun stringFieldOrEmpty(text: String, name: String): String {
        // The capture ends at the first unescaped double quote; escape sequences are decoded.
        val match = Regex("\\\"" + name + "\\\"\\s*:\\s*\\\"((?:[^\\\"\\\\]|\\\\.)*)\\\"").find(text)
        val raw = match?.groupValues?.get(1) ?: return ""
        return runCatching { JSONTokener("\"" + raw + "\"").nextValue() as String }.getOrDefault(raw)
    }

    companion object {
        private const val EVENT_AUDIO_CHUNK = "audio_chunk"
        private const val EVENT_AUDIO_TEXT = "audio_text"
        private const val EVENT_CHAT_TEXT = "chat_text"
        private const val EVENT_CONTROL = "control"
        const val EVENT_DONE = "done"
        private const val EVENT_ERROR = "error"
        private const val EVENT_SPAM = "spam"
        private const val EVENT_TEXT = "text"
    }
}
