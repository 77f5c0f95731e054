/*
 * Plays one audio clip at a time, from assets or from res/raw, through a single shared
 * MediaPlayer. Each play call first stops the previous player. Preparation is asynchronous, and
 * the field is set as soon as prepareAsync is called, so stop() can release a player that is still
 * preparing. The error listener clears the field only if it still points at the failing player, so
 * a newer player is left alone. Only the asset path reports completion.
 */
package com.dradenor.yike.mvp.aibx

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import androidx.annotation.RawRes
import java.io.IOException

object AssetAudioPlayer {
    private var mediaPlayer: MediaPlayer? = null

    fun play(context: Context, assetFileName: String, onPrepared: (() -> Unit)? = null, onError: ((Exception) -> Unit)? = null, onCompletion: (() -> Unit)? = null) {
        stop() // 停止之前的播放

        // openFd fails with an IOException for compressed assets. That error is reported through
        // onError before any player is created.
        val assetFd: AssetFileDescriptor = try {
            context.assets.openFd(assetFileName)
        } catch (e: IOException) {
            onError?.invoke(e)
            return
        }

        val player = MediaPlayer()
        try {
            player.setDataSource(
                assetFd.fileDescriptor,
                assetFd.startOffset,
                assetFd.length
            )
            // The player holds its own reference to the source, so the descriptor can be closed as
            // soon as setDataSource returns.
            assetFd.close()

            player.setOnPreparedListener {
                player.start()
                // Tracked from prepareAsync on; isPlaying() stays false while preparing.
                mediaPlayer = player
                onPrepared?.invoke()
            }

            // Runs once the asset has played to its end.
            player.setOnCompletionListener { onCompletion?.invoke() }

            // Returning true marks the error as handled, which stops MediaPlayer from also calling
            // the completion listener.
            player.setOnErrorListener { _, what, extra ->
                if (mediaPlayer === player) mediaPlayer = null
                player.release()
                onError?.invoke(IOException("MediaPlayer error: what=$what, extra=$extra"))
                true
            }

            player.prepareAsync()
            mediaPlayer = player
        } catch (e: Exception) {
            // runCatching is used because the descriptor may already be closed if the failure came
            // after the earlier close.
            runCatching { assetFd.close() }
            onError?.invoke(e)
            player.release()
        }
    }

    fun play(context: Context, assetFileName: String) {
        // These four arguments resolve to the full overload, leaving onCompletion at its default
        // of null.
        play(context, assetFileName, null, null)
    }

    fun playJava(
        context: Context,
        assetFileName: String,
        onPrepared: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ) {
        // No onCompletion is passed, so callers of this method are never told when playback ends.
        play(context, assetFileName, onPrepared, onError)
    }

    /**
     * 播放 res/raw 下的音频
     * @param context 上下文
     * @param rawResId 资源ID
     */
    fun playRaw(
        context: Context,
        @RawRes rawResId: Int,
        onPrepared: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ) {
        stop()
        try {
            // A null descriptor becomes an IOException. The outer catch reports it, along with any
            // exception thrown while opening the resource.
            val assetFd = context.resources.openRawResourceFd(rawResId) ?: throw IOException("Raw resource not found: $rawResId")
            val player = MediaPlayer()

            try {
                player.setDataSource(assetFd.fileDescriptor, assetFd.startOffset, assetFd.length)
                assetFd.close() // 提前关闭 assetFd

                player.setOnPreparedListener {
                    player.start()
                    mediaPlayer = player
                    onPrepared?.invoke()
                }
                player.setOnErrorListener { _, what, extra ->
                    if (mediaPlayer === player) mediaPlayer = null
                    player.release()
                    onError?.invoke(IOException("MediaPlayer error: what=$what, extra=$extra"))
                    true
                }
                player.prepareAsync()
                mediaPlayer = player
            } catch (e: Exception) {
                runCatching { assetFd.close() }
                onError?.invoke(e)
                player.release()
            }
        } catch (e: Exception) {
            onError?.invoke(e)
        }
    }
    /**
     * release runs even when the player is not playing, so a player that is still preparing is
     * freed too. The field is cleared even if release throws.
     */
    fun stop() {
        mediaPlayer?.let {
            try {
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mediaPlayer = null
    }

    fun isPlaying(): Boolean {
        // This is false both when there is no player and while the player is still preparing.
        return mediaPlayer?.isPlaying ?: false
    }

    /**
     * 释放播放器
     */
    fun release() {
        stop()
    }
}
