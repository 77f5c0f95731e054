/*
 * Builds an ad overlay from the live_plugin_room_ad layout and attaches it to
 * request.getParentView(). It fills the overlay's content area with a RecyclingImageView for type
 * 1, or with a player view driven by a BaseVideoController for any other type. The overlay stays
 * invisible until the image binds or the first video frame or audio arrives, and at that point
 * request.played(url) is reported. The close button, or any load error, calls release(), which
 * drops the controller and detaches the layout. The next playUrl() then runs initView() again to
 * inflate fresh views.
 */
package com.dradenor.yike.mvp.plugin.ad

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.media.BaseVideoController
import com.baidu.media.PlayerListenerAdapter
import com.baidu.media.PlayerManager
import com.baidu.media.TaggedLogger
import com.baidu.media.VideoConfig
import com.baidu.media.VideoFormat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.player.render.UnionPlayerView
import com.dradenor.yike.mvp.plugin.ppt.widget.PPTViewOutlineProvider
import java.lang.ref.WeakReference

/**
 * Shows an image or video ad inside request.getParentView(). The layout is built at construction and
 * stays invisible until the content loads. release() detaches it, and a later playUrl() builds a
 * new one.
 */
class ADView(val activitRef: WeakReference<LiveBaseActivity>, val request: ADRequest,
             val lessonId: Long, val liveRoomId: Long) {
    private val log = TaggedLogger("ADView", true)
    /**
     * Root of the inflated overlay. Null means it was released, and initView() inflates a new one
     * only in that case.
     */
    private var layout: ViewGroup? = null
    private var contentView: FrameLayout? = null
    private var imageView: RecyclingImageView? = null
    private var classHintTv: TextView? = null
    private var close: ImageView? = null
    private var adOnOffView: ImageView? = null
    /**
     * Set only on the video path, so resume() and pause() do nothing while it is null.
     */
    private var playerController: BaseVideoController? = null
    /**
     * Last video url passed to playUrl(), and the source the VideoConfig is built from.
     */
    private var adUrl:String? = null

    init {
        initView()
    }

    private fun initView() {
        // When the redirect in changeQuickRedirect reports the call as supported, it replaces this
        // body. The same guard opens every method and callback in this class.
        if(PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 69232, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The guard lets repeated playUrl() calls reuse the attached layout. After release() sets
        // layout to null, every view field below is rebound to the new inflation.
        if (layout == null) {
            layout = LayoutInflater.from(activitRef.get()).inflate(R.layout.live_plugin_room_ad, null) as ViewGroup
            layout?.run {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                this.outlineProvider = PPTViewOutlineProvider(ScreenUtil.px2dp(6f))
                // Cuts the children to the outline supplied by PPTViewOutlineProvider.
                this.clipToOutline = true
                // Hidden until content loads. The image onSuccess and video onFirstVideoOrAudio
                // callbacks make it visible.
                this.visibility = View.INVISIBLE
            }
            request.getParentView().addView(layout)
            contentView = layout?.findViewById(R.id.content_view)
            classHintTv = layout?.findViewById(R.id.class_hint_tv)
            close = layout?.findViewById(R.id.close)
            // Closing removes the whole ad through release(), the same path a load error takes.
            close?.setOnClickListener{
                if(PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 69237, arrayOf<Class<*>>(ADView::class.java, View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                release()
            }
            adOnOffView = layout?.findViewById(R.id.btn_adonoff)
            adOnOffView?.setOnClickListener{
                if(PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 69238, arrayOf<Class<*>>(ADView::class.java, View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                // replay the ad from the beginning
                playerController?.run {
                    seekTo(0)
                    resume()
                    // Hidden again, so it reappears only after the next onCompleted().
                    adOnOffView?.visibility = View.GONE
                }
            }
        }
    }


    /**
     * @param type      1、图片  2、视频
     * @param url       播放链接
     * @param liveStatus  直播状态  0、未开始  2、已下课
     */
    fun playUrl(type: Int, url: String, liveStatus: Int) {
        if(PatchProxy.proxy(arrayOf(type, url, liveStatus), this, changeQuickRedirect, false, 69233, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // Re-inflates and re-attaches the overlay if an earlier release() cleared it.
        initView()
        // Only 0 (teacher on the way) and 2 (class over) set a hint. Any other status keeps the
        // current text.
        when (liveStatus) {
            0 -> classHintTv?.text = "老师正在火速赶来，请耐心等待哦~"
            2 -> classHintTv?.text = "下课啦~要记得复习呦~"
        }
        // Only type 1 is treated as an image. Every other value, not just 2, takes the video
        // branch.
        if (type == 1) {
            imageView = RecyclingImageView(activitRef.get())
            imageView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            log.e("playUrl", "onError : (layout.parent as? ViewGroup) = ${layout?.parent}")
            // Covers a layout that was built but later removed from its parent elsewhere. A fresh
            // inflation is already attached at this point.
            if (layout?.parent == null) {
                request.getParentView().addView(layout)
            }
            contentView?.addView(imageView)
            // Loads the url with 0, 0 as the size arguments. Success reveals the overlay and
            // reports the url, while failure tears the whole ad down.
            imageView?.bind(url , 0, 0, null, object : RecyclingImageView.BindCallback {
                override fun onSuccess(drawable: Drawable?, recyclingImageView: RecyclingImageView) {
                    if(PatchProxy.proxy(arrayOf<Any?>(drawable, recyclingImageView), this, changeQuickRedirect, false, 69239, arrayOf(Drawable::class.java, RecyclingImageView::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    log.i("playUrl", "onSuccess : url = $url")
                    layout?.visibility = View.VISIBLE
                    request.played(url)
                }

                override fun onError(recyclingImageView: RecyclingImageView) {
                    if(PatchProxy.proxy(arrayOf<Any>(recyclingImageView), this, changeQuickRedirect, false, 69240, arrayOf(RecyclingImageView::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    log.e("playUrl", "onError : url = $url")
                    release()
                }
            })

        } else {
            // A video that is already playing is left alone even when url differs, so a second
            // call cannot restart it.
            if(playerController?.isPlaying() == true)
               return
            adUrl = url
            // Any previous controller and its view are discarded before a new player is made, so
            // at most one controller exists at a time.
            playerController?.release()
            playerController = null
            contentView?.removeAllViews()
            // Throws if the activity has already been collected, because the weak reference is
            // forced non-null.
            val player = UnionPlayerView(activitRef.get()!!)
            playerController = PlayerManager.getInstance().createPlayer(player,null)
            // Built with hardware decoding turned off and VideoFormat.AD as the network type.
            val videoConfig = VideoConfig.Builder(adUrl)
                    .setUseHardWare(false)
                    .setNetworkType(VideoFormat.AD)
                    .setDuration(liveRoomId)
                    .build()
            playerController?.run {
                setVideoConfig(videoConfig)
                addListener(object : PlayerListenerAdapter() {
                    override fun onFirstVideoOrAudio() {
                        if(PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 69241, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                            return
                        }
                        super.onFirstVideoOrAudio()
                        layout?.visibility = View.VISIBLE
                        request.played(url)
                    }
                    override fun onCompleted() {
                        if(PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 69242, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                            return
                        }
                        super.onCompleted()
                        // Shows the replay button after each completed play-through. Its click
                        // handler seeks to 0, resumes and hides it again.
                        adOnOffView?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
                    override fun onError(errCode: Int, info: String) {
                        if(PatchProxy.proxy(arrayOf<Any>(errCode, info), this, changeQuickRedirect, false, 69243, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        super.onError(errCode, info)
                        // Removes the whole ad: the player is released, playerController is
                        // cleared and the layout is detached.
                        this@ADView.release()
                    }
                })
                // Playback starts before the player view is put into contentView. The layout is
                // reattached just below if it was detached.
                start()
            }
            if (layout?.parent == null) {
                request.getParentView().addView(layout)
            }
            contentView?.addView(player)
        }
    }

    /**
     * Forwards to the video controller. For an image ad, or after release(), there is none, so
     * nothing happens.
     */
    fun resume() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 69235, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        playerController?.resume()
    }

    /**
     * Like resume(), this acts only when a video controller exists.
     */
    fun pause() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 69234, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        playerController?.pause()
    }

    /**
     * Stops any video, empties contentView and detaches the overlay. contentView, close and the
     * other view fields keep pointing at the detached views until initView() rebinds them.
     */
    fun release() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 69236, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        playerController?.release()
        playerController = null
        contentView?.removeAllViews()
        request.getParentView().removeView(layout)
        layout = null
        imageView = null
    }

    /**
     * One redirect slot shared by every instance and consulted by each PatchProxy guard in the
     * class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
