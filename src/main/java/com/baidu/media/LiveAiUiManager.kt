/*
 * Builds the download page's views in code and keeps them in nullable fields, so any update before
 * attach or after release does nothing. errorCode is the state the methods share: showBlock and
 * showError set it, onStart and hideBlock clear it, and the action button reads it on click to
 * pick the event it dispatches. Speed text and block or error names share one text view, so the
 * latest call wins.
 */
package com.baidu.media

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The download page of the AI class (LiveAiDownloadActivity): a progress bar with the percentage and speed, the
 * blocking state or error of the download, and the choice the error offers (retry, or download over mobile data),
 * sent back to the download fragment.
 */
class LiveAiUiManager(
    private val activity: Activity,
    private val courseId: Long,
    private val lessonId: Long
) : DownloadUiManager() {

    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    private var stateText: TextView? = null
    private var actionButton: Button? = null
    /**
     * Last block or error shown, null while the download runs normally; it decides the button's
     * event.
     */
    private var errorCode: DownloadErrorCode? = null

    override fun onAttachView(container: ViewGroup) {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        // The horizontal style gives a determinate bar, and max 100 matches the percent given to
        // updateProgress: 42 fills 42 of 100 and reads "42%".
        val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
        bar.max = 100
        val progress = TextView(activity)
        val state = TextView(activity)
        val button = Button(activity)
        button.visibility = android.view.View.GONE
        button.setOnClickListener {
            // With BLOCK_100 shown, a click accepts the download over mobile data; after any other
            // code, a click asks for a retry.
            val event = if (errorCode == DownloadErrorCode.BLOCK_100) {
                DownloadListener2.DownloadEvent.OnUse4GDownload
            } else {
                DownloadListener2.DownloadEvent.OnRetryDownload
            }
            dispatchEvent(event)
        }
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(progress)
        root.addView(state)
        root.addView(button)
        container.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        progressBar = bar
        progressText = progress
        stateText = state
        actionButton = button
    }

    override fun onStart() {
        errorCode = null
        actionButton?.visibility = android.view.View.GONE
        stateText?.text = DownloadErrorCode.BLOCK_0.abnormalName
        updateProgress(0)
    }

    override fun updateProgress(progress: Int) {
        progressBar?.progress = progress
        progressText?.text = "$progress%"
    }

    override fun onSpeed(avgSpeed: Long, speedStr: String?) {
        // A null or empty speed string keeps the current state text instead of blanking it.
        if (!speedStr.isNullOrEmpty()) {
            stateText?.text = speedStr
        }
    }

    override fun showBlock(code: DownloadErrorCode) {
        errorCode = code
        stateText?.text = code.abnormalName
        // Only the mobile-data question needs the user's answer; the other blocks clear themselves.
        actionButton?.visibility = if (code == DownloadErrorCode.BLOCK_100) android.view.View.VISIBLE else android.view.View.GONE
        actionButton?.text = code.abnormalName
    }

    override fun hideBlock() {
        errorCode = null
        actionButton?.visibility = android.view.View.GONE
        stateText?.text = DownloadErrorCode.BLOCK_0.abnormalName
    }

    override fun showError(code: DownloadErrorCode) {
        errorCode = code
        stateText?.text = code.abnormalName
        // Every error shows the button, whatever its code; the click still sends OnUse4GDownload
        // if that code is BLOCK_100.
        actionButton?.text = "重试"
        actionButton?.visibility = android.view.View.VISIBLE
    }

    override fun release() {
        // After the parent's release, the nulled fields turn later updates into no-ops.
        super.release()
        progressBar = null
        progressText = null
        stateText = null
        actionButton = null
    }
}
