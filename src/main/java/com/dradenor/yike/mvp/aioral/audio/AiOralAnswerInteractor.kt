/*
 * Runs one spoken-answer round in a fixed order: upload the recorded audio, run speech recognition
 * on the returned URL, then stream a voice-chat reply, reporting each stage to the caller as
 * AiOralAnswerEffect values. Each step stores its result by copying RoundInput into currentRound,
 * and the next step reads it back from there. Because of this, a retry can resume at the step
 * saved in lastFailedStep without repeating earlier steps. A shared generation counter marks which
 * voice-chat stream is current, and events or results from older generations are dropped. A
 * successful reply ends with BroadcastFinished, sent at once when audio chunks were played, or
 * later through onTextDisplayed when only text was shown.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.dradenor.yike.mvp.aioral.api.AiOralRequestMapper
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class AiOralAnswerInteractor(
    private val audioService: AiOralAudioService,
    private val asrGateway: AiOralAsrGateway,
    private val voiceChatStream: AiOralVoiceChatStream,
    private val answerRequestIdFactory: () -> String = { "ai_oral_answer_${UUID.randomUUID()}" },
) {
    // audioUrl and recognizedText start null and are filled in by copy after upload and
    // recognition succeed; the later steps require both to be non-null.
    data class RoundInput(
        val recordedAudio: AiOralRecordedAudio,
        val requestId: String,
        val tid: String,
        val lessonId: String,
        val courseId: String,
        val stage: Int,
        val hasVideo: Boolean,
        val examType: String,
        val examId: String,
        val audioUrl: String?,
        val recognizedText: String?,
    )

    // A fresh instance is made for each voice-chat stream; its flags are read after the stream
    // ends to decide between success, failure and text fallback.
    data class VoiceChatEventState(
        var hasBusinessEvent: Boolean = false,
        var hasAudioBroadcast: Boolean = false,
        var hasDisplayText: Boolean = false,
        var hasError: Boolean = false,
        var hasSpam: Boolean = false,
        var hasControl: Boolean = false,
        var pendingHighlightWords: List<String> = emptyList(),
        private val displayTexts: MutableList<String> = mutableListOf(),
    ) {
        /**
         * Trims the text, ignores blank text, and skips text equal to the last stored entry, so
         * "Hi", " Hi ", "there" stores ["Hi", "there"].
         */
        fun appendDisplayText(text: String) {
            val normalizedText = text.trim()
            if (normalizedText.isBlank()) return
            hasDisplayText = true
            if (displayTexts.lastOrNull() != normalizedText) {
                displayTexts += normalizedText
            }
        }

        /**
         * Joins the entries with no separator, so ["Hi", "there"] gives "Hithere"; returns null
         * when nothing was stored.
         */
        fun displayTextFallback(): String? {
            val text = displayTexts.joinToString(separator = "")
            return text.takeIf { it.isNotBlank() }
        }
    }

    private var currentRound: RoundInput? = null
    // The step that retry resumes from; null means retry does nothing.
    private var lastFailedStep: FailedStep? = null
    // True while a text-only reply is on screen and onTextDisplayed still owes a
    // BroadcastFinished.
    private var pendingTextFallback = false
    // Bumped by cancelInFlight, by every stream start and by failing stream ends; a stream keeps
    // its own value and stops acting once the two differ.
    internal val voiceChatGeneration = AtomicInteger(0)

    fun onRecordingFinishedStreaming(
        recordedAudio: AiOralRecordedAudio,
        tid: String,
        lessonId: String,
        courseId: String,
        stage: Int,
        requestId: String,
        examType: String,
        examId: String,
        hasVideo: Boolean = false,
        onEffect: (AiOralAnswerEffect) -> Unit,
    ) {
        // Cancels any running stream first, so its late events fail the generation check and
        // cannot mix with the new round.
        cancelInFlight()
        currentRound = RoundInput(
            recordedAudio = recordedAudio,
            requestId = requestId,
            tid = tid,
            lessonId = lessonId,
            courseId = courseId,
            stage = stage,
            hasVideo = hasVideo,
            examType = examType,
            examId = examId,
            audioUrl = null,
            recognizedText = null,
        )
        pendingTextFallback = false
        lastFailedStep = null
        uploadCurrentRound(isRetry = false, onEffect = onEffect)
    }

    // Gives BroadcastFinished once after a text fallback; later calls return an empty list until
    // another fallback is set.
    fun onTextDisplayed(): List<AiOralAnswerEffect> {
        if (!pendingTextFallback) return emptyList()
        pendingTextFallback = false
        return listOf(AiOralAnswerEffect.BroadcastFinished)
    }

    // Effects are collected into a list that is returned after the resumed steps run. RetryStarted
    // comes first, the resumed step skips its own Started effect, and later steps still emit
    // theirs. A voice-chat retry also gets a fresh request id.
    fun retry(): List<AiOralAnswerEffect> {
        val failedStep = lastFailedStep ?: return emptyList()
        cancelInFlight()
        val effects = mutableListOf<AiOralAnswerEffect>()
        effects += AiOralAnswerEffect.RetryStarted
        when (failedStep) {
            FailedStep.UPLOAD -> uploadCurrentRound(isRetry = true) { effects += it }
            FailedStep.ASR -> requestAsrForCurrentRound(isRetry = true) { effects += it }
            FailedStep.VOICE_CHAT -> requestVoiceChatForCurrentRound(onEffect = { effects += it }, refreshRequestId = true)
        }
        return effects
    }

    // Returns the new generation value; incrementing it invalidates the stream that was running.
    fun cancelInFlight(): Int {
        val generation = voiceChatGeneration.incrementAndGet()
        pendingTextFallback = false
        voiceChatStream.cancel()
        return generation
    }

    // A thrown exception and a null or blank URL are both recorded as an UPLOAD failure, and the
    // round stops there.
    private fun uploadCurrentRound(isRetry: Boolean, onEffect: (AiOralAnswerEffect) -> Unit) {
        val round = requireNotNull(currentRound) { "recorded audio must exist before upload" }
        if (!isRetry) onEffect(AiOralAnswerEffect.UploadStarted)
        val audioUrl = try {
            audioService.upload(round.recordedAudio)
        } catch (error: Exception) {
            lastFailedStep = FailedStep.UPLOAD
            onEffect(AiOralAnswerEffect.Error(error.requireMessage()))
            return
        }
        if (audioUrl.isNullOrBlank()) {
            lastFailedStep = FailedStep.UPLOAD
            onEffect(AiOralAnswerEffect.Error("audioUrl must not be blank"))
            return
        }
        currentRound = round.copy(audioUrl = audioUrl)
        onEffect(AiOralAnswerEffect.AudioUploaded(audioUrl))
        requestAsrForCurrentRound(isRetry = false, onEffect = onEffect)
    }

    // Blank recognized text is not treated as an error: lastFailedStep is cleared, so retry
    // returns nothing, and the user is asked to record again.
    private fun requestAsrForCurrentRound(isRetry: Boolean, onEffect: (AiOralAnswerEffect) -> Unit) {
        val round = requireNotNull(currentRound) { "round must exist before ASR" }
        val audioUrl = requireNotNull(round.audioUrl) { "audioUrl must exist before ASR" }
        if (!isRetry) onEffect(AiOralAnswerEffect.AsrStarted)
        val recognizedText = try {
            asrGateway.requestAsr(audioUrl).trim()
        } catch (error: Exception) {
            lastFailedStep = FailedStep.ASR
            onEffect(AiOralAnswerEffect.Error(error.requireMessage()))
            return
        }
        if (recognizedText.isBlank()) {
            lastFailedStep = null
            onEffect(AiOralAnswerEffect.RerecordRequested)
            return
        }
        currentRound = round.copy(recognizedText = recognizedText)
        onEffect(AiOralAnswerEffect.AsrTextReceived(recognizedText))
        requestVoiceChatForCurrentRound(onEffect = onEffect)
    }

    private fun requestVoiceChatForCurrentRound(
        refreshRequestId: Boolean = false,
        onEffect: (AiOralAnswerEffect) -> Unit,
    ) {
        var round = requireNotNull(currentRound) { "round must exist before voicechat" }
        val recognizedText = requireNotNull(round.recognizedText) { "recognizedText must exist before voicechat" }
        val audioUrl = requireNotNull(round.audioUrl) { "audioUrl must exist before voicechat" }
        // The new id is written back into currentRound so that a later retry starts from it, and
        // CorrelationChanged lets the caller follow the new id.
        if (refreshRequestId) {
            round = round.copy(requestId = answerRequestIdFactory())
            currentRound = round
        }
        if (refreshRequestId) onEffect(AiOralAnswerEffect.CorrelationChanged(round.requestId))
        onEffect(AiOralAnswerEffect.VoiceChatStarted)
        val request = AiOralRequestMapper.toVoiceChatRequest(
            requestId = round.requestId,
            chatText = recognizedText,
            tid = round.tid,
            lessonId = round.lessonId,
            courseId = round.courseId,
            audioUrl = audioUrl,
            stage = round.stage,
            hasVideo = round.hasVideo,
            durationSeconds = round.recordedAudio.durationMillis.toDurationSeconds(),
            examType = round.examType,
            examId = round.examId,
        )
        val eventState = VoiceChatEventState()
        // Taken just before collect, so any older stream still sending events now fails its
        // generation check.
        val generation = voiceChatGeneration.incrementAndGet()
        val terminal = try {
            voiceChatStream.collect(request) { event ->
                // Events from a superseded stream are ignored.
                if (generation != voiceChatGeneration.get()) return@collect
                mapVoiceChatEvent(event, eventState)?.let(onEffect)
            }
        } catch (error: Exception) {
            // A stream cancelled during collect ends silently, with no error and no change to
            // lastFailedStep.
            if (generation != voiceChatGeneration.get()) return
            lastFailedStep = FailedStep.VOICE_CHAT
            onEffect(AiOralAnswerEffect.Error(error.requireMessage()))
            return
        }
        if (generation != voiceChatGeneration.get()) return
        val terminalMessage = terminal.failureMessage()
        // Bumping the generation ignores any later events from this stream; the error is reported
        // only if an Error event was not already reported during the stream.
        if (terminalMessage != null) {
            voiceChatGeneration.incrementAndGet()
            lastFailedStep = FailedStep.VOICE_CHAT
            if (!eventState.hasError) {
                eventState.hasError = true
                onEffect(AiOralAnswerEffect.Error(terminalMessage))
            }
            return
        }
        // No event reached the mapper at all, for example an immediate Done with nothing before
        // it.
        if (!eventState.hasBusinessEvent) {
            lastFailedStep = FailedStep.VOICE_CHAT
            onEffect(AiOralAnswerEffect.Error(VOICE_CHAT_EMPTY_RESULT_MESSAGE))
            return
        }
        // Events arrived, but none was a spam, error or control event, so the reply has no result.
        if (!eventState.hasSpam && !eventState.hasError && !eventState.hasControl) {
            lastFailedStep = FailedStep.VOICE_CHAT
            onEffect(AiOralAnswerEffect.Error(VOICE_CHAT_MISSING_CONTROL_MESSAGE))
            return
        }
        // The error was already reported as an effect while the stream ran, so only the failure is
        // recorded here.
        if (eventState.hasError) {
            voiceChatGeneration.incrementAndGet()
            lastFailedStep = FailedStep.VOICE_CHAT
            return
        }
        var textFallback = eventState.displayTextFallback()
        // A fallback is used only when text arrived but no audio chunk and no spam, for example
        // AudioText "Hi" plus Control with no AudioChunk shows "Hi".
        pendingTextFallback = textFallback != null && !eventState.hasAudioBroadcast && !eventState.hasSpam
        if (pendingTextFallback && textFallback != null) onEffect(AiOralAnswerEffect.ShowTextFallback(textFallback))
        if (eventState.hasAudioBroadcast && !eventState.hasError && !eventState.hasSpam) {
            onEffect(AiOralAnswerEffect.BroadcastFinished)
        }
        // Every error path has already returned by this point, so this clears lastFailedStep.
        lastFailedStep = if (eventState.hasError) FailedStep.VOICE_CHAT else null
    }

    private fun mapVoiceChatEvent(
        event: AiOralVoiceChatEvent,
        state: VoiceChatEventState,
    ): AiOralAnswerEffect? {
        // Once spam or an error is seen, later events produce no effect and do not set
        // hasBusinessEvent.
        if (state.hasSpam || state.hasError) return null
        // Every accepted event counts, including Text, which emits no effect.
        state.hasBusinessEvent = true
        return when (event) {
            is AiOralVoiceChatEvent.AudioText -> {
                state.appendDisplayText(event.text)
                AiOralAnswerEffect.PlayAudioText(
                    audioId = event.audioId,
                    text = event.text,
                    highlightWords = state.pendingHighlightWords,
                )
            }
            is AiOralVoiceChatEvent.AudioChunk -> {
                state.hasAudioBroadcast = true
                AiOralAnswerEffect.PlayAudioChunk(event.chunkId, event.data)
            }
            is AiOralVoiceChatEvent.Text -> {
                state.appendDisplayText(event.text)
                null
            }
            AiOralVoiceChatEvent.Spam -> {
                state.hasSpam = true
                AiOralAnswerEffect.SpamRerecordRequested
            }
            is AiOralVoiceChatEvent.Control -> {
                state.hasControl = true
                // The highlights are attached to AudioText effects that come after this control;
                // earlier ones use the previous list, which starts empty.
                state.pendingHighlightWords = event.result.highlights
                AiOralAnswerEffect.ControlReceived(event.result)
            }
            is AiOralVoiceChatEvent.Error -> {
                state.hasError = true
                AiOralAnswerEffect.Error(event.message)
            }
        }
    }

    // Done, Finish and Eof are normal endings; every other terminal is turned into an error
    // message.
    private fun AiOralVoiceChatTerminal.failureMessage(): String? {
        return when (this) {
            AiOralVoiceChatTerminal.Done, AiOralVoiceChatTerminal.Finish, AiOralVoiceChatTerminal.Eof -> null
            AiOralVoiceChatTerminal.CancelledLocal -> "voicechat cancelled locally"
            AiOralVoiceChatTerminal.Timeout -> VOICE_CHAT_TIMEOUT_MESSAGE
            is AiOralVoiceChatTerminal.ParseError -> "voicechat parse error: ${throwable.requireMessage()}"
            is AiOralVoiceChatTerminal.ErrorEvent -> message
            is AiOralVoiceChatTerminal.NetworkError -> throwable.requireMessage()
        }
    }

    // Rounds up to whole seconds: 1500 ms gives 2, 1000 ms gives 1, and 0 gives 0.
    private fun Long.toDurationSeconds(): Long = (this + 999L) / 1000L

    // A null or blank message is replaced with the exception's simple class name.
    private fun Throwable.requireMessage(): String {
        return message?.takeIf { it.isNotBlank() } ?: this::class.java.simpleName
    }

    enum class FailedStep { UPLOAD, ASR, VOICE_CHAT }

    companion object {
        private const val VOICE_CHAT_EMPTY_RESULT_MESSAGE = "voicechat returned empty result"
        private const val VOICE_CHAT_MISSING_CONTROL_MESSAGE = "voicechat missing control result"
        private const val VOICE_CHAT_TIMEOUT_MESSAGE = "voicechat progress timeout"
    }
}
