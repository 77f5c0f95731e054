/*
 * Shows a seek preview while the user drags on the player: a time label in two colors, a title,
 * and a rounded thumbnail for the current second. show() attaches the inflated layout to
 * controlRootView, starts the spinner and loads a thumbnail. setValue() updates the label and
 * reloads only while shown, and dismiss() detaches it and clears pending callbacks.
 * ThumbnailMapManager maps seconds to image URLs, and each Glide load reports to two listeners:
 * one hides the spinner, one adjusts the container's aspect ratio.
 */
package com.dradenor.yike.mvp.mix.service.gesture.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.bumptech.glide.Glide
import com.dradenor.yike.mvp.record.service.controlbar.ThumbnailMapManager
import com.dradenor.yike.mvp.record.service.controlbar.ThumbnailWHRatioListener

/**
 * 带缩略图的进度显示view
 */
class GestureShowThumbnailView(
        c: Activity,
        private val controlRootView: ViewGroup,
        private val thumbnailMapManager: ThumbnailMapManager) : IGestureShowView {

    /**
     * Set by show() and cleared by dismiss(); setValue() checks it to decide whether to fetch a
     * thumbnail.
     */
    private var isShowing = false
    /**
     * Last position passed to setValue(), read by loadThumbnail() to pick the URL.
     */
    private var mCurrentTime  = 0L
    private val view = LayoutInflater.from(c).inflate(R.layout.dialog_touch_thumbnail,null)

    private val mIvThumbnail = view.findViewById<ImageView>(R.id.iv_thumbnail)
    private val mLayoutImageContainer = view.findViewById<ViewGroup>(R.id.layout_image_container)
    private val mLayoutLoading = view.findViewById<ViewGroup>(R.id.layout_loading)
    private val mIvThumbnailLoading = view.findViewById<ImageView>(R.id.iv_thumbnail_loading)
    private val mTvThumbnailProgress = view.findViewById<TextView>(R.id.tv_thumbnail_progress)
    private val mTvThumbnailTitle = view.findViewById<TextView>(R.id.tv_thumbnail_title)

    /**
     * URL of the latest requested load. dismiss() does not clear it, so showing again at the same
     * URL skips the reload.
     */
    private var currentLoadingUrl = ""
    private val thumbnailWHRatioListener by lazy { ThumbnailWHRatioListener(mLayoutImageContainer, thumbnailMapManager) }
    private val handler by lazy {  Handler(Looper.getMainLooper()) }
    private val rotationAnimator = ObjectAnimator.ofFloat(mIvThumbnailLoading, "rotation", 0f, 360f).apply {
        duration = 800
        repeatCount = ObjectAnimator.INFINITE
        interpolator = LinearInterpolator()
    }
    private val showLoadingRunnable = Runnable {
        mLayoutLoading.visibility = View.VISIBLE
    }

    init {
        // Ratio setup on the image container runs two seconds after construction rather than at
        // once.
        view.postDelayed({
            thumbnailWHRatioListener.initRatioImageWHIfNeed()
        }, 2000)
    }

    override fun dismiss() {
        rotationAnimator.cancel()
        // Drops a pending showLoadingRunnable so the spinner layout cannot appear after dismissal.
        handler.removeCallbacksAndMessages(null)
        if (view.parent != null) {
            try {
                val parent = view.parent as ViewGroup
                parent.removeView(view)
            } catch (e: Exception) {
            }
        }
        isShowing = false
    }

    /**
     * The first five characters get the first color and the rest the second: "01:23/45:00" colors
     * "01:23", then "/45:00".
     */
    override fun setValue(currentTimeStr: String, totalTimeStr: String, currentTime: Long, mTotalTimeOfMillionSecond: Long) {
        val text = "$currentTimeStr/$totalTimeStr"
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#ff43D9FF")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#CCFFFFFF")), 5, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mTvThumbnailProgress.text = span
        mCurrentTime = currentTime

        // Before show(), only the time is stored; show() loads the thumbnail itself.
        if (isShowing) {
            loadThumbnail()
        }
    }

    override fun show(isForward: Boolean, text: String) {
        isShowing = true
        if (view.parent == null) {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Index 0 places the preview beneath the other children of controlRootView.
            controlRootView.addView(view, 0)
        }
        if (!TextUtils.isEmpty(text)) {
            mTvThumbnailTitle.text = text
        } else {
            mTvThumbnailTitle.text = ""
        }
        // The guard keeps repeated show() calls from restarting the rotation.
        if (!rotationAnimator.isStarted) {
            rotationAnimator.start()
        }
        loadThumbnail()
    }

    private fun loadThumbnail() {

        // Integer division turns the position into seconds, e.g. 65400 becomes 65.
        val url = thumbnailMapManager.getThumbnailUrl(mCurrentTime / 1000)
        if (!url.isNullOrEmpty()) {
            // Consecutive seconds that share one thumbnail URL do not restart the load.
            if (currentLoadingUrl == url) {
                return
            }
            // 加载稍慢时才显示loading
            handler.removeCallbacks(showLoadingRunnable)
            // The spinner shows only if the image takes longer than 50 ms; onResourceReady cancels
            // this runnable on a fast load.
            handler.postDelayed(showLoadingRunnable, 50)
            currentLoadingUrl = url
            // The current drawable is the placeholder, so the previous frame stays visible while
            // the next one loads.
            Glide.with(controlRootView.context)
                .load(url)
                .placeholder(mIvThumbnail.drawable)
                .centerCrop()
                .transform(RoundedCorners(ScreenDensityUtil.dpToPx(8f)))
                .addListener(imageUrlLoadListener)
                .addListener(thumbnailWHRatioListener)
                .into(mIvThumbnail)
        }
    }

    private val imageUrlLoadListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves failure handling to Glide; the spinner state is not touched
            // here.
            return false
        }
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Cancels the delayed spinner if it has not fired yet, then hides it if it has.
            handler.removeCallbacks(showLoadingRunnable)
            mLayoutLoading.visibility = View.GONE
            // Returning false lets Glide set the drawable into mIvThumbnail.
            return false
        }
    }
}
