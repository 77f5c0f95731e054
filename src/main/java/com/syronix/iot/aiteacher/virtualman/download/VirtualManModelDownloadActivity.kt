/*
 * A gate screen that makes sure the virtual-man model config is ready before it opens a target
 * activity. If the config is not ready, onCreate registers a network reporter and calls
 * startModelDownload, which joins the DuixModelInitializer run through progressListener and awaits
 * awaitReady in a lifecycle coroutine. onDownloadFinished then forwards or shows the error view,
 * and network changes or the retry button go back through startModelDownload. The forwarded flag
 * is the shared state: once it is set, later starts and results are ignored, and onDestroy stops
 * cancelling the initializer's run.
 */
package com.syronix.iot.aiteacher.virtualman.download

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.baidu.media.ActivityRouter
import com.baidu.media.DuixModelInitializer
import com.baidu.media.Logger3
import com.baidu.media.MathUtils2
import com.baidu.media.NetworkChangeListener
import com.baidu.media.NetworkStatusReporter
import com.baidu.media.ResourceUtils2
import com.baidu.media.showNetworkHelpDialog
import com.syronix.iot.aiteacher.teaching.webview.ZpVirtualManWebViewActivity
import com.syronix.iot.pad.zpvirtualman.widget.VirtualManLoadingAnimationView
import com.syronix.iot.tools.NetworkEvent
import com.syronix.page.activity.CompatTitleActivity
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements NetworkChangeListener so that the reporter built in onCreate can call
 * onNetworkTypeChanged on this activity.
 */
class VirtualManModelDownloadActivity : CompatTitleActivity(), NetworkChangeListener {

    private var loadingAnimationView: VirtualManLoadingAnimationView? = null
    private var loadingView: View? = null
    private var errorLayout: View? = null
    private var modelDownloader: NetworkStatusReporter? = null
    private var downloadJob: Job? = null
    /**
     * Set only by forwardToTargetActivity and never cleared; it blocks a second launch and tells
     * onDestroy whether the shared download should be cancelled.
     */
    private var forwarded = false
    /**
     * Held as one field so the reference passed to ensureStarted is the same one later given to
     * removeProgressListener; each update is posted to the UI thread before the tip view is
     * touched.
     */
    private val progressListener: (Int) -> Unit = { progress ->
        runOnUiThread {
            updateProgressText(progress)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.m_pad_aiteacher_layout_virtual_man_activity_downloader)
        setTitleVisible(false)
        setTitleLineVisible(false)
        hideSystemBars()

        findViews()
        bindErrorViewActions()

        // Returns before the reporter is created, so in this path onDestroy finds modelDownloader
        // null and skips unregister.
        if (DuixModelInitializer.isConfigReady(this)) {
            Logger3.d(TAG, "model already ready, forward to target")
            forwardToTargetActivity()
            return
        }

        modelDownloader = NetworkStatusReporter(applicationContext, this).apply { register() }
        startModelDownload()
    }

    override fun onDestroy() {
        if (!forwarded) {
            cancelDownload()
        } else {
            // Forwarded: leave the initializer untouched, only release the local job and listener.
            downloadJob?.cancel()
            DuixModelInitializer.removeProgressListener(progressListener)
        }
        // Unregisters in both branches so network callbacks cannot reach a destroyed activity.
        modelDownloader?.unregister()
        modelDownloader = null
        loadingAnimationView?.release()
        super.onDestroy()
    }

    override fun onNetworkStatus(networkStatus: String) {
    }

    /**
     * Safe to call on every event: startModelDownload checks readiness and an active job again, so
     * repeated events do not start a second await coroutine.
     */
    override fun onNetworkTypeChanged(type: NetworkEvent.NetworkType) {
        Logger3.d(TAG, "onNetConnected type=$type")
        if (!DuixModelInitializer.isConfigReady(this)) {
            startModelDownload()
        } else {
            forwardToTargetActivity()
        }
    }

    private fun bindErrorViewActions() {
        val root = errorLayout ?: return
        // Swallow clicks without any action
        root.findViewById<View>(R.id.iv_close)?.setOnClickListener { }
        root.findViewById<View>(R.id.btn_try_again)?.setOnClickListener { retryDownload() }

        // Always shows the network-setting row inside the error layout, whatever its XML default
        // is.
        val networkSettingTip = root.findViewById<LinearLayout>(R.id.llNetworkSetting)
        networkSettingTip?.visibility = View.VISIBLE

        root.findViewById<ImageView>(R.id.ivHelp)?.setOnClickListener { showNetworkHelpDialog(it.context) }

        setupErrorView(root)
    }

    private fun retryDownload() {
        // With no network, a retry opens the system Wi-Fi settings instead of showing the same
        // error again.
        if (!isNetworkAvailable()) {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            return
        }
        startModelDownload()
    }

    private fun showErrorView() {
        // Cancels only the local await job, not the initializer, so a later startModelDownload
        // sees no active job and launches a fresh await.
        downloadJob?.cancel()
        loadingView?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
    }

    private fun findViews() {
        loadingView = findViewById(R.id.llVirtualManLoadingView)
        errorLayout = findViewById(R.id.rlNetworkError)
        loadingAnimationView = findViewById(R.id.loadingAnimationView)
        // Seeds the tip with the initializer's current progress, so a run that is already going
        // shows its real percentage instead of waiting for the next callback.
        updateProgressText(DuixModelInitializer.getProgress())
    }

    private fun showLoading() {
        errorLayout?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        updateProgressText(DuixModelInitializer.getProgress())
    }

    /**
     * The guards run in order: already forwarded, config ready, no network (error view), await
     * already running (just show loading). Only after all of them does a new await start.
     */
    private fun startModelDownload() {
        if (forwarded) return
        if (DuixModelInitializer.isConfigReady(this)) {
            forwardToTargetActivity()
            return
        }
        if (!isNetworkAvailable()) {
            showErrorView()
            return
        }

        if (downloadJob?.isActive == true) {
            showLoading()
            return
        }
        showLoading()
        // Registers progressListener with the run; the same listener is removed in cancelDownload
        // or onDestroy.
        DuixModelInitializer.ensureStarted(this, progressListener)
        downloadJob = lifecycleScope.launch {
            val success = DuixModelInitializer.awaitReady(this@VirtualManModelDownloadActivity)
            // The coroutine can resume after the activity has begun finishing or has already
            // forwarded, so the result is dropped in those cases.
            if (!isFinishing && !isDestroyed && !forwarded) {
                onDownloadFinished(success)
            }
        }
    }

    private fun cancelDownload() {
        downloadJob?.cancel()
        DuixModelInitializer.cancelDownload()
        DuixModelInitializer.removeProgressListener(progressListener)
    }

    private fun forwardToTargetActivity() {
        if (forwarded) return
        forwarded = true
        val targetUrl = intent.getStringExtra(EXTRA_TARGET_URL).orEmpty()
        val targetActivityName = intent.getStringExtra(EXTRA_TARGET_ACTIVITY)
        // A missing extra or a class name that cannot be loaded both fall back to the web-view
        // activity.
        val targetClass = try {
            Class.forName(targetActivityName ?: ZpVirtualManWebViewActivity::class.java.name)
        } catch (_: Throwable) {
            ZpVirtualManWebViewActivity::class.java
        }

        // The source extras are copied first, so the "url" put next overrides any "url" key they
        // carry.
        val targetIntent = Intent(this, targetClass).apply {
            intent.extras?.let { putExtras(it) }
            putExtra("url", targetUrl)
        }
        ActivityRouter.open(this, targetIntent)
        ActivityRouter.close(this)
    }

    private fun onDownloadFinished(success: Boolean) {
        // Readiness is checked again, so a successful await with an incomplete config still ends
        // on the error view.
        val modelReady = success && DuixModelInitializer.isConfigReady(this)
        Logger3.d(TAG, "onDownloadFinished success=$success modelReady=$modelReady")
        if (modelReady) {
            forwardToTargetActivity()
        } else {
            showErrorView()
        }
    }

    private fun updateProgressText(progress: Int) {
        // Keeps the shown value in range; for example, -5 shows as 0 and 130 shows as 100.
        val clamped = MathUtils2.clamp(progress, 0, 100)
        // %d takes the clamped value and %% prints a literal percent sign, so 42 is shown as
        // "42%".
        val text = String.format(
            Locale.getDefault(),
            "\u9996\u6b21\u52a0\u8f7d\u9700\u4e0b\u8f7d\u6a21\u578b...(%d%%),\u8bf7\u8010\u5fc3\u7b49\u5f85",
            clamped
        )
        loadingAnimationView?.updateLoadingTips(text)
    }

    private fun hideSystemBars() {
        // Only runs on API 30 and above; on older versions the system bars stay as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    private fun isNetworkAvailable(): Boolean = NetworkEvent.isAvailableToMainThread(this)

    private fun setupErrorView(errorView: View?) {
        val tv = errorView?.findViewById<TextView>(R.id.tvNetworkTip) ?: return
        val text = tv.text
        val spanText = SpannableString(text)
        // Underlines the whole current tip text, and a tap opens the same help dialog as the help
        // icon.
        spanText.setSpan(UnderlineSpan(), 0, text.length, 0)
        tv.text = spanText
        tv.setOnClickListener { showNetworkHelpDialog(it.context) }
        val contentWrapler = errorView?.findViewById<LinearLayout>(R.id.llNetworkErrorContent)
        val networkSettingTip = errorView?.findViewById<LinearLayout>(R.id.llWifiSetting)
        // Posted so that the heights are read after layout; read sooner, they may still be zero.
        errorView?.post {
            val space = ResourceUtils2.dimen(R.dimen.network_tip_min_space)
            val parentHeight = errorView.height
            // Example: a parent of 800 and content of 500 leave 300, half of which is 150. A tip
            // of 100 plus a space of 40 needs 140, so it is shown; a tip of 120 needs 160, so it
            // is hidden.
            val offsetHeight = parentHeight - (contentWrapler?.height ?: 0)
            val halfOffsetHeight = offsetHeight / 2
            if (halfOffsetHeight > (networkSettingTip?.height ?: 0) + space) {
                networkSettingTip?.visibility = View.VISIBLE
            } else {
                networkSettingTip?.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val TAG = "iot_vm_ModelDownloadActivity"
        private const val EXTRA_TARGET_URL = "extra_target_url"
        private const val EXTRA_TARGET_ACTIVITY = "extra_target_activity"

        /**
         * Also produces a Java overload without sourceExtras.
         */
        @JvmOverloads
        fun createIntent(
            context: Context,
            url: String,
            targetActivityClass: Class<out Activity>,
            sourceExtras: Bundle? = null
        ): Intent {
            return Intent(context, VirtualManModelDownloadActivity::class.java).apply {
                putExtra(EXTRA_TARGET_URL, url)
                putExtra(EXTRA_TARGET_ACTIVITY, targetActivityClass.name)
                // The source extras are added last, so keys with the same names as the two target
                // extras replace them.
                sourceExtras?.let { putExtras(it) }
            }
        }
    }
}
