/*
 * Consumes the streamed TTS events of one playback session and turns them into subtitle updates,
 * PCM playback and error reports. Its state is passed in by the player and shared with it: pending
 * subtitles keyed by audio id, the ids already shown, the accumulated subtitle text, the total
 * played duration and the error flag. Listener calls are wrapped in small callback objects and
 * handed to player.post or player.postTerminal with the session id. Audio is played directly
 * inside invoke. Once the error flag is set, later events are ignored.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.BooleanHolder
import com.baidu.media.LambdaBase
import com.baidu.media.LongHolder
import com.dradenor.yike.mvp.aioral.model.AiOralSubtitleText
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function1

// Handles streamed TTS events: buffers subtitles per audio id, plays audio chunks and reports terminal errors.
internal class AiOralSseQuestionTtsPlayerPlayTerminal(
    private val player: AiOralSseQuestionTtsPlayer,
    private val session: Int,
    private val hasError: BooleanHolder,
    private val hasBusinessEvent: BooleanHolder,
    private val pendingTextByAudioId: MutableMap<String, AiOralVoiceChatEvent.AudioText>,
    private val displayedAudioIds: MutableSet<String>,
    private val displayedText: StringBuilder,
    private val playedAudioDurationMillis: LongHolder,
    private val terminalDelivered: AtomicBoolean,
    private val listener: AiOralQuestionTtsPlayer.Listener,
) : LambdaBase<Unit>(1), Function1<AiOralVoiceChatEvent, Unit> {
    override fun invoke(event: AiOralVoiceChatEvent) {
        // Events from a session that is no longer active, or that arrive after Spam or Error set
        // the flag, are dropped, so nothing plays or changes the subtitle after a stop.
        if (!player.isSessionActive(session) || hasError.value) {
            return
        }
        // This is set for every event that passes the check, including Control and unmatched
        // types, before any branch runs.
        hasBusinessEvent.value = true
        when (event) {
            is AiOralVoiceChatEvent.AudioText -> {
                // A later AudioText with the same id replaces the earlier one. The text is shown
                // only when a chunk with that id arrives.
                pendingTextByAudioId[event.audioId] = event
                player.log(
                    "[TTS] 缓存读题字幕 audioId=${event.audioId}, textLength=${event.text.length}",
                )
            }
            is AiOralVoiceChatEvent.AudioChunk -> {
                val audioText = pendingTextByAudioId[event.chunkId]
                // add returns false for an id already shown, so each id's text is appended once
                // even when several chunks share it. For example, two chunks with id "a" and text
                // "Hi" give "Hi", not "HiHi".
                if (audioText != null && displayedAudioIds.add(event.chunkId)) {
                    displayedText.append(audioText.text)
                    val subtitle = AiOralSubtitleText(displayedText.toString())
                    player.log(
                        "[TTS] 播放音频段前追加字幕 audioId=${event.chunkId}, segmentLength=${audioText.text.length}, totalLength=${subtitle.text.length}",
                    )
                    // The posted subtitle carries the whole accumulated text, not just this
                    // segment, and it is posted before this chunk's audio is played.
                    player.post(
                        session,
                        AiOralSseQuestionTtsPlayerPlayTerminalAudioText(listener, subtitle),
                    )
                }
                // Durations are summed across chunks: chunks returning 400 and 600 add 1000 in
                // total. The session check is handed to playback along with the data.
                playedAudioDurationMillis.value += player.audioPlayer.playBase64Pcm(
                    event.data,
                    AiOralSseQuestionTtsPlayerPlayTerminalSessionCheck(player, session),
                )
            }
            is AiOralVoiceChatEvent.Text -> {
                // Plain text is appended straight away, with no wait for a matching audio chunk.
                displayedText.append(event.text)
                val subtitle = AiOralSubtitleText(displayedText.toString())
                player.log(
                    "[TTS] 追加纯文本读题字幕 segmentLength=${event.text.length}, totalLength=${subtitle.text.length}",
                )
                player.post(
                    session,
                    AiOralSseQuestionTtsPlayerPlayTerminalText(listener, subtitle),
                )
            }
            AiOralVoiceChatEvent.Spam -> {
                // The flag is set before the stop attempt, so later events are ignored even when
                // stopAudioIfSessionActive returns false and nothing is posted.
                hasError.value = true
                if (player.stopAudioIfSessionActive(session)) {
                    player.postTerminal(
                        session,
                        terminalDelivered,
                        AiOralSseQuestionTtsPlayerPlayTerminalSpam(listener),
                    )
                }
            }
            is AiOralVoiceChatEvent.Control -> Unit
            is AiOralVoiceChatEvent.Error -> {
                hasError.value = true
                // The error is posted only when stopAudioIfSessionActive returns true, and
                // terminalDelivered is shared with postTerminal.
                if (player.stopAudioIfSessionActive(session)) {
                    player.postTerminal(
                        session,
                        terminalDelivered,
                        AiOralSseQuestionTtsPlayerPlayTerminalError(listener, event),
                    )
                }
            }
            else -> Unit
        }
    }
}
