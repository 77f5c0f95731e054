/*
 * Plays an ordered list of video slices through one ZybVideoController, drawn in a UnionPlayerView
 * that fills the given container, and reports progress to an H5PlayCallback. startPlay resets
 * state and plays the first slice. doPlayVideo configures the player on first use and later only
 * swaps stream URLs. Each onCompleted moves to the next slice through continuePlay until the list
 * runs out and onPlayComplete fires. onPause and onResume share three flags so that only playback
 * that was running is resumed. clear releases the player, and after that the null-safe mPlayer
 * calls do nothing.
 */
package com.dradenor.yike.ai.teaching.service

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.AppContext2
import com.baidu.media.ComponentHost
import com.baidu.media.EmptyLists
import com.baidu.media.ListUtils
import com.baidu.media.PlayerListenerAdapter
import com.baidu.media.ServiceName
import com.baidu.media.SplitContent
import com.baidu.media.SwitchConfig2
import com.baidu.media.SwitchKey
import com.baidu.media.TaggedLogger
import com.baidu.media.VideoConfig
import com.baidu.media.VideoScaleMode
import com.baidu.media.ZybVideoController
import com.baidu.media.sizeOrDefault
import com.syronix.player.render.UnionPlayerView
import com.dradenor.yike.ai.teaching.AITeachingRoomActivity
import com.dradenor.yike.mvp.util.PlayerConfigUtil

@ServiceName(name = "播放器")
class PlayComponentService constructor(
    val provider: ComponentHost,
    container: ViewGroup
) : AbsComponentService(provider) {
    /**
     * Set by the first doPlayVideo and never reset here, so every later slice goes through
     * updateStreamUrls.
     */
    private var isStartPlay = false
    /**
     * Becomes true after justSetConfig, called either by the first doPlayVideo or by preload,
     * which passes an empty URL array.
     */
    private var isSetConfig = false
    val L = TaggedLogger("PlayService", true)
    val TAG: String = PlayComponentService::class.java.simpleName
    private var mainPlayerView: UnionPlayerView? = null
    private var isVideoBuffing = false

    private var videoList: List<SliceVideoInfo> = EmptyLists.emptyList()
    /**
     * A value of -1 means no list is active; stopPlay checks it to decide whether to pause and
     * reset.
     */
    private var videoIndex = -1
    private var videoCurrent : SliceVideoInfo? = null

    private var duration = 0L
    private var h5PlayCallback : H5PlayCallback? = null
    /**
     * Cached by getVideoAllTime the first time the player reports a non-zero duration.
     */
    private var allVideoTime = 0L
    /**
     * Set in onPause and cleared in onResume; while it is true, a first frame arriving causes an
     * immediate pause.
     */
    private var isZbkStop = false
    private var isStopWhenGetFirst = false
    private var stopWhenIsPlaying = false

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        hideLoading()
        clear()
    }

    private var mPlayer: ZybVideoController? = null
    fun showLoading() {
    }

    fun hideLoading() {
    }

    init {
        prepareHandler<AbsComponentService>()
        mainPlayerView = UnionPlayerView(controllerProvider.context)
        mPlayer = ZybVideoController(mainPlayerView, null, "", "", true)
        mPlayer!!.setAiTeachingMode(true)
        if (mPlayer != null) mPlayer!!.addListener(object : PlayerListenerAdapter() {

            override fun onFirstVideoOrAudio() {
                super.onFirstVideoOrAudio()
                L.i("", "on FirstVideo")
                hideLoading()
                // If the first frame arrives while paused, the player is paused again and marked,
                // so onResume restarts the stream instead of calling resume.
                if (isZbkStop) {
                    L.i("", "on FirstVideo in backUp")
                    isStopWhenGetFirst = true
                    pausePlay()
                }
            }

            override fun onTimeUpdate(ts: Long, isSeekComplete: Boolean) {
                super.onTimeUpdate(ts, isSeekComplete)
                h5PlayCallback?.onPlayUpdate(getVideoAllTime(), ts)
            }

            override fun onCompleted() {
                super.onCompleted()
                // Finishing one slice starts the next, so a list plays back to back without the
                // caller stepping it.
                continuePlay()
                L.i("", "on Completed")
            }

            override fun onBufferStart() {
                super.onBufferStart()
                L.i("", "on BufferStart")
                isVideoBuffing = true
                showLoading()
            }

            override fun onBufferEnd() {
                super.onBufferEnd()
                L.i("", "on BufferEnd")
                isVideoBuffing = false
                hideLoading()
            }

            override fun onVideoInputStreamFailed() {
                super.onVideoInputStreamFailed()
                L.i("", "zbk video play onVideoInputStreamFailed")
                showErrorView()
                h5PlayCallback?.onPlayError(100, "onVideoInputStreamFailed")
            }

        })
        container.addView(mainPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun continuePlay() {
        // With three slices the index goes 0, 1, 2 and plays each; at 3 the check fails and
        // onPlayComplete is called once.
        videoIndex ++
        if (videoIndex < videoList.size) {
            videoCurrent = videoList[videoIndex]
            doPlayVideo()
        } else {
            h5PlayCallback?.onPlayComplete()
        }
    }

    private fun doPlayVideo() {
        h5PlayCallback?.onPlayStart()
        // A missing slice or url list turns into an empty array rather than null.
        val url = videoCurrent?.url?: EmptyLists.emptyList()
        val contentArray = url.toTypedArray()
        // Before the first start, a player set up by preload only needs new URLs; otherwise it
        // gets a full config. After the first start, streams are switched in place.
        if (!isStartPlay) {
            if (isSetConfig) {
                L.e(TAG, "设置未播放，更新播放内容再播放")
                mPlayer?.setHlsUrls(contentArray)
            } else {
                justSetConfig(contentArray)
            }
            mPlayer?.startPlay()
            isStartPlay = true
        } else {
            L.e(TAG, "已经播放了，直接改变content")
            mPlayer?.updateStreamUrls(contentArray)
        }
    }

    private fun justSetConfig(urlArray: Array<String>) {
        L.e(TAG, "firstPlay, url = $urlArray")
        // The config values are filled lazily, on the first justSetConfig that finds them unset.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue()
        }
        val mIsPlayerAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId())
        // The arc-log switch is on only when the match value equals 1.
        val match = SwitchConfig2.getSwitch(SwitchKey.rtc_arc_log).match == 1L
        val config: VideoConfig = VideoConfig.Builder("")
            .setUrls(urlArray)
            .setSplitContent(
                SplitContent(
                    false,
                    SplitContent.SplitInfo(0, 0, 0, 0),
                    SplitContent.SplitInfo(0, 0, 0, 0)
                )
            )
            .setScaleType(VideoScaleMode.SCALE_TO_FIT)
            .setNeedPrepare(false)
            .setStartPos(0)
            .setUseMillSecond(true)
            .setUseHardWare(false)
            .setBufferStart(FAKE_LESSON_ID)
            .setPreload(true)
            .setSplit(mIsPlayerAsync)
            .setCacheSize(AppContext2.getInstance().uid)
            .setTimeUpdateInterval(1000L)
            .setRtcUseArcLog(match)
            .build()
        // Config is applied only while mPlayer is non-null; isSetConfig is set to true even when
        // it is null.
        mPlayer?.setVideoConfig(config)
        isSetConfig = true
    }

    private fun showErrorView() {
        (provider.context as AITeachingRoomActivity).showError("播放器播放失败")
    }

    fun clear() {
        mPlayer?.onIdle()
        mPlayer?.release()
        mPlayer = null
        mainPlayerView = null
    }

    fun getVideoAllTime() : Long {
        // Zero means not fetched yet, so a player that still reports 0 is asked again on the next
        // call.
        if (allVideoTime == 0L) {
            if (mPlayer != null) {
                allVideoTime = mPlayer!!.duration
            }
        }
        return allVideoTime
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (isZbkStop) {
            isZbkStop = false
            // The return keeps resumePlay from also running after the stream has been restarted.
            if (isStopWhenGetFirst) {
                isStopWhenGetFirst = false
                stopWhenIsPlaying = false
                mPlayer?.restartPullStream()
                return
            }
            // Resumes only if playback was running when onPause captured the state; a player
            // already paused stays paused.
            if (stopWhenIsPlaying) {
                stopWhenIsPlaying = false
                resumePlay()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        isZbkStop = true
        if (mPlayer != null) {
            // Captured before pausePlay so onResume can tell whether playback was running.
            stopWhenIsPlaying = mPlayer!!.isPlaying
        }
        pausePlay() // 主动暂停
    }

    fun pausePlay() {
        mPlayer?.pause()
    }

    fun resumePlay() {
        mPlayer?.resume()
    }

    fun startPlay(videoList : List<SliceVideoInfo>, h5PlayCallback: H5PlayCallback) {
        // The old list and callback are dropped first, so an empty new list leaves the service
        // idle with no callback.
        stopPlay()
        if (videoList.isNullOrEmpty()) {
            L.e(TAG, "videoList is empty")
            return
        }
        this.h5PlayCallback = h5PlayCallback
        this.videoList = videoList
        videoIndex = 0
        videoCurrent = ListUtils.getFirst(videoList)
        doPlayVideo()
    }

    fun stopPlay() {
        // When no list is active, only the callback is cleared and the player is not touched.
        if (videoIndex > -1) {
            mPlayer?.pause()
            videoIndex = -1
            videoCurrent = null
            videoList = EmptyLists.emptyList()
        }
        h5PlayCallback = null
    }

    fun preload(videoList : List<SliceVideoInfo>) {
        L.e(TAG, "preload list = $videoList")
        val urlList = ArrayList<String>(videoList.sizeOrDefault(10))
        for (info in videoList) {
            // Only the first url of each slice is preloaded, so every slice needs at least one
            // url.
            urlList.add(info.url[0])
        }
        if (isSetConfig) {
            L.e(TAG, "preload 已开始播放，直接预加载")
        } else {
            L.e(TAG, "preload 首次执行，触发初始化")
            // Preloading before any play sets up the player with no URLs; the first doPlayVideo
            // then sees isSetConfig and calls setHlsUrls.
            justSetConfig(arrayOf<String>())
        }
        mPlayer?.preloadVideoList(urlList)
    }

    companion object {
        /**
         * Shared by all instances; its value when justSetConfig runs is what goes into
         * setBufferStart.
         */
        var FAKE_LESSON_ID: Long = 0L
    }
}
