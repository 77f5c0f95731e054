/*
 * Serves web-view requests from local storage. Requests to one of two fixed host names are
 * answered from files on disk or from the app's assets, and every other host is passed to
 * AppConfig2.interceptRequest. The path route reads whole files through readLocalFile and keeps
 * their bytes in a shared ResourceCache. The query route streams from assets or, through
 * openLocalStream, from disk. Both disk routes require isInAppFolder to accept the canonical path,
 * and they set a MIME type guessed from the file extension; the other callbacks do nothing or
 * return false or null.
 */
package com.baidu.media

import android.content.Context
import android.os.Environment
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.RenderProcessGoneDetail
import com.syronix.common.web.WebResourceRequest
import com.syronix.common.web.WebResourceResponse
import com.syronix.common.web.WebView
import com.syronix.hybrid.IWebViewCommonDelegate
import com.syronix.iot.tools.AppContext
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationTargetException

/**
 * One instance holds one cache, so bytes cached for a path are reused by every later request
 * through the same delegate.
 */
open class LocalFileWebDelegate: IWebViewCommonDelegate {

    companion object

    // 最大缓存10M
    private val cache = ResourceCache()

    override fun onWebDownloadStart(
        webView: HybridWebView,
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentLength: Long
    ) {

    }

    override fun showWebChooseDialog(webView: HybridWebView, acceptType: Array<out String>?): Boolean {
        return false
    }

    override fun onLoadResource(view: WebView, url: String) {
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val uri = request.url
        val host = uri.host
        return when (host) {
            "iot-pad-localhostfile" -> {
                // The encoded path is used as it is, so a %20 in the URL stays %20 in the file
                // name that is looked up.
                val path = uri.encodedPath
                if (path != null) {
                    readLocalFile(path)
                } else {
                    null
                }
            }
            "iot-pad-localhost" -> {
                // The query value arrives decoded. For example, "?localPath=assets/web/index.html"
                // opens the asset "web/index.html".
                val localPath = uri.getQueryParameter( "localPath")
                if (localPath == null || localPath.isEmpty()) {
                    null
                } else {
                    // replaceFirst removes only the leading "assets/", because startsWith has
                    // already shown the prefix is there.
                    if (localPath.startsWith("assets/")) {
                        val assetsManager = AppContext.getApp().assets
                        try {
                            val inputStream = assetsManager.open(localPath.replaceFirst("assets/", ""))
                            return WebResourceResponse(
                                "*/*",
                                "utf-8",
                                inputStream
                            ).apply {
                                responseHeaders = mapOf(
                                    "Access-Control-Allow-Origin" to "*")
                            }
                        } catch (e : IOException) {
                            DebugLog.logErrorWithThrowable("ZpWebViewCommonDelegate", e.message ?: "", e)
                            // If the asset cannot be opened, the unchanged path, still starting
                            // with "assets/", is tried as a disk file and must pass the same
                            // checks.
                            return openLocalStream(localPath)
                        }
                    }

                    openLocalStream(localPath)
                }
            }
            else -> {
                // The inner return exits shouldInterceptRequest with the interceptor's response;
                // null from it falls through to null.
                AppConfig2.interceptRequest(true, request)?.let {
                    return it
                }
                null
            }
        }
    }

    override fun shouldInterceptRequest(view: HybridWebView, url: String): WebResourceResponse? {
        return null
    }

    override fun notifyWebViewNumChangeOnMemory(
        webView: HybridWebView,
        webViewNum: Int,
        isAttach: Boolean
    ) {

    }

    override fun notifyWebViewNumChangeOnAttachedWindow(
        webView: HybridWebView,
        webViewNum: Int,
        isAttach: Boolean
    ) {

    }

    override fun shouldOverrideCustomUrlLoading(url: String, context: Context, client: HybridWebView.HybridWebViewClient, view: HybridWebView): Boolean {
        return false
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {}

    override fun handleRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        return false
    }

    /**
     * Streams the file straight from disk with no caching, and answers null when the file is
     * missing, lies outside the allowed folders, or the stream cannot open.
     */
    private fun openLocalStream(path: String): WebResourceResponse? {
            val localFile = File(path)
            DebugLog.logVerbose("ZpWebViewCommonDelegate", "shouldInterceptRequest: local file =" + localFile.absolutePath)
            if (localFile.exists() && isInAppFolder(localFile)) {
                try {
                    return WebResourceResponse(
                        getMimeType(path),
                        "utf-8",
                        FileInputStream(path)
                    ).apply {
                        responseHeaders = mutableMapOf(
                            "Access-Control-Allow-Origin" to "*")
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    DebugLog.logErrorWithThrowable("ZpWebViewCommonDelegate", "FileInputStream", e)
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                    DebugLog.logErrorWithThrowable("ZpWebViewCommonDelegate", "FileInputStream", e)
                }
            }

        return null
    }

    /**
     * The cache is keyed by the path string, so the first request reads the file and later
     * requests for the same path get the stored bytes.
     */
    private fun readLocalFile(path: String): WebResourceResponse? {
        val localFile = File(path)
        // The existence and folder checks run on every request, before the cache is consulted.
        if (!localFile.exists() || !isInAppFolder(localFile)) return null
        return try {
            val bytes: ByteArray? = cache[path]
            val bytesNotNull = bytes ?: localFile.readBytes().also {
                // LruCache trims itself after each put, so a file larger than 10 MB is evicted at
                // once and read from disk on every request.
                cache.put(path, it)
            }
            WebResourceResponse(
                getMimeType(path),
                "utf-8",
                ByteArrayInputStream(bytesNotNull)
            ).apply {
                responseHeaders = mutableMapOf(
                    "Access-Control-Allow-Origin" to "*")
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            DebugLog.logErrorWithThrowable("ZpWebViewCommonDelegate", "FileInputStream", e)
            null
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            DebugLog.logErrorWithThrowable("ZpWebViewCommonDelegate", "FileInputStream", e)

            null
        }
    }

    // The pages load only the files the app keeps for them: its own files and cache folders and the pictures folder.
    private fun isInAppFolder(file: File): Boolean {
        val app = AppContext.getApp()
        // canonicalPath resolves ".." and symbolic links, so "files/../../x" is judged by where it
        // really points. If resolution fails, the file is refused.
        val path = try { file.canonicalPath } catch (e: IOException) { return false }
        // listOfNotNull drops external folders that come back null. Adding the separator means
        // ".../files2/a" does not match ".../files", and the folder itself never matches.
        return listOfNotNull(app.filesDir, app.cacheDir, app.getExternalFilesDir(null), app.externalCacheDir,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
            .any { path.startsWith(it.canonicalPath + File.separator) }
    }

    private fun getMimeType(name: String): String {
        return when {
            name.endsWith(".js", true) -> "application/javascript"
            name.endsWith(".css", true) -> "text/css"
            name.endsWith(".html", true) -> "text/html"
            name.endsWith(".json", true) -> "application/json"
            name.endsWith(".png", true) -> "image/png"
            name.endsWith(".svg", true) -> "image/svg+xml"
            name.endsWith(".jpg", true) || name.endsWith(".jpeg", true) -> "image/jpeg"
            name.endsWith(".pdf", true) -> "application/pdf"
            name.endsWith(".zip", true) -> "application/zip"
            name.endsWith(".rar", true) -> "application/vnd.rar"
            name.endsWith(".ttf", true) -> "font/ttf"
            else -> "*/*"
        }
    }
}
