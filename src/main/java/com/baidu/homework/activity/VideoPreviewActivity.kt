/*
 * Plays a local video on a preview screen and, on submit, checks free storage and the network,
 * compresses the video behind a progress overlay and hands the resulting URLs back through a
 * callback kept in the companion object. start() stores the callback and launches the screen.
 * onCreate reads the path, sets up the compression SDK, binds the views and loads the duration
 * into the seek bar's max, then creates and prepares the player. The player listener pauses
 * shortly after the first frame and sets playerReady, which gates later start calls; the flags
 * wasPlaying, needRestart and seeking tie the lifecycle, the seek bar and the play icon together.
 * Leaving either reports an error JSON at once or asks first and cancels the compression.
 */
package com.baidu.homework.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.baidu.media.AppContext2
import com.baidu.media.BaseVideoController
import com.baidu.media.HallLogger
import com.baidu.media.NoOpButtonClickListener
import com.baidu.media.PlayerConfig2
import com.baidu.media.PlayerListenerAdapter
import com.baidu.media.PlayerManager
import com.baidu.media.StatusCodes
import com.baidu.media.StorageUtils2
import com.baidu.media.showGiveUpDialog
import com.baidu.media.showNetworkErrorDialog
import com.baidu.media.showStorageFullDialog
import com.baidu.media.showUploadFailedDialog
import com.baidu.media.getVideoDuration
import com.baidu.media.VideoCompressTask
import com.baidu.media.VideoConfig
import com.baidu.media.VideoFormat
import com.baidu.homework.R
import com.baidu.homework.action.buildErrorJson
import com.baidu.homework.action.buildMediaResult
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.common.utils.StatusBarHelper
import com.baidu.homework.common.utils.ViewUtils
import com.baidu.homework.common.utils.WindowUtils
import com.syronix.player.render.UnionPlayerView
import com.dradenor.nlog.statistics.Statistics
import java.io.File

class VideoPreviewActivity : ZybBaseActivity(), View.OnClickListener {

    /**
     * The callback lives here, not on the instance, so it is set before the activity exists and
     * stays until onDestroy clears it.
     */
    companion object Launcher {

        private const val KEY_VIDEO_PATH = "video_path"

        @JvmStatic
        private var callback: HybridWebView.ReturnCallback? = null

        fun start(activity: Activity, path: String, returnCallback: HybridWebView.ReturnCallback?) {
            // Stored before startActivity so it is in place before the new screen can report a
            // result; only the path travels in the intent.
            callback = returnCallback
            val intent = Intent(activity, VideoPreviewActivity::class.java)
            intent.putExtra(KEY_VIDEO_PATH, path)
            activity.startActivity(intent)
        }
    }

    private val tag = "VideoPreviewActivity"

    /**
     * Used to run compression error handling through the activity's message queue; its queue is
     * emptied in onDestroy.
     */
    private val handler = Handler()

    // bundle
    private var videoPath: String = ""

    // view
    private lateinit var videoRootLayout: RelativeLayout
    private lateinit var unionPlayerView: UnionPlayerView
    private lateinit var playIcon: ImageView
    private lateinit var countdownTv: TextView
    private lateinit var seekingTimeLayout: LinearLayout
    private lateinit var currentTimeTv: TextView
    private lateinit var totalTimeTv: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var submitLayout: FrameLayout
    /**
     * Nullable because both exist only after initOverlay has run, which happens on the first
     * submit.
     */
    private var loadingBar: ProgressBar? = null
    private var overlayView: View? = null

    // player state
    private var playerReady = false
    private var paused = false
    /**
     * Captured in onPause and read in onResume, so a video the user paused stays paused on return.
     */
    private var wasPlaying = false
    /**
     * Set after a player error, so the next play request prepares again instead of calling start.
     */
    private var needRestart = false
    /**
     * True while the user drags the seek bar; it stops time updates and resetProgressUi from
     * moving the bar under the finger.
     */
    private var seeking: Boolean = false
    /**
     * Keeps initConfig from adding a second listener when preparePlayer runs again after an error.
     */
    private var listenerAdded = false

    // player view
    private var player: BaseVideoController? = null

    /**
     * Order matters: views are bound before setupDuration writes the seek bar, and the player is
     * created on unionPlayerView only after the manager is initialised. A missing path extra
     * leaves videoPath empty.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.zyb_activity_yy_video_preview)

        setSwapBackEnabled(false)
        initStatusBar()

        videoPath = intent.getStringExtra(KEY_VIDEO_PATH) ?: ""

        VideoCompressTask.initSdk(this)
        VideoCompressTask.deleteCachedFiles()

        initView()
        setupDuration()
        PlayerManager.getInstance().init(PlayerConfig2.Builder()
            .setDebug(false).setUid(AppContext2.getInstance().uid.toString()).build())
        player = PlayerManager.getInstance().createPlayer(unionPlayerView, null)
        preparePlayer()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Resumes only a prepared player that was playing when the screen was paused.
        if (playerReady && wasPlaying) {
            player?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Read before pause(), since isPlaying would be false afterwards.
        wasPlaying = isPlaying()

        if (playerReady) {
            player?.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The static callback is cleared and pending posts are dropped, so no error dialog is
        // shown for this screen after it is destroyed.
        PlayerManager.getInstance().release()
        player?.release()

        VideoCompressTask.releaseSdk()
        needRestart = false
        paused = false
        playerReady = false
        callback = null
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        exitPage()
    }

    /**
     * The back and cancel icons leave, the submit button starts the storage and network checks,
     * and a tap on the video toggles playback.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.cancel_icon || id == R.id.back) {
            exitPage()
        } else if (id == R.id.iv_submit) {
            checkStorageAndPlay()
        } else if (id == R.id.video_player_view) {
            onPlayIconClick()
        }
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun translucentFull(): Boolean {
        return true
    }

    /** Retries the submission from the network error dialog. */
    val rightButtonListener = object : NoOpButtonClickListener() {

        override fun OnRightButtonClick() {
            checkStorageAndPlay()
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.back).apply {
            // The status bar is drawn over the content, so the icon is pushed down by its height.
            setPadding(0, WindowUtils.getStatusBarHeight(), 0, 0)
            setOnClickListener(this@VideoPreviewActivity)
        }
        findViewById<TextView>(R.id.iv_submit).apply {
            setOnClickListener(this@VideoPreviewActivity)
        }
        submitLayout = findViewById(R.id.submit_layout)
        submitLayout.setOnClickListener(this)
        playIcon = findViewById(R.id.play_icon_iv)
        countdownTv = findViewById(R.id.count_down_tv)
        seekBar = findViewById(R.id.video_progress_seek_bar)
        seekBar.setOnSeekBarChangeListener(seekBarListener)
        // With splitTrack off, the track is drawn continuously behind the thumb.
        seekBar.splitTrack = false
        seekingTimeLayout = findViewById(R.id.seeking_time_layout)
        currentTimeTv = findViewById(R.id.tv_video_current_time)
        totalTimeTv = findViewById(R.id.tv_video_total_time)
        unionPlayerView = findViewById(R.id.video_player_view)
        unionPlayerView.setOnClickListener(this)
        videoRootLayout = findViewById(R.id.video_root_layout)
    }

    private fun initStatusBar() {
        // A fixed colour is used only when light status bar mode can't be set.
        if (!StatusBarHelper.setStatusBarLightMode(this)) {
            StatusBarHelper.setStatusBarColor(this, Color.parseColor("#88888888"))
        }
        setStatusBarTransparent(this, true)
    }

    /**
     * With flag true the flags are LAYOUT_STABLE | LAYOUT_FULLSCREEN, otherwise LIGHT_STATUS_BAR |
     * LAYOUT_FULLSCREEN; either way the content extends under a transparent status bar.
     */
    private fun setStatusBarTransparent(mActivity: Activity?, flag: Boolean) {
        if (mActivity == null) return
        val window = mActivity.window
        // The translucent flag is cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that the
        // statusBarColor set below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        var flags = if (flag) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = flags
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Pauses playback, shows the progress overlay and compresses the video. */
    private fun startPlayback() {
        if (isPlaying()) {
            player?.pause()
            playIcon.visibility = View.VISIBLE
        }
        initOverlay()
        VideoCompressTask.compressVideo(videoPath, object : VideoCompressTask.TaskProcessCallback {

            // Progress is shown against a bar max of 200, with a floor of 9: a report of 3 shows
            // as 9, and a report of 120 shows as 120.
            override fun onProgress(process: Int) {
                var p = process
                if (p < 9) p = 9
                loadingBar?.progress = p
            }

            override fun onSuccess(imageUrl: String, mp4Url: String) {
                HallLogger.info(tag, "视频压缩、K = $callback , imageUrl：$imageUrl , mp4Url: $mp4Url")
                // Both URLs go to the caller in one result, then the screen closes.
                callback?.call(buildMediaResult(imageUrl, mp4Url))
                finish()
            }

            override fun onError(type: Int) {
                // Errors are posted to the handler so that handleResult runs on the activity's
                // thread.
                handler.post { handleResult(this@VideoPreviewActivity, type) }
            }
        })
    }

    /** Removes the progress overlay and shows the dialog matching the failure type. */
    private fun handleResult(activity: VideoPreviewActivity, type: Int) {
        ViewUtils.removeView(activity.overlayView)
        when (type) {
            VideoCompressTask.getTypeCancelled() -> {
                showUploadFailedDialog(activity)
            }
            VideoCompressTask.getTypeFailed() -> {
                showUploadFailedDialog(activity)
            }
            VideoCompressTask.getTypeUnknown() -> {
                showNetworkErrorDialog(activity, activity.rightButtonListener)
            }
        }
    }

    private fun initOverlay() {
        val inflater = LayoutInflater.from(this)
        // Inflated without a parent, then added full size to the root layout so it covers the
        // preview; each submit builds a new overlay.
        overlayView = inflater.inflate(R.layout.zyb_activity_yy_progress_dialog, null)
        overlayView?.setOnClickListener(this)
        loadingBar = overlayView?.findViewById(R.id.zyb_progress_dialog)
        loadingBar?.max = 200

        overlayView!!.findViewById<ImageView>(R.id.cancel_icon).apply {
            setPadding(0, WindowUtils.getStatusBarHeight(), 0, 0)
            setOnClickListener(this@VideoPreviewActivity)
        }
        videoRootLayout.addView(overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * The config is applied on every prepare, but the listener is added only once. Times are in
     * milliseconds, which matches the seek bar's max.
     */
    private fun initConfig() {
        val config = VideoConfig.Builder(videoPath)
            .setNeedPrepare(false)
            .setStartPos(0)
            .setUseMillSecond(true)
            .setUseHardWare(false)
            .setTimeUpdateInterval(1000L)
            .setNetworkType(VideoFormat.UNKNOWN)
            .build()
        player?.setVideoConfig(config)

        if (listenerAdded) return
        listenerAdded = true
        player?.addListener(object : PlayerListenerAdapter() {

            override fun onFirstVideoOrAudio() {
                super.onFirstVideoOrAudio()
                HallLogger.info(tag, "onFirstVideoOrAudio")
                // Pausing 100 ms after the first frame leaves a still frame on screen until the
                // user taps.
                unionPlayerView.postDelayed(Runnable {
                    player?.pause()
                }, 100)
                playerReady = true
            }

            override fun onTimeUpdate(playTime: Long, isSeekComplete: Boolean) {
                super.onTimeUpdate(playTime, isSeekComplete)
                HallLogger.info(tag, "onTimeUpdate playTime: $playTime , isSeekComplete: $isSeekComplete")
                val position = playTime.toInt()
                // Updates at or below 500 ms leave the bar alone. For the countdown, a max of
                // 60000 and a position of 15000 give formatTime(45).
                if (!seeking && playTime > 500) {
                    seekBar.progress = position
                }
                countdownTv.text = formatTime((seekBar.max - position) / 1000)
            }

            override fun onCompleted() {
                super.onCompleted()
                HallLogger.info(tag, "onCompleted")
                resetProgressUi()
            }

            override fun onError(errCode: Int, info: String) {
                super.onError(errCode, info)
                HallLogger.error(tag, "onError errCode：$errCode ， info：$info")
                DialogUtil.showToast("视频播放失败")
                // Marks the player for a fresh prepare on the next play request.
                needRestart = true
                player?.pause()
            }
        })
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {

        // Only drags by the user update the current-time label shown while seeking.
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromuser: Boolean) {
            if (fromuser) {
                HallLogger.info(tag, "onProgressChanged , progress = $progress , progressBar.progress  ${seekBar.progress}")
                currentTimeTv.text = formatTime(progress / 1000)
            }
        }

        // While dragging, the thumb grows, the time labels replace the countdown and the submit
        // button is hidden.
        override fun onStartTrackingTouch(bar: SeekBar) {
            seeking = true
            HallLogger.info(tag, "onStartTrackingTouch")
            seekingTimeLayout.visibility = View.VISIBLE
            countdownTv.visibility = View.INVISIBLE
            seekBar.apply {
                thumb = resources.getDrawable(R.drawable.bg_video_preview_seek_bar_on_keydown)
                minimumHeight = ScreenUtil.dp2px(this@VideoPreviewActivity, 3f) }
            currentTimeTv.text = formatTime(seekBar.progress / 1000)
            totalTimeTv.text = formatTime(seekBar.max / 1000)
            submitLayout.visibility = View.INVISIBLE
        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            HallLogger.info(tag, "onStopTrackingTouch , isPlaying = ${isPlaying()} , progress : ${seekBar.progress}")
            seekingTimeLayout.visibility = View.GONE
            seekBar.apply {
                thumb = resources.getDrawable(R.drawable.bg_video_preview_seek_bar)
                minimumHeight = ScreenUtil.dp2px(this@VideoPreviewActivity, 2f) }
            seeking = false
            countdownTv.visibility = View.VISIBLE
            submitLayout.visibility = View.VISIBLE
            val progress = seekBar.progress
            // Seeking into the last half second counts as reaching the end
            if (progress > seekBar.max - 500) {
                resetProgressUi()
                return
            }
            // After seeking, a paused player is resumed or re-prepared, and the play icon is
            // hidden.
            player?.seekTo(seekBar.progress.toLong())
            if (!isPlaying()) {
                resumeIfNeeded()
                playIcon.visibility = View.GONE
            }
            countdownTv.text = formatTime((seekBar.max - progress) / 1000)
        }
    }

    /**
     * Pauses and shows the icon, or resumes through resumeIfNeeded and hides it.
     */
    private fun onPlayIconClick() {
        val isPlaying = isPlaying()
        if (isPlaying) {
            player?.pause()
            playIcon.visibility = View.VISIBLE
        } else {
            resumeIfNeeded()
            playIcon.visibility = View.GONE
        }
    }

    private fun checkStorageAndPlay() {
        // The external cache dir is preferred and the internal cache dir is the fallback. The
        // threshold is 200 * 1024 * 1024 = 209,715,200 bytes; below it, the storage dialog is
        // shown and nothing else runs.
        val externalCacheDir: File? = application.externalCacheDir ?: application.cacheDir
        val availableSize = StorageUtils2.getAvailableSize(externalCacheDir?.path)
        if (availableSize < 200 * 1024 * 1024) {
            HallLogger.info(tag, "可用内存大小：" + availableSize / 1024 / 1024 + "M")
            showStorageFullDialog(this)
            return
        }
        if (!NetUtils.isNetworkConnected()) {
            showNetworkErrorDialog(this, rightButtonListener)
        } else {
            startPlayback()
        }
    }

    /**
     * 获取Duration
     */
    private fun setupDuration() {
        // The duration comes back as a string of milliseconds: "12345" sets max 12345 and the
        // countdown to formatTime(12). A non-numeric string makes parseInt throw
        // NumberFormatException.
        val durationTime = getVideoDuration(videoPath)
        HallLogger.info(tag, "durationTime : $durationTime ")
        seekBar.max = Integer.parseInt(durationTime)
        countdownTv.text = formatTime(Integer.parseInt(durationTime) / 1000)
        HallLogger.info(tag, "max = ${seekBar.max}")
        VideoCompressTask.probeMediaInfo(videoPath)
    }

    private fun exitPage() {
        // Once the event is logged, the shouldUpload() result decides whether to leave at once or
        // ask first.
        Statistics.onNlogStatEvent(StatusCodes.exitPageEvent())
        if (VideoCompressTask.shouldUpload()) {
            callback?.call(buildErrorJson("未提交，用户手动返回"))
            finish()
            return
        }
        // Only the left button reports the error, cancels compression and closes the screen;
        // otherwise the screen stays.
        showGiveUpDialog(this, object : NoOpButtonClickListener() {

            override fun OnLeftButtonClick() {
                callback?.call(buildErrorJson("提交中，用户手动返回"))
                VideoCompressTask.cancelTask()
                finish()
            }
        })
    }

    /**
     * Rewinds and pauses; the bar is reset only if the user is not dragging it.
     */
    private fun resetProgressUi() {
        player?.seekTo(0L)
        player?.pause()
        countdownTv.text = formatTime(seekBar.max / 1000)
        if (!seeking) seekBar.progress = 0
        playIcon.visibility = View.VISIBLE
    }

    /**
     * The config must be set on the player before prepare.
     */
    private fun preparePlayer() {
        initConfig()
        player?.prepare()
    }

    /**
     * Re-prepares after an error, or starts a prepared player; before the first frame it does
     * nothing.
     */
    private fun resumeIfNeeded() {
        if (needRestart) {
            needRestart = false
            preparePlayer()
        } else if (playerReady) {
            player?.start()
        }
    }

    fun isPlaying(): Boolean {
        // A null player counts as not playing.
        return player?.isPlaying() ?: false
    }

    /**
     * Takes whole seconds: 0 or less gives "00:00", and 125 splits into 2 minutes and 5 seconds,
     * each passed to unitFormat and joined with a colon.
     */
    private fun formatTime(time: Int): String {
        if (time <= 0) {
            return "00:00"
        }
        val minutes = time / 60
        val seconds = time % 60
        return DateUtils.unitFormat(minutes) + ":" + DateUtils.unitFormat(seconds)
    }
}
