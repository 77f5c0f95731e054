/*
 * Downloads a PDF into the external download directory and reports the outcome through a
 * DownloadCallback3 given earlier to setCallback. downloadPdf names the file after the last URL
 * segment, or after the title when the URL has no slash. It then hands the path, the URL and an
 * anonymous listener to the downloader from Net. The listener turns a response into onSuccess and
 * a cancellation or error into onFailure, and logs success and error to TraceLog. Every method
 * except setCallback first offers the call to PatchProxy, which can return early with its own
 * result.
 */
package com.baidu.media

import android.util.Log
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

class PdfDownloadHelper {
    /**
     * Read only when a download ends, so it must be set before downloadPdf; while it is null,
     * outcomes are only logged.
     */
    private var callback: DownloadCallback3? = null
    private val logTag = "DownloadHelper"
    fun setCallback(callBack: DownloadCallback3) {
        callback = callBack
    }

    fun downloadPdf(pdfUrl: String?, title: String?) {
        if (PatchProxy.proxy(
                arrayOf(pdfUrl, title), this,
                changeQuickRedirect, false, 18271,
                arrayOf(String::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null or empty URL returns without touching the callback.
        pdfUrl?.let {
            if (it.isEmpty()) return
            val fileName = extractFileName(it) ?: "$title.pdf"
            val file = File(DirectoryManager.getDirectory(DirectoryManager.DIR.EXT_DOWNLOAD), fileName)

            val downloadCall =
                startDownload(file.absolutePath, it, object : DownloadListener7.DownloadCallback() {
                    override fun onResponse(response: File) {
                        if (PatchProxy.proxy(
                                arrayOf(response),
                                this, changeQuickRedirect, false, 18275,
                                arrayOf(File::class.java), Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        super.onResponse(response)
                        Log.i(logTag, "onResponse-----> file=$response")
                        // Reports the local target file built above rather than the response
                        // argument.
                        callback?.onSuccess(file)
                        TraceLog.report(TraceLog.successEvent())
                    }

                    override fun onCancel() {
                        if (PatchProxy.proxy(
                                emptyArray<Any>(),
                                this, changeQuickRedirect, false, 18276,
                                emptyArray<Class<*>>(), Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        super.onCancel()
                        Log.i(logTag, "onCancel----->")
                        // Cancellation and error both report (-1, 1); only an error also sends a
                        // failure trace event.
                        callback?.onFailure(-1, 1)
                    }

                    override fun onError(e: RequestException) {
                        if (PatchProxy.proxy(
                                arrayOf(e),
                                this, changeQuickRedirect, false, 18277,
                                arrayOf(RequestException::class.java), Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        Log.e(logTag, "onError------->")
                        callback?.onFailure(-1, 1)
                        TraceLog.report(TraceLog.failureEvent())
                    }
                })

            // A null task means the download never started, so the downloader is cancelled and
            // (-1, -1) sets this case apart from listener failures.
            if (downloadCall == null) {
                cancel()
                callback?.onFailure(-1,-1)
            }
        }
    }

    fun cancel() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this, changeQuickRedirect, false, 18272,
                emptyArray<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Cancels through the downloader that Net returns rather than a single task handle.
        Net.getFileDownloader().cancel()
    }

    private fun startDownload(
        filePath: String,
        url: String,
        listener: DownloadListener7.DownloadCallback
    ): FileDownloader.Task? {
        val result = PatchProxy.proxy(
            arrayOf(filePath, url, listener),
            this, changeQuickRedirect, false, 18273,
            arrayOf(
                String::class.java, String::class.java,
                DownloadListener7.DownloadCallback::class.java
            ),
            FileDownloader.Task::class.java
        )
        if (result.isSupported) {
            return result.result as FileDownloader.Task?
        }
        // The returned task is only checked for null by downloadPdf.
        return Net.getFileDownloader().download(filePath, url, listener)
    }

    private fun extractFileName(url: String): String? {
        val result = PatchProxy.proxy(
            arrayOf(url),
            this, changeQuickRedirect, false, 18274,
            arrayOf(String::class.java), String::class.java
        )
        if (result.isSupported) {
            return result.result as String?
        }
        // Example: "x/y" has its last slash at index 1, giving "y"; with no slash the result is
        // null and the caller falls back to the title.
        val index = url.lastIndexOf("/")
        val len = url.length
        return if (index != -1) {
            url.substring(index + 1, len)
        } else {
            null
        }
    }

    companion object {
        /**
         * Patch hook shared by all instances, passed to PatchProxy on each guarded call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
