/*
 * Base class for download screens. The constructor stores the activity, the parent and the error
 * code, then inflates the subclass layout into contentView; refreshView later places that view in
 * the parent. Subclasses supply the layout through getLayoutRes and may override inflateView.
 * Subclasses also get a shared ErrorCounter and a timestamp taken from approximate server time.
 */
package com.baidu.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.livecommon.base.LiveBaseActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 功    能:下载view
 */
abstract class DownloadView {

    @JvmField
    protected val activity: LiveBaseActivity?
    private val parentView: ViewGroup?
    @JvmField
    protected var contentView: ViewGroup? = null
    private val downloadCode: DownloadErrorCode

    val currentTime: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(DateUtils.getApproximateServerTimeMillis()))

    /** Counts repeats of the same error code, shared by every download view. */
    protected val errorCounter = ErrorCounter

    fun getContentView(): ViewGroup? {
        return contentView
    }

    constructor(activity: LiveBaseActivity?, parentView: ViewGroup?, downloadCode: DownloadErrorCode = DownloadErrorCode.BLOCK_0) {
        this.activity = activity
        this.parentView = parentView
        this.downloadCode = downloadCode
        // This runs inside the base constructor, so overrides of inflateView and getLayoutRes run
        // before subclass fields are initialized and must not depend on them.
        inflateView()
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    open fun inflateView() {
        // The view is inflated with no root, so it is not yet attached to the parent; refreshView
        // attaches it.
        contentView = LayoutInflater.from(activity).inflate(getLayoutRes(), null) as ViewGroup?
    }

    fun getActivity(): LiveBaseActivity? {
        return activity
    }

    fun getDownloadCode(): DownloadErrorCode {
        return downloadCode
    }

    fun refreshView() {
        // Does nothing while contentView is null. Otherwise it clears the parent, so the content
        // view becomes its only child; clearing first also detaches the view left by an earlier
        // call, so repeated calls do not add it twice.
        contentView?.let {
            parentView?.removeAllViews()
            parentView?.addView(it)
        }
    }

    val downloadCodeValue: DownloadErrorCode
        get() = downloadCode
}
