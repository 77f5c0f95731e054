/*
 * Plays prepared TTS clips from unpacked resource packages with MediaPlayer and reports text,
 * completion or error to a listener. At most one player is held at a time: play first stops the
 * previous one, and each release clears the field only while it still points at the player being
 * released, so a late callback from an old player cannot drop a newer one.
 */
package com.dradenor.yike.mvp.aioral.audio

import android.media.MediaPlayer
import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResources
import org.json.JSONObject
import java.io.File

class AiOralLocalTtsPlayer(
    private val preparedResources: AiOralPreparedResources?,
) {
    
    interface Listener {
        
        fun onText(content: String)
        
        fun onCompleted()
        
        fun onError(message: String)
    }
    
    private var mediaPlayer: MediaPlayer? = null
    
    fun play(key: String, listener: Listener) {
        stop()
        // A missing clip is reported through onError without any onText call.
        val audioFile = findTtsAudioFile(key) ?: run {
            logger.e(TAG, "[TTS] 预下载 TTS 缺失 key=$key，按本地播放失败完成")
            listener.onError("local tts missing: $key")
            return
        }
        // onText fires before the player is even prepared, with an empty string when no text is
        // found, so it can still be followed by onError if starting fails.
        listener.onText(readTtsText(key).orEmpty())
        runCatching {
            val player = MediaPlayer()
            mediaPlayer = player
            player.setDataSource(audioFile.absolutePath)
            player.setOnCompletionListener {
                logger.e(TAG, "[TTS] 预下载 TTS 播放完成 key=$key, path=${audioFile.absolutePath}")
                releasePlayer(it)
                listener.onCompleted()
            }
            player.setOnErrorListener { mediaPlayer, what, extra ->
                logger.e(TAG, "[ERROR] 预下载 TTS 播放失败 key=$key, what=$what, extra=$extra")
                releasePlayer(mediaPlayer)
                listener.onError("local tts play failed: $key")
                // Returning true marks the error handled, so MediaPlayer does not also invoke the
                // completion listener and the listener hears only onError.
                true
            }
            // prepare is synchronous, so play blocks until the file is ready.
            player.prepare()
            player.start()
            logger.e(TAG, "[TTS] 开始播放预下载 TTS key=$key, path=${audioFile.absolutePath}")
        }.onFailure { error ->
            logger.e(TAG, "[ERROR] 预下载 TTS 启动失败 key=$key, error=${error.message}")
            // stop releases the half-built player already stored in mediaPlayer.
            stop()
            listener.onError(error.message ?: "local tts start failed: $key")
        }
    }
    
    fun stop() {
        mediaPlayer?.let(::releasePlayer)
        mediaPlayer = null
    }
    
    /**
     * Searches packages in order for tts/<key>.mp3 and takes the first non-empty file.
     */
    private fun findTtsAudioFile(ttsKey: String): File? {
        val fileName = "$ttsKey.mp3"
        return preparedResources?.packages.orEmpty()
            .asSequence()
            .map { File(it.unzipDir, "tts/$fileName") }
            .firstOrNull { it.exists() && it.length() > 0L }
    }
    
    /**
     * Only the first package with a non-empty tts_text.json is read; if that file lacks the key,
     * later packages are not checked and null is returned.
     */
    private fun readTtsText(ttsKey: String): String? {
        val textFile = preparedResources?.packages.orEmpty()
            .asSequence()
            .map { File(it.unzipDir, TTS_TEXT_PATH) }
            .firstOrNull { it.exists() && it.length() > 0L }
            ?: return null
        return runCatching {
            // optString gives an empty string for a missing key, which takeIf turns into null.
            JSONObject(textFile.readText()).optString(ttsKey).takeIf {
                it.isNotBlank()
            }
        }.onFailure { error ->
            logger.e(TAG, "[ERROR] 读取预下载 TTS 文本失败 key=$ttsKey, error=${error.message}")
        }.getOrNull()
    }
    
    private fun releasePlayer(player: MediaPlayer) {
        if (mediaPlayer === player) {
            mediaPlayer = null
        }
        runCatching {
            if (player.isPlaying) {
                player.stop()
            }
            player.release()
        }.onFailure { error ->
            logger.e(TAG, "[ERROR] 释放预下载 TTS 播放器失败 error=${error.message}")
        }
    }
    
    companion object {
        const val PRE_READING_GUIDE = "pre_reading_guide"
        const val POST_READING_GUIDE = "post_reading_guide"
        const val START_ANSWER_GUIDE = "start_answer_guide"
        const val RE_ANSWER = "re_answer"
        const val FINAL_RETELL = "final_retell"
        const val SPAM = "spam"
        const val NO_CONTENT = "no_content"
        
        private const val TAG = "ai口述题ui"
        private const val TTS_TEXT_PATH = "tts/tts_text.json"
        private val logger = TaggedLogger(TAG, true)
    }
}
