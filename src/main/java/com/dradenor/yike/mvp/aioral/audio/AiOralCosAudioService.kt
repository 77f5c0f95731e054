/*
 * Uploads a recorded answer audio file through AiOralCosUploadClient and turns its callback-based
 * result into a blocking call that returns the uploaded URL or throws. The success and failure
 * callbacks each record their outcome in an atomic holder and release a one-count latch, while the
 * calling thread waits on that latch for at most 60 seconds.
 */
package com.dradenor.yike.mvp.aioral.audio

import android.app.Activity
import com.baidu.media.TaggedLogger
import com.baidu.homework.activity.web.actions.audio2.AudioErrorCode
import com.dradenor.yike.mvp.aioral.upload.AiOralCosUploadClient
import com.dradenor.yike.mvp.aioral.video.job.AiOralUploadLogSanitizer
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class AiOralCosAudioService(
    private val activity: Activity,
) : AiOralAudioService {

    @Throws(IOException::class)
    override fun upload(recordedAudio: AiOralRecordedAudio): String {
        val file = File(recordedAudio.localPath)
        // A missing or zero-length file is rejected with IllegalArgumentException before any
        // upload starts.
        require(file.exists() && file.length() > 0) { "recorded audio file missing" }
        val resultUrl = AtomicReference<String>()
        val errorCode = AtomicInteger(0)
        val done = CountDownLatch(1)
        logger.e(TAG, "[UPLOAD] 开始上传作答音频 file=${AiOralUploadLogSanitizer.file(file.absolutePath).display}")
        val handle = AiOralCosUploadClient.uploadAudio(
            activity,
            file.absolutePath,
            { url ->
                logger.e(TAG, "[UPLOAD] 作答音频上传成功 urlHash=${AiOralUploadLogSanitizer.urlHash(url)}")
                resultUrl.set(url)
                done.countDown()
            },
            { code ->
                logger.e(TAG, "[UPLOAD] 作答音频上传失败 code=$code")
                errorCode.set(code)
                done.countDown()
            },
        )
        // await throws InterruptedException if the waiting thread is interrupted; the upload
        // handle is closed and the interrupt flag restored before rethrowing, so callers further
        // up still see the interruption.
        val completed = runCatching {
            done.await(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }.getOrElse { error ->
            handle.close()
            Thread.currentThread().interrupt()
            throw IllegalStateException("audio upload interrupted", error)
        }
        // await returns false when 60 seconds pass with neither callback fired; the handle is
        // closed before the timeout is reported.
        if (!completed) {
            handle.close()
            throw IOException("audio upload timeout")
        }
        // A failure callback leaves resultUrl unset, so the error code is checked before the URL
        // is read.
        val code = errorCode.get()
        if (!AudioErrorCode.isOk(code)) {
            throw IOException("audio upload failed: $code")
        }
        // A success callback that delivers a null or blank URL is still reported as a failure.
        return resultUrl.get()?.takeIf {
            it.isNotBlank()
        } ?: throw IOException("audio upload url is blank")
    }

    companion object {
        private const val TAG = "ai口述题ui"
        private const val UPLOAD_TIMEOUT_SECONDS = 60L
        private val logger = TaggedLogger(TAG, true)
    }
}
