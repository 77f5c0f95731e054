/*
 * Prepares the on-device model files once and lets many callers share one run of that work.
 * ensureStarted launches a single IO coroutine, guarded by lock, and awaitReady callers wait on
 * its CompletableDeferred. The coroutine runs ensureConfigInitialized, which downloads two
 * archives (or copies system directories when useSystemCopy is set), extracts them under the
 * external files directory, checks them with ModelChecker and then sets PREF_CONFIG_INIT. Byte
 * progress from both archives is merged into one 0–100 value that is pushed to registered
 * listeners. cancelDownload and reset stop a run by cancelling its Job and disconnecting the open
 * HttpURLConnection, and the blocking read loops detect this through the worker's thread-local
 * Job.
 */
package com.baidu.media

import android.content.Context
import com.syronix.iot.union.mod.logclient.LogFacade
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import java.util.zip.ZipInputStream

/**
 * All state here is process-wide; lock guards resultDeferred and job so that the
 * check-then-replace steps in ensureStarted, cancelDownload and reset happen as one unit.
 */
object DuixModelInitializer {
    /**
     * Holds the last normalized percentage; a newly registered listener receives it at once
     * instead of waiting for the next update.
     */
    @Volatile private var progressValue: Int = 0
    /**
     * Holds the connection that is currently streaming, so another thread can disconnect it; a
     * blocked read on the worker then throws and the download loop ends.
     */
    @Volatile private var activeConnection: HttpURLConnection? = null
    /**
     * Copy-on-write, so listeners can be added or removed from any thread while reportProgress
     * iterates; adding the same lambda twice registers it twice.
     */
    private val progressListeners = CopyOnWriteArrayList<(Int) -> Unit>()
    private val lock = Any()

    /**
     * Shared outcome of the current run: null means no run, incomplete means one is in flight, and
     * true means success. Failed or cancelled runs clear it so that the next ensureStarted starts
     * over.
     */
    @Volatile
    private var resultDeferred: CompletableDeferred<Boolean>? = null

    /**
     * Job of the worker coroutine; the worker clears it on exit, but only if it still refers to
     * that worker.
     */
    @Volatile
    private var job: Job? = null

    /**
     * Holds the worker's Job on the thread that runs the blocking download code, so isCancelled
     * can check for cancellation without a coroutine context; it is set at the top of the worker
     * and removed in its finally block.
     */
    private val workerJob = ThreadLocal<Job?>()

    // 切换开关：true 从系统目录拷贝；false 使用网络资源下载并解压
    @Volatile
    private var useSystemCopy: Boolean = false

    /**
     * Starts the preparation or joins one already running, then suspends until it finishes.
     * Returns false without waiting if the run has already failed and cleared resultDeferred
     * before the read below.
     */
    suspend fun awaitReady(
        context: Context,
    ): Boolean {
        ensureStarted(context)
        val deferred = synchronized(lock) { resultDeferred } ?: return false
        return deferred.await()
    }

    /**
     * Forces a fresh preparation on the next ensureStarted. It clears the ready flag, deletes the
     * model directory, cancels any running worker, drops its connection and resets listeners to 0.
     */
    fun reset(context: Context) {
        synchronized(lock) {
            val appContext = context.applicationContext ?: context
            appContext.getSharedPreferences(
                "default_prefs",
                Context.MODE_PRIVATE
            ).edit().putBoolean("PREF_CONFIG_INIT", false).apply()
            val mDigitalModelDir = "/model"
            // If the external files directory is unavailable, the method returns here, after the
            // flag has been cleared but before the worker is cancelled.
            val modelDirPath = appContext.getExternalFilesDir("duix")?.absolutePath ?: return
            val modelSubDir = File(modelDirPath, mDigitalModelDir)
            ZipExtractor(appContext).deleteDirectory(modelSubDir)
            job?.cancel()
            job = null
            disconnectActiveConnection()
            resultDeferred = null
            reportProgress(0)
            LogFacade.logInfoTagged("iot_vm_DuixModelInitializer","reset config init flag and deleted model directory")
        }
    }

    /**
     * Registers onProgress, if given, and replays the current value to it. Then, under lock, it
     * joins the run in flight, returns if a finished run succeeded and isConfigReady still holds,
     * or otherwise launches a new worker.
     */
    fun ensureStarted(
        context: Context,
        onProgress: ((Int) -> Unit)? = null,
    ) {
        if (onProgress != null) {
            progressListeners.add(onProgress)
            onProgress(progressValue.coerceIn(0, 100))
        }
        val appContext = context.applicationContext ?: context
        synchronized(lock) {
            val current = resultDeferred
            if (current != null) {
                // A run is still in progress, so it is joined instead of starting a second
                // download.
                if (!current.isCompleted) {
                    return
                }
                // A successful result is reused only while the files still pass isConfigReady;
                // otherwise the stale result is discarded and the work is redone.
                if (current.getCompleted() && isConfigReady(appContext)) {
                    return
                }
                resultDeferred = null
            }
            val deferred = CompletableDeferred<Boolean>()
            resultDeferred = deferred
            // launch returns while lock is still held, so the worker's own synchronized blocks
            // wait until job has been assigned, and their identity checks compare against this
            // worker.
            job = MainScope().launch(Dispatchers.IO) {
                // ensureConfigInitialized is not a suspend function, so all of its blocking code
                // runs on this same IO thread and isCancelled reads the value stored here.
                workerJob.set(coroutineContext[Job])
                var success = false
                try {
                    success = ensureConfigInitialized(appContext)
                    // The deferred is completed before lock is taken, so awaiting callers resume
                    // even when the failure branch below clears the field.
                    deferred.complete(success)
                    if (!success) {
                        synchronized(lock) {
                            // The identity check stops an older worker from clearing the deferred
                            // of a newer run.
                            if (resultDeferred === deferred) {
                                resultDeferred = null
                            }
                        }
                    }
                } catch (ce: CancellationException) {
                    LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "model download cancelled")
                    // cancelDownload may already have completed it with false; in that case a
                    // second complete would have no effect.
                    if (!deferred.isCompleted) {
                        deferred.complete(false)
                    }
                    synchronized(lock) {
                        if (resultDeferred === deferred) {
                            resultDeferred = null
                        }
                    }
                } finally {
                    val currentJob = coroutineContext[Job]
                    synchronized(lock) {
                        // job is cleared only if no newer ensureStarted has replaced it.
                        if (job === currentJob) {
                            job = null
                        }
                    }
                    disconnectActiveConnection()
                    // The thread-local is removed so a pooled IO thread does not keep this Job for
                    // later, unrelated work.
                    workerJob.remove()
                }
            }
        }
    }

    /**
     * Cancels the worker and disconnects the live download so its blocked read fails. It also
     * completes the pending result with false, so awaitReady callers resume at once. Progress
     * stays at its last value.
     */
    fun cancelDownload() {
        synchronized(lock) {
            LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "cancelDownload")
            job?.cancel()
            job = null
            disconnectActiveConnection()
            resultDeferred?.let { deferred ->
                if (!deferred.isCompleted) {
                    deferred.complete(false)
                }
            }
            resultDeferred = null
        }
    }

    /**
     * Must receive the same lambda instance that was passed to ensureStarted, because removal
     * matches by equality.
     */
    fun removeProgressListener(listener: (Int) -> Unit) {
        progressListeners.remove(listener)
    }

    /**
     * Returns true only when the flag is set and ModelChecker accepts both the base resources and
     * the named model. The flag alone is not enough here, unlike the early return in
     * ensureConfigInitialized.
     */
    fun isConfigReady(context: Context): Boolean {
        val appContext = context.applicationContext ?: context
        val hasConfigFlag = appContext.getSharedPreferences(
            "default_prefs",
            Context.MODE_PRIVATE
        ).getBoolean("PREF_CONFIG_INIT", false)
        if (!hasConfigFlag) return false
        return ModelChecker.checkBaseConfig(appContext) && ModelChecker.checkModel(
            appContext,
            "BGFC_540p_1219002",
        )
    }

    fun getProgress(): Int = progressValue.coerceIn(0, 100)

    /**
     * Called from other threads as well as from the worker; disconnecting makes a blocked stream
     * read on the worker throw.
     */
    private fun disconnectActiveConnection() {
        activeConnection?.disconnect()
        activeConnection = null
    }

    /**
     * A missing Job counts as cancelled, so this returns true on any thread other than a running
     * worker. For example, calling ensureConfigInitialized directly from the main thread returns
     * false at once.
     */
    private fun isCancelled(): Boolean {
        val current = workerJob.get()
        return current == null || !current.isActive
    }

    /**
     * Reads each entry of an already open archive in turn and writes it under targetDir, creating
     * parent directories as needed.
     */
    private fun extractZipEntries(zipInputStream: ZipInputStream, targetDir: File) {
        var entry = zipInputStream.nextEntry
        while (entry != null) {
            val outputFile = File(targetDir, entry.name)
            val canonicalPath = outputFile.canonicalPath
            val rootPath = targetDir.canonicalPath
            // Entries whose canonical path does not begin with targetDir's canonical path, such as
            // names with .. segments, are logged and skipped.
            if (!canonicalPath.startsWith(rootPath)) {
                LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "skip unsafe zip entry: ${entry.name}")
                entry = zipInputStream.nextEntry
                continue
            }

            if (entry.isDirectory) {
                outputFile.mkdirs()
            } else {
                outputFile.parentFile?.mkdirs()
                FileOutputStream(outputFile).use { output ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        // read returns -1 at the end of the current entry, not the end of the
                        // archive, which ends this loop for one file only.
                        val count = zipInputStream.read(buffer)
                        if (count <= 0) break
                        output.write(buffer, 0, count)
                    }
                }
                // Passing false for ownerOnly grants execute and read permission to all users, not
                // only to the app.
                outputFile.setExecutable(true, false)
                outputFile.setReadable(true, false)
            }
            zipInputStream.closeEntry()
            entry = zipInputStream.nextEntry
        }
    }

    /**
     * Listeners run synchronously on the caller's thread, usually the IO worker. runCatching stops
     * one throwing listener from skipping the others or failing the download.
     */
    private fun reportProgress(progress: Int) {
        val normalized = progress.coerceIn(0, 100)
        progressValue = normalized
        progressListeners.forEach { listener -> runCatching { listener(normalized) } }
    }

    /**
     * Downloads into partialZipFile, resuming from its current length with a Range header, and
     * renames it to finalZipFile only after the body has been read to the end. On failure or
     * cancellation the partial file is kept, so the next call can resume from it. onProgress
     * counts the bytes already on disk too.
     */
    private fun downloadZipWithResume(
        zipUrl: String,
        partialZipFile: File,
        finalZipFile: File,
        onProgress: (downloadedBytes: Long, totalBytes: Long) -> Unit,
    ): Boolean {
        var connection: HttpURLConnection? = null
        try {
            var existingBytes = if (partialZipFile.exists()) partialZipFile.length() else 0L
            connection = URL(zipUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.requestMethod = "GET"
            connection.doInput = true
            if (existingBytes > 0L) {
                connection.setRequestProperty("Range", "bytes=$existingBytes-")
            }
            connection.connect()
            // Stored only after connect succeeds, so cancelDownload can disconnect the stream from
            // here on.
            activeConnection = connection
            val responseCode = connection.responseCode
            // HTTP_PARTIAL (206) already lies within 200..299. Any other status, including 416 for
            // a range that starts past the end of the file, is treated as a failure.
            if (responseCode !in 200..299 && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                LogFacade.logWarnTagged(
                    "iot_vm_DuixModelInitializer",
                    "downloadZipWithResume http error code=$responseCode url=$zipUrl"
                )
                return false
            }
            // The server ignored the range request, so start over
            if (responseCode == HttpURLConnection.HTTP_OK && existingBytes > 0L) {
                partialZipFile.delete()
                existingBytes = 0L
            }
            val responseLength = resolveContentLength(connection)
            // For a 206 response the length covers only the remaining bytes, so the bytes already
            // on disk are added; for example, 4 MB on disk plus a 6 MB response gives 10 MB.
            // coerceAtLeast keeps the value positive when the length is unknown.
            val totalLength = if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                existingBytes + responseLength
            } else {
                responseLength
            }.coerceAtLeast(1L)
            // The output stream appends only when resuming, so a restart after a 200 response
            // overwrites the file from byte 0.
            BufferedInputStream(connection.inputStream).use { input ->
                BufferedOutputStream(FileOutputStream(partialZipFile, existingBytes > 0L)).use { output ->
                    val buffer = ByteArray(16 * 1024)
                    var totalRead = existingBytes
                    onProgress(totalRead, totalLength)
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        // Checked after each chunk arrives; returning here keeps what has been
                        // written so far in the partial file.
                        if (isCancelled()) {
                            LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "downloadZipWithResume cancelled url=$zipUrl")
                            return false
                        }
                        output.write(buffer, 0, read)
                        totalRead += read
                        onProgress(totalRead, totalLength)
                    }
                    output.flush()
                }
            }
            // The archive from an earlier run is removed first so it cannot block renameTo.
            if (finalZipFile.exists()) {
                finalZipFile.delete()
            }
            return partialZipFile.renameTo(finalZipFile)
        } catch (e: Exception) {
            // A disconnect caused by cancelDownload or reset shows up here as an exception and is
            // logged as an interruption, not as an error.
            if (isCancelled()) {
                LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "downloadZipWithResume interrupted url=$zipUrl")
            } else {
                LogFacade.logErrorWithThrowable("iot_vm_DuixModelInitializer", "downloadZipWithResume failed url=$zipUrl", e)
            }
            return false
        } finally {
            // Cleared only if no other download has replaced it in the meantime.
            if (activeConnection === connection) {
                activeConnection = null
            }
            connection?.disconnect()
        }
    }

    /**
     * Adds both archives' byte counts and turns the sum into one truncated percentage; for
     * example, 30 MB + 0 of 120 MB gives 25.
     */
    private fun reportCombinedProgress(
        downloadedA: Long,
        downloadedB: Long,
        totalBytes: Long,
    ) {
        val downloaded = (downloadedA + downloadedB).coerceAtLeast(0L)
        val percent = ((downloaded.toDouble() / totalBytes.toDouble()) * 100)
            .toInt()
            .coerceIn(0, 100)
        reportProgress(percent)
    }

    /**
     * Tries HEAD first. A missing or zero length, or any error, falls back to a one-byte range
     * GET. The result is never below 1, so it is safe to use as a divisor.
     */
    private fun queryRemoteFileSize(url: String): Long {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.requestMethod = "HEAD"
            connection.doInput = true
            connection.connect()
            val contentLength = resolveContentLength(connection)
            if (contentLength > 0) {
                return contentLength
            }
        } catch (e: Exception) {
            LogFacade.logInfoTagged(
                "iot_vm_DuixModelInitializer",
                "queryRemoteFileSize head failed url=$url, error=${e.message}"
            )
        } finally {
            connection?.disconnect()
        }
        return queryRemoteFileSizeByRange(url).coerceAtLeast(1L)
    }

    /**
     * A server that honours bytes=0-0 replies with Content-Range like bytes 0-0/52428800, and
     * group 1 captures that total. Without the header, the response length is used: the full size
     * if the range was ignored, or 1 if only the requested byte was sent. Errors give 1.
     */
    private fun queryRemoteFileSizeByRange(url: String): Long {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.requestMethod = "GET"
            connection.setRequestProperty("Range", "bytes=0-0")
            connection.doInput = true
            connection.connect()
            val contentRange = connection.getHeaderField("Content-Range").orEmpty()
            val matcher = Pattern.compile("bytes\\s+\\d+-\\d+/(\\d+)").matcher(contentRange)
            if (matcher.find()) {
                matcher.group(1)?.toLongOrNull()?.coerceAtLeast(1L) ?: 1L
            } else {
                resolveContentLength(connection).coerceAtLeast(1L)
            }
        } catch (e: Exception) {
            LogFacade.logInfoTagged(
                "iot_vm_DuixModelInitializer",
                "queryRemoteFileSizeByRange failed url=$url, error=${e.message}"
            )
            1L
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Tries the long content length, then the int one, then the total in Content-Range, and
     * returns -1 when none is known. Both getters report -1 for a missing header, which is why the
     * code falls through to the next source.
     */
    private fun resolveContentLength(connection: HttpURLConnection): Long {
        val lengthLong = runCatching { connection.contentLengthLong }.getOrNull()
        if (lengthLong != null && lengthLong >= 0L) {
            return lengthLong
        }
        val legacyLength = connection.contentLength
        if (legacyLength >= 0) {
            return legacyLength.toLong()
        }
        // Fall back to the total size in the Content-Range header
        val contentRange = connection.getHeaderField("Content-Range").orEmpty()
        val matcher = Pattern.compile("bytes\\s+\\d+-\\d+/(\\d+)").matcher(contentRange)
        if (matcher.find()) {
            val rangeTotal = matcher.group(1)?.toLongOrNull()
            if (rangeTotal != null) {
                return rangeTotal.coerceAtLeast(0L)
            }
        }
        return -1L
    }

    /**
     * Caches the archive under duix_download_cache, or under targetDir when external storage is
     * unavailable. The file is named after the URL's last path segment, with a .part suffix while
     * incomplete; ensureConfigInitialized relies on this naming to count partial bytes. Entries
     * are extracted relative to targetDir, and any exception, including during extraction, returns
     * false.
     */
    private fun downloadAndExtractZip(
        context: Context,
        zipUrl: String,
        targetDir: File,
        onProgress: (downloadedBytes: Long, totalBytes: Long) -> Unit,
        ): Boolean {
        try {
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
            LogFacade.logInfoTagged(
                "iot_vm_DuixModelInitializer",
                "downloadAndExtractZip start url=$zipUrl target=${targetDir.absolutePath}"
            )
            val cacheDir = context.getExternalFilesDir("duix_download_cache") ?: targetDir
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val zipName = zipUrl.substringAfterLast('/').ifEmpty { "model.zip" }
            val partialZipFile = File(cacheDir, "$zipName.part")
            val zipFile = File(cacheDir, zipName)
            val downloadSuccess = downloadZipWithResume(zipUrl, partialZipFile, zipFile, onProgress)
            if (!downloadSuccess || !zipFile.exists()) {
                LogFacade.logWarnTagged("iot_vm_DuixModelInitializer", "download zip failed url=$zipUrl")
                return false
            }
            // The finished archive is read in full, and the zip file remains in the cache
            // afterwards.
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zis ->
                extractZipEntries(zis, targetDir)
            }
            LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "downloadAndExtractZip success url=$zipUrl")
            return true
        } catch (e: Exception) {
            LogFacade.logErrorWithThrowable("iot_vm_DuixModelInitializer", "downloadAndExtractZip failed url=$zipUrl", e)
            return false
        }
    }

    /**
     * Returns true only after both parts are in place and ModelChecker accepts them; only then is
     * PREF_CONFIG_INIT set. The base resources come first and the digital model second, and a
     * failure or cancellation after either part stops the run.
     */
    private fun ensureConfigInitialized(context: Context): Boolean {
        if (isCancelled()) {
            return false
        }
        reportProgress(0)
        val appContext = context
        val prefs = appContext.getSharedPreferences("default_prefs", Context.MODE_PRIVATE)
        // A set flag returns true without checking the files; isConfigReady is where the files are
        // checked.
        if (prefs.getBoolean("PREF_CONFIG_INIT", false)) {
            LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "config already init")
            reportProgress(100)
            return true
        }
        val zipExtractor = ZipExtractor(appContext)
        val digitalModelDir = "/model"
        val baseResDirName = "gj_dh_res"
        val digitalModelName = "BGFC_540p_1219002"

        val modelDirPath = appContext.getExternalFilesDir("duix")?.absolutePath
        if (modelDirPath == null) {
            LogFacade.logWarnTagged("iot_vm_DuixModelInitializer", "getExternalFilesDir(duix) is null")
            return false
        }
        val modelRootDir = File(modelDirPath, digitalModelDir)
        val baseModelDirTmp = File("$modelDirPath/model/tmp", baseResDirName)
        val digitalModelDirTmp = File("$modelDirPath/model/tmp", digitalModelName)
        val baseModelDir = File(modelRootDir, baseResDirName)
        val modelDir = File(modelRootDir, digitalModelName)
        // Everything under modelRootDir from any earlier attempt is deleted, so both archives are
        // unpacked into an empty tree; archives in duix_download_cache are not affected.
        zipExtractor.deleteDirectory(modelRootDir)
        if (!modelRootDir.exists()) {
            modelRootDir.mkdirs()
        }
        if (!baseModelDirTmp.exists()) {
            baseModelDirTmp.mkdirs()
        }
        if (!digitalModelDirTmp.exists()) {
            digitalModelDirTmp.mkdirs()
        }
        val systemBaseModelDir = File("/system/etc/zybres/duix/gj_dh_res")
        val systemModelDir = File(
            "/system/etc/zybres/duix/BGFC_540p_1219002"
        )

        val zipUrl = "https://cdn.example/iotserver/ipad/test/gj_dh_res.zip"
        val zipUrl1 = "https://cdn.example/iotserver/ipad/test/BGFC_540p_1219002.zip"
        // Must resolve to the same directory and file names that downloadAndExtractZip uses, so
        // the .part files counted below are the ones a resumed download appends to.
        val downloadCacheDir = appContext.getExternalFilesDir("duix_download_cache") ?: modelRootDir
        if (!downloadCacheDir.exists()) {
            downloadCacheDir.mkdirs()
        }
        val baseModelInfo = zipUrl.substringAfterLast('/').ifEmpty { "base_model.zip" }
        val digitalModelInfo = zipUrl1.substringAfterLast('/').ifEmpty { "digital_model.zip" }
        val basePartialZipFile = File(downloadCacheDir, "$baseModelInfo.part")
        val digitalPartialZipFile = File(downloadCacheDir, "$digitalModelInfo.part")
        // Both sizes are queried up front so the two downloads share one progress scale.
        val baseZipSize = queryRemoteFileSize(zipUrl)
        val digitalZipSize = queryRemoteFileSize(zipUrl1)
        val totalSize = (baseZipSize + digitalZipSize).coerceAtLeast(1L)

        // Bytes left by an interrupted run count as done, capped at the remote size. With 40 MB
        // and 60 MB archives and 10 MB of the base already on disk, progress starts at 10.
        var baseDownloaded = if (basePartialZipFile.exists()) {
            minOf(basePartialZipFile.length(), baseZipSize)
        } else {
            0L
        }
        var digitalDownloaded = if (digitalPartialZipFile.exists()) {
            minOf(digitalPartialZipFile.length(), digitalZipSize)
        } else {
            0L
        }
        reportCombinedProgress(baseDownloaded, digitalDownloaded, totalSize)

        // Copies the system directory or downloads the archive. When useSystemCopy is set and the
        // system directory is missing, it falls back to a download. A copy moves the base share
        // straight to its full size.
        val baseModelFlag = if (useSystemCopy) {
            if (systemBaseModelDir.exists() && systemBaseModelDir.isDirectory) {
                LogFacade.logInfoTagged("iot_vm_DuixModelInitializer","copying gj_dh_res from system directory: ${systemBaseModelDir.absolutePath}")
                zipExtractor.extract(systemBaseModelDir, baseModelDir)
                baseDownloaded = baseZipSize
                reportCombinedProgress(baseDownloaded, digitalDownloaded, totalSize)
                true
            } else {
                LogFacade.logWarnTagged("iot_vm_DuixModelInitializer","system directory not found: ${systemBaseModelDir.absolutePath}, fallback to download")
                downloadAndExtractZip(
                    context = appContext,
                    zipUrl = zipUrl,
                    targetDir = modelRootDir,
                    onProgress = { downloaded, _ ->
                        baseDownloaded = downloaded
                        reportCombinedProgress(baseDownloaded, digitalDownloaded, totalSize)
                    },
                )
            }
        } else {
            LogFacade.logInfoTagged("iot_vm_DuixModelInitializer","useSystemCopy=false, download gj_dh_res from url")
            downloadAndExtractZip(
                context = appContext,
                zipUrl = zipUrl,
                targetDir = modelRootDir,
                onProgress = { downloaded, _ ->
                    baseDownloaded = downloaded
                    reportCombinedProgress(baseDownloaded, digitalDownloaded, totalSize)
                },
            )
        }

        // Cancellation is checked even after a successful step, so a cancel during a copy or
        // extraction stops the run before the next part begins.
        if (!baseModelFlag || isCancelled()) {
            LogFacade.logWarnTagged("iot_vm_DuixModelInitializer", "prepare gj_dh_res failed")
            return false
        }
        // Sets the base share to its full size even if fewer bytes were reported; with 40 MB and
        // 60 MB archives, progress now reads 40.
        baseDownloaded = baseZipSize
        reportCombinedProgress(baseDownloaded, digitalDownloaded, totalSize)
        // Same choice as for the base part, but a copy targets modelDir and a download is
        // extracted into modelRootDir.
        val modelFlag = if (useSystemCopy) {
            if (systemModelDir.exists() && systemModelDir.isDirectory) {
                LogFacade.logInfoTagged("iot_vm_DuixModelInitializer","copying model from system directory: ${systemModelDir.absolutePath}")
                zipExtractor.extract(systemModelDir, modelDir)
                digitalDownloaded = digitalZipSize
                reportCombinedProgress(baseDownloaded, digitalDownloaded, totalSize)
                true
            } else {
                LogFacade.logWarnTagged("iot_vm_DuixModelInitializer","system directory not found: ${systemModelDir.absolutePath}, fallback to download")
                downloadAndExtractZip(
                    context = appContext,
                    zipUrl = zipUrl1,
                    targetDir = modelRootDir,
                    onProgress = { downloaded, _ ->
                        digitalDownloaded = downloaded
                        reportCombinedProgress(baseDownloaded, digitalDownloaded, totalSize)
                    },
                )
            }

        } else {
            LogFacade.logInfoTagged("iot_vm_DuixModelInitializer","useSystemCopy=false, download model from url")
            downloadAndExtractZip(
                context = appContext,
                zipUrl = zipUrl1,
                targetDir = modelRootDir,
                onProgress = { downloaded, _ ->
                    digitalDownloaded = downloaded
                    reportCombinedProgress(baseDownloaded, digitalDownloaded, totalSize)
                },
            )
        }

        if (!modelFlag || isCancelled()) {
            LogFacade.logWarnTagged("iot_vm_DuixModelInitializer", "prepare digital model failed")
            return false
        }
        digitalDownloaded = digitalZipSize
        reportCombinedProgress(baseDownloaded, digitalDownloaded, totalSize)

        // Progress reaches 100 before verification, so listeners can see 100 on a run that then
        // fails; only the returned Boolean marks success.
        reportProgress(100)

        val hasBaseConfig = ModelChecker.checkBaseConfig(
            appContext
        )
        if (!hasBaseConfig) {
            LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "checkBaseConfig failed")
            return false
        }
        val hasDigitalModel = ModelChecker.checkModel(
            appContext,
            digitalModelName
        )
        if (!hasDigitalModel) {
            LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "checkModel failed")
            return false
        }
        // The flag is written only here, after both checks pass, so any earlier failure leaves it
        // unset and the next run starts over.
        prefs.edit().putBoolean("PREF_CONFIG_INIT", true).apply()
        LogFacade.logInfoTagged("iot_vm_DuixModelInitializer", "config init success")
        reportProgress(100)
        return true
    }
}
