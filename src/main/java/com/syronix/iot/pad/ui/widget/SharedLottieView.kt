/*
 * A LottieAnimationView that loads an animation by relative path, trying the app's bundled assets
 * first and falling back to a fixed system directory. The path comes from setAnimationPath or from
 * a styled attribute read during construction. Each load runs as one coroutine in a view-owned
 * scope on the main dispatcher and hops to IO for file and asset checks. A new load cancels the
 * previous one. Detaching cancels both the job and the scope, and reattaching restarts the load if
 * nothing has been loaded yet.
 */
package com.syronix.iot.pad.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.baidu.media.assetExists
import com.baidu.media.bindImageAssetsDir
import com.syronix.iot.pad.R
import com.syronix.iot.union.mod.logclient.LogFacade
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharedLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LottieAnimationView(context, attrs, defStyleAttr) {

    private var currentSrc: String? = null
    private var slFileName: String? = null
    private var slImageAssetsFolder: String? = null

    private var viewScope: CoroutineScope? = null
    private var loadJob: Job? = null

    init {
        parseAttrs(attrs)
        // Runs before the view is attached, so a scope is created here. If the view detaches
        // before this load finishes, onAttachedToWindow starts it again because composition is
        // still null.
        slFileName?.let { setAnimationPath(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureScope()
        val src = currentSrc ?: return
        // Restarts only when a non-blank path is set, nothing is loaded, and no load is running,
        // so reattaching never reloads a finished animation.
        if (!src.isBlank() && composition == null && loadJob?.isActive != true) {
            LogFacade.d(TAG, "startLoadTask onAttachedToWindow $src")
            startLoadTask(src)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The job is cancelled before the scope is dropped, and the next attach builds a new scope
        // through ensureScope.
        cancelLoading()
        cancelScope()
    }

    fun setAnimationPath(relativePath: String) {
        // A blank path stops any load and empties the view. It is still stored, so
        // onAttachedToWindow skips it through its isBlank check.
        if (relativePath.isBlank()) {
            cancelLoading()
            currentSrc = relativePath
            clear()
            return
        }
        // The same path is ignored only while it is loaded or loading. A failed or cancelled
        // earlier attempt is retried.
        if (relativePath == currentSrc && (composition != null || loadJob?.isActive == true)) return
        currentSrc = relativePath
        LogFacade.d(TAG, "startLoadTask setAnimationPath $relativePath")
        startLoadTask(relativePath)
    }


    private fun ensureScope(): CoroutineScope {
        // A cancelled scope cannot launch work, so it is replaced rather than reused.
        viewScope?.let { if (it.isActive) return it }
        // SupervisorJob keeps one failed load from cancelling the scope. Main.immediate runs each
        // load on the main thread up to its first suspension, which the view calls in the load
        // path need.
        return CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            .also { viewScope = it }
    }


    private fun cancelLoading() {
        loadJob?.cancel()
        loadJob = null
    }

    private fun cancelScope() {
        viewScope?.cancel()
        viewScope = null
    }


    private fun clear() {
        cancelAnimation()
        progress = 0f
        setImageDrawable(null)
        setImageAssetDelegate(null)
        setImageAssetsFolder(null)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        if (attrs == null) return
        val arr = context.obtainStyledAttributes(
            attrs,
            R.styleable.SharedLottieView,
            0,
            0
        )
        // Indexes 0 and 1 are the first and second attributes of the SharedLottieView styleable,
        // in declaration order.
        slFileName = arr.getString(0)
        slImageAssetsFolder = arr.getString(1)
        arr.recycle()
    }

    private fun startLoadTask(relativePath: String) {
        // Only the newest path may finish and play, so the older job is cancelled first.
        cancelLoading()
        loadJob = ensureScope().launch { loadAnimRes(relativePath) }
    }

    // Bundled assets take precedence; the shared system directory is the fallback.
    private suspend fun loadAnimRes(relativePath: String) {
        if (loadFromAsset(relativePath)) return
        loadFromSystem(relativePath)
    }

    private suspend fun loadFromSystem(relativePath: String) {
        val base = File(SYSTEM_BASE_DIR, relativePath)
        val valid = withContext(IO) { base.isFile && base.canRead() }
        if (!valid) {
            LogFacade.d(TAG, "loadFromSystem failed: ${base.absolutePath}")
            clear()
            return
        }

        // The image folder attribute is resolved under the same system base directory as the
        // animation file.
        val imgDirName = slImageAssetsFolder.orEmpty()
        setImageAssetsFolder(null)
        if (imgDirName.isNotEmpty()) {
            bindImageAssetsDir(File(SYSTEM_BASE_DIR, imgDirName).absolutePath)
        }

        var pending: OpenedStream? = null
        try {
            withContext(IO) { pending = base.buildOpenedStream() }
        } catch (e: CancellationException) {
            pending?.stream?.close()
            throw e
        }
        val opened = pending
        if (opened == null) {
            clear(); return
        }
        LogFacade.d(TAG, "loadFromSystem ready $relativePath")
        setAnimation(opened.stream, opened.cacheKey)
        playAnimation()
    }


    private fun File.buildOpenedStream(): OpenedStream? {
        return try {
            // The key includes size and modification time, so replacing a 2048-byte file with a
            // 3000-byte one produces a different key and a fresh composition.
            val key = "sys:$absolutePath:${this.length()}:${lastModified()}"
            OpenedStream(FileInputStream(this), key)
        } catch (e: FileNotFoundException) {
            LogFacade.e(TAG, "openSystemStream failed", e)
            null
        }
    }

    data class OpenedStream(val stream: InputStream, val cacheKey: String)

    private suspend fun loadFromAsset(relativePath: String): Boolean {
        val exists = withContext(IO) { assetExists(context, relativePath) }
        LogFacade.d(TAG, "loadFromAsset assetExists: $exists")
        if (!exists) return false

        setAnimation(relativePath)
        val folder = slImageAssetsFolder.orEmpty()
        /**
         * Any delegate is dropped so that, when a folder is given, images are looked up in that
         * assets folder.
         */
        setImageAssetDelegate(null)
        if (folder.isNotEmpty()) setImageAssetsFolder(folder)
        playAnimation()
        return true
    }

    companion object {
        private const val TAG = "SharedLottieView"
        private const val SYSTEM_BASE_DIR = "/system/etc/zybres/zyblottie/"
        private val IO = Dispatchers.IO
    }
}
