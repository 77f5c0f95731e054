/*
 * Shows an ad inside the parent view of an AdRequest, either as an image or as a video, with a
 * status text chosen from the live status. The layout is inflated once by initViews and kept
 * hidden until the first video frame or the loaded image arrives, and only then is the request
 * told the url was played. showAd may be called repeatedly and calls initViews again, so it still
 * works after release has detached and dropped the layout. pause and resume only reach the current
 * player, and the close button ends everything through release.
 */
package com.baidu.media

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.player.render.UnionPlayerView

import java.lang.ref.WeakReference

/**
 * Holds the activity only weakly; the video path calls activityRef.get()!! and so throws if the
 * activity has already been collected.
 */
class AdPlayerController constructor(
    private val activityRef: WeakReference<LiveBaseActivity>,
    val request: AdRequest,
    private val lessonId: Long,
    private val liveRoomId: Long
) {
    companion object {
        /**
         * Passed to every PatchProxy.proxy call below; whenever that call reports isSupported, the
         * method returns at once without running its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null before initViews and again after release; initViews treats a non-null value as the sign
     * that the layout already exists.
     */
    private var rootView: ViewGroup? = null
    private var containerLayout: FrameLayout? = null
    private var adImageView: RecyclingImageView? = null
    private var statusTextView: TextView? = null
    private var closeButton: ImageView? = null
    private var coverImageView: ImageView? = null
    private var player: BaseVideoController? = null
    /**
     * Set only on the video path and read when building that player's VideoConfig.
     */
    private var currentUrl: String? = null
    private val logger = TaggedLogger("ADView", true)

    init {
        initViews()
    }

    fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19541, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Keeps initViews from inflating twice, so the init block and each showAd call share one
        // layout until release clears it.
        if (rootView != null) {
            return
        }
        // Inflated without a parent, which is why the layout params are set by hand on the next
        // step.
        rootView = LayoutInflater.from(activityRef.get()).inflate(
            R.layout.common_live_course_ad_layout,
            null
        ) as ViewGroup
        rootView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Stays hidden until onFirstVideoOrAudio or the image onSuccess callback makes it visible,
        // so a load that fails shows nothing.
        rootView?.visibility = View.INVISIBLE
        request.parentView?.addView(rootView)
        containerLayout = rootView?.findViewById(R.id.fl_container)
        statusTextView = rootView?.findViewById(R.id.tv_status)
        closeButton = rootView?.findViewById(R.id.iv_close)
        // Close tears the whole ad down through release, while the cover below acts as a replay
        // button once a video has completed.
        closeButton!!.setOnClickListener(::onCloseClick)
        coverImageView = rootView?.findViewById(R.id.iv_cover)
        coverImageView!!.setOnClickListener(::onStopClick)
    }

    private fun onCloseClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, AdPlayerController.changeQuickRedirect, true, 19546, arrayOf<Class<*>>(AdPlayerController::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        this.release()

    }

    /**
     * Replays from position 0 and hides the cover again; it does nothing when no player exists, as
     * on the image path.
     */
    private fun onStopClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, AdPlayerController.changeQuickRedirect, true, 19547, arrayOf<Class<*>>(AdPlayerController::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        player?.let {
            it.seekTo(0)
            it.resume()
            coverImageView!!.visibility = View.GONE
        }
    }

    fun pause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19543, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        player?.pause()
    }

    fun resume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19544, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        player?.resume()
    }

    /**
     * Stops the player, empties the container and detaches the layout; the other view fields keep
     * their old values until the next initViews reassigns them.
     */
    fun release() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19545, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        player?.stop()
        player = null
        containerLayout?.removeAllViews()
        request.parentView?.removeView(rootView)
        // Clearing rootView is what lets the next showAd inflate and attach a fresh layout.
        rootView = null
        adImageView = null
    }

    /**
     * type 1 shows an image and any other value a video; liveStatus 0 and 2 each set their own
     * status text, and any other value leaves the text as it was.
     */
    fun showAd(type: Int, url: String, liveStatus: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(type), url, Integer.valueOf(liveStatus)), this, changeQuickRedirect, false, 19542, arrayOf<Class<*>>(Integer.TYPE, String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Rebuilds and attaches the views if release ran since the last call.
        initViews()
        if (liveStatus == 0) {
            statusTextView?.setText("老师正在火速赶来，请耐心等待哦~")
        } else if (liveStatus == 2) {
            statusTextView?.setText("下课啦~要记得复习呦~")
        }


        // type 1 is an image ad, anything else is played as video
        if (type != 1) {
            // A video that is still playing wins: the new request, url included, is dropped
            // without any change.
            if (player?.isPlaying() == true) {
                return
            }
            // Stops a previous player that is no longer playing and removes its view before the
            // new one takes its place.
            player?.stop()
            containerLayout?.removeAllViews()
            currentUrl = url
            var playerView = UnionPlayerView(activityRef.get()!!)
            player = PlayerManager.getInstance().createPlayer(playerView, null)
            player?.also { player ->
                player.setVideoConfig(
                    VideoConfig.Builder(currentUrl).setUseHardWare(false).setNetworkType(VideoFormat.AD)
                        .setDuration(liveRoomId).build()

                )
                // The listener drives visibility: the first frame shows the ad and reports the url
                // as played, completion reveals the cover for a replay, and an error only stops
                // this player, leaving the layout hidden if nothing was shown yet.
                player.addListener(
                    object : PlayerListenerAdapter() {
                        override fun onFirstVideoOrAudio() {
                            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19550, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            super.onFirstVideoOrAudio()
                            rootView?.visibility = View.VISIBLE
                            request.played(url)
                        }

                        override fun onCompleted() {
                            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19551, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            super.onCompleted()
                            coverImageView?.visibility = View.VISIBLE

                        }

                        override fun onError(errCode: Int, info: String) {
                            if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(errCode), info), this, changeQuickRedirect, false, 19552, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            super.onError(errCode, info)
                            player.stop()
                        }
                    })
                player.start()
            }

            // Attaches the layout to the request's parent view whenever it currently has no
            // parent.
            if (rootView?.parent == null) {
                request.parentView?.addView(rootView)
            }
            containerLayout?.addView(playerView)
        } else {
            // A new image view is created for each image call and sized to fill the container.
            adImageView = RecyclingImageView(activityRef.get())
            adImageView?.let {
                it.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                if (rootView?.parent == null) {
                    request.parentView?.addView(rootView)
                }
                containerLayout?.addView(it)
                // Loads the url into the view; success shows the ad and reports the url as played,
                // while failure logs it and releases the whole ad.
                it.bind(url, 0, 0, null, object : RecyclingImageView.BindCallback {
                    override fun onSuccess(drawable: Drawable, imageView: RecyclingImageView) {
                        if (PatchProxy.proxy(arrayOf<Any?>(drawable, imageView), this, changeQuickRedirect, false, 19548, arrayOf<Class<*>>(Drawable::class.java, RecyclingImageView::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        logger.i("playUrl", "onSuccess : url = $url")
                        rootView?.visibility = View.VISIBLE
                        request.played(url)
                    }

                    override fun onError(imageView: RecyclingImageView) {
                        if (PatchProxy.proxy(arrayOf<Any?>(imageView), this, changeQuickRedirect, false, 19549, arrayOf<Class<*>>(RecyclingImageView::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        logger.e("playUrl", "onError : url = $url")
                        release()
                    }
                })
            }
        }

    }
}
