/*
 * Downloads fallback videos in the background into an app cache subdirectory, and maps a URL to
 * that local copy when one exists. preload takes only http or https URLs. It skips ones already
 * cached or in flight and queues the rest on one daemon thread, so downloads run one at a time.
 * download writes to a .tmp file and renames it to the cache name only after a 2xx response with a
 * non-empty body. As a result, resolve never sees a partial file. preload and resolve derive the
 * same file name from the SHA-256 of the URL.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator

import android.content.Context
import android.os.SystemClock
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.Executors

/**
 * 兜底视频预取器。
 *
 * 预取异步执行，下载完成后写入独立 cache 子目录；
 * resolve 时优先使用本地文件，没有缓存时返回在线地址。
 */
object FallbackVideoPreloader {

    private const val TAG = "FallbackVideoPreload"
    private const val CONNECT_TIMEOUT_MS = 5_000
    private const val READ_TIMEOUT_MS = 15_000
    private const val BUFFER_SIZE = 64 * 1024

    /**
     * Daemon thread, so pending downloads do not keep the process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "dh-fallback-preload").apply { isDaemon = true }
    }
    /**
     * Synchronized because callers add URLs on their own threads while the worker thread removes
     * them.
     */
    private val runningUrls = Collections.synchronizedSet(mutableSetOf<String>())

    fun preload(context: Context, url: String?) {
        // Local paths and other schemes are ignored here; resolve still accepts them.
        val safeUrl = url?.takeIf { it.startsWith("http://") || it.startsWith("https://") } ?: return
        val appContext = context.applicationContext
        val target = cacheFile(appContext, safeUrl)
        if (target.exists() && target.length() > 0L) {
            DhLog.L_LOGIC.i(TAG, "skip cached url=${safeUrl.take(24)} size=${target.length()}")
            return
        }
        // add returns false when the URL is already queued or downloading, so duplicate requests
        // stop here.
        if (!runningUrls.add(safeUrl)) {
            DhLog.L_LOGIC.i(TAG, "skip running url=${safeUrl.take(24)}")
            return
        }
        executor.execute {
            val startMs = SystemClock.elapsedRealtime()
            runCatching { download(safeUrl, target) }
                .onSuccess {
                    DhLog.L_LOGIC.i(
                        TAG,
                        "download success url=${safeUrl.take(24)} size=${target.length()} cost=${SystemClock.elapsedRealtime() - startMs}ms"
                    )
                }
                .onFailure {
                    DhLog.L_LOGIC.e(
                        TAG,
                        "download failed url=${safeUrl.take(24)} cost=${SystemClock.elapsedRealtime() - startMs}ms error=${it.message}"
                    )
                }
            // Runs after both success and failure, since runCatching absorbs download exceptions,
            // so a failed URL can be preloaded again.
            runningUrls.remove(safeUrl)
        }
    }

    fun resolve(context: Context, url: String?): String? {
        val safeUrl = url?.takeIf { it.isNotBlank() } ?: return null
        val cacheFile = cacheFile(context.applicationContext, safeUrl)
        // A zero-length file counts as not cached, so an empty file falls back to the online URL.
        return if (cacheFile.exists() && cacheFile.length() > 0L) {
            DhLog.L_LOGIC.i(TAG, "resolve local url=${safeUrl.take(24)} size=${cacheFile.length()}")
            cacheFile.absolutePath
        } else {
            DhLog.L_LOGIC.i(TAG, "resolve online url=${safeUrl.take(24)}")
            safeUrl
        }
    }

    @Throws(IOException::class)
    private fun download(source: String, target: File) {
        target.parentFile?.mkdirs()
        val temp = File(target.parentFile, "${target.name}.tmp")
        // Removes a leftover temp file from an earlier run so the copy starts from empty.
        temp.delete()

        val connection = URL(source).openConnection() as HttpURLConnection
        connection.connectTimeout = CONNECT_TIMEOUT_MS
        connection.readTimeout = READ_TIMEOUT_MS
        connection.instanceFollowRedirects = true
        try {
            connection.connect()
            val code = connection.responseCode
            // Redirects are followed above, so a 3xx normally resolves; a final 404 or 500 throws
            // and leaves no cache file.
            if (code !in 200..299) {
                throw IllegalStateException("httpCode=$code")
            }
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    input.copyTo(output, BUFFER_SIZE)
                }
            }
            if (temp.length() <= 0L) {
                throw IllegalStateException("empty file")
            }
            // File.renameTo is platform-dependent when the destination exists, so the old target
            // is removed first.
            if (target.exists()) {
                target.delete()
            }
            if (!temp.renameTo(target)) {
                throw IllegalStateException("rename failed")
            }
        } finally {
            connection.disconnect()
            // After a successful rename the temp file no longer exists; on any failure the partial
            // download is deleted here.
            if (temp.exists()) {
                temp.delete()
            }
        }
    }

    internal fun cacheFile(context: Context, url: String): File {
        val dir = File(context.cacheDir, "digitalhuman/fallback_video")
        // Hashing makes the name depend only on the URL text, so any URL maps to a fixed,
        // filesystem-safe name.
        return File(dir, "${sha256(url)}.mp4")
    }

    private fun sha256(value: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        // 32 digest bytes become 64 lowercase hex characters, two per byte including negative
        // ones.
        return bytes.joinToString(separator = "") { "%02x".format(it) }
    }
}
