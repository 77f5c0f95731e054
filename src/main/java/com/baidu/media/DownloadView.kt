package com.baidu.media

import android.view.LayoutInflater
import android.view.ViewGroup

import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.livecommon.base.LiveBaseActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 功    能:下载view
 */
abstract class DownloadView : LayoutProvider {

    private val activity: LiveBaseActivity?
    private val parentView: ViewGroup?
    private var contentView: ViewGroup? = null
    private val downloadCode: DownloadErrorCode

    /**
     * Uses approximate server time rather than the device clock.
     */
    fun getCurrentTime(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(DateUtils.getApproximateServerTimeMillis()))
    }

    fun getContentView(): ViewGroup? {
        return contentView
    }

    /**
     * Inflation runs in the base constructor, so subclass overrides of inflateView or getLayoutRes
     * run before subclass fields are initialized.
     */
    constructor(activity: LiveBaseActivity?, parentView: ViewGroup?, downloadCode: DownloadErrorCode = DownloadErrorCode.BLOCK_0) {
        this.activity = activity
        this.parentView = parentView
        this.downloadCode = downloadCode
        inflateView()
    }

    open fun inflateView() {
        // Inflated without a parent; refreshView attaches it later.
        contentView = LayoutInflater.from(activity).inflate(getLayoutRes(), null) as ViewGroup?
    }

    fun getActivity(): LiveBaseActivity? {
        return activity
    }

    fun getDownloadCode(): DownloadErrorCode {
        return downloadCode
    }

    /**
     * Replaces every child of parentView with the content view; does nothing if inflation gave
     * null.
     */
    fun refreshView() {
        contentView?.let {
            parentView?.removeAllViews()
            parentView?.addView(it)
        }
    }

    fun getDownloadCodeValue(): DownloadErrorCode {
        return downloadCode
    }
}
