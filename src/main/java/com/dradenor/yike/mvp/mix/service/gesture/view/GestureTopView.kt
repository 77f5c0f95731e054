/*
 * Shows a full-size overlay inside the given container with a brightness bar, a volume bar and a
 * double-speed indicator, driven by gesture calls. brightnessChange and volumeChange shift the
 * window brightness or the music stream volume by a fraction. Each clamps the result to [0, 1] and
 * shows the matching bar, which hides itself 800 ms after the last update through one dismiss
 * runnable posted on the root view. startSpeedFast records the player's cached speed and sets 2x
 * only while playing. stopSpeedFast restores whatever was last recorded, or 1x if startSpeedFast
 * never ran. The overlay is attached the first time any indicator is shown.
 */
package com.dradenor.yike.mvp.mix.service.gesture.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.baidu.media.ControllerProvider
import com.welralix.lottie.LottieAnimationView
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService
import com.dradenor.yike.mvp.util.L

class GestureTopView(private val activity: Activity, private val mContainerView: ViewGroup) {

    /**
     * Inflated without a parent, so the root has no layout params of its own; initView assigns
     * MATCH_PARENT before attaching it.
     */
    private var view: View = LayoutInflater.from(activity).inflate(R.layout.com_dradenor_yike_layout_professor_gesture_bar_view, null)

    // 亮度
    private val mBrightnessProgressLayout = view.findViewById<ViewGroup>(R.id.brightness_volume_layout)
    private val mBrightnessProgressBar = view.findViewById<RoundCornerProgressBar>(R.id.progress_bar_play_gesture)

    // 音量
    private val mVolumeProgressLayout = view.findViewById<ViewGroup>(R.id.brightness_volume_layout2)
    private val mVolumeProgressBar = view.findViewById<RoundCornerProgressBar>(R.id.progress_bar_play_gesture2)
    private val mIvVolume = view.findViewById<ImageView>(R.id.brightness_volume_iv2)

    // 倍速
    private val mSpeedFastLayout = view.findViewById<ViewGroup>(R.id.play_gesture_speed_fast_layout)
    private val mSpeedFastLottieView = view.findViewById<LottieAnimationView>(R.id.play_gesture_speed_fast_img)

    /**
     * Looked up on first use; callers treat a null result as no player and skip speed changes.
     */
    val service by lazy {
        ControllerProvider.getInstance().getManager(IPlayControllerComponentService::class.java)
    }

    private val mAudioManager: AudioManager by lazy {
        (activity.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    }
    /**
     * Fraction last shown on the volume bar, kept between calls so small gestures can add up even
     * when they do not yet change the integer stream volume.
     */
    private var currentShowVolumePercent: Float = 0.0f
    private var originalSpeed = 1f

    private var viewShown: View? = null
    /**
     * Shared by the brightness and volume bars, so a new update of either cancels the pending hide
     * of the previous one.
     */
    private var mProgressBarDismissRunnable: Runnable? = null

    private fun getSystemBrightness(): Float {
        return try {
            activity.applicationContext.contentResolver.run {
                val sysBrightness = Settings.System.getInt(this, Settings.System.SCREEN_BRIGHTNESS)
                // Scales the 0–255 setting to a fraction, e.g. 128 gives about 0.502; if the
                // setting is missing, 0.5 is used.
                sysBrightness / 255.0f
            }
        } catch (e: Settings.SettingNotFoundException) {
            0.5f
        }
    }

    private fun hideSpeedFastView() {
        mSpeedFastLayout.visibility = View.GONE
        mSpeedFastLottieView.cancelAnimation()
        viewShown = null
    }

    private fun initView(showView: View) {
        // Adds the overlay only once; an index of -1 means it is not yet a child of the container.
        if (mContainerView.indexOfChild(view) == -1) {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mContainerView.addView(view)
        }

        // no more views
        mBrightnessProgressLayout.visibility = View.GONE
        mVolumeProgressLayout.visibility = View.GONE
        mSpeedFastLayout.visibility = View.GONE
        // Stops the Lottie playback as well, so a hidden speed indicator does not keep animating.
        mSpeedFastLottieView.cancelAnimation()
    }

    /**
     * 动画
     */
    private fun runAnimation(targetView: View, isShow: Boolean, onAnimationEnd: () -> Unit) {
        // Fades alpha from 0 to 1 when showing or from 1 to 0 when hiding, over 250 ms, then calls
        // back when the animation ends.
        val animator = ObjectAnimator.ofFloat(targetView, "alpha",
                if (isShow) 0f else 1f,
                if (isShow) 1f else 0f)
        animator.duration = 250
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd()
            }
        })
        animator.start()
    }

    private fun showSpeedFastView() {
        val view = mSpeedFastLayout
        initView(view)

        mSpeedFastLayout.visibility = View.VISIBLE
        mVolumeProgressLayout.visibility = View.GONE
        mBrightnessProgressLayout.visibility = View.GONE

        mSpeedFastLottieView.playAnimation()
    }

    private fun updateBrightnessBar(brightness: Float) {
        val view = mBrightnessProgressLayout
        initView(view)

        mBrightnessProgressLayout.visibility = View.VISIBLE

        mBrightnessProgressBar.setProgress(brightness)

        // Cancels the previous pending hide so the bar stays up while updates keep coming, then
        // hides it 800 ms after the last one.
        mProgressBarDismissRunnable?.let {
            this.view.removeCallbacks(it)
        }
        mProgressBarDismissRunnable = Runnable {
            mBrightnessProgressLayout.visibility = View.GONE
            mProgressBarDismissRunnable = null
            viewShown = null
        }
        this.view.postDelayed(mProgressBarDismissRunnable, 800)
    }

    private fun updateVolumeBar(volume: Float) {
        val view = mVolumeProgressLayout
        initView(view)

        mVolumeProgressLayout.visibility = View.VISIBLE

        mVolumeProgressBar.setProgress(volume)
        // Icon thresholds: exactly 0 shows mute, below 0.5 (e.g. 0.3) shows low, and anything else
        // shows the full icon.
        if (volume == 0.0f) {
            mIvVolume.setImageResource(R.drawable.com_dradenor_yike_gesture_volume_icon_mute)
        } else if (volume < 0.5f) {
            mIvVolume.setImageResource(R.drawable.com_dradenor_yike_gesture_volume_icon_low)
        } else {
            mIvVolume.setImageResource(R.drawable.com_dradenor_yike_gesture_volume_icon)
        }

        mProgressBarDismissRunnable?.let {
            this.view.removeCallbacks(it)
        }
        mProgressBarDismissRunnable = Runnable {
            mVolumeProgressLayout.visibility = View.GONE
            mProgressBarDismissRunnable = null
            viewShown = null
        }
        this.view.postDelayed(mProgressBarDismissRunnable, 800)
    }

    /**
     * 改变亮度百分比
     */
    fun brightnessChange(changePercent: Float) {
        val attributes = activity.window.attributes
        var screenBrightness = attributes.screenBrightness
        // -1 means the window follows the system brightness, so the system setting is read as the
        // starting point.
        if (screenBrightness == -1f) {
            screenBrightness = getSystemBrightness()
        }

        // Example: 0.9 plus a change of 0.2 gives 1.1, which is clamped to 1.0.
        screenBrightness += changePercent
        // [0f, 1f]
        screenBrightness = Math.max(0.0, Math.min(1.0, screenBrightness.toDouble())).toFloat()
        attributes.screenBrightness = screenBrightness
        // Assigning the attributes back is what applies the new brightness to the window.
        activity.window.attributes = attributes

        // update UI
        updateBrightnessBar(screenBrightness)
    }

    /**
     * 开始应用倍速
     */
    fun startSpeedFast() {
        val service = this.service ?: return
        // The speed is recorded even when nothing is playing, but 2x and the indicator are applied
        // only during playback.
        originalSpeed = service.cachePlaySpeed
        if (service.isPlaying) {
            service.setPlaySpeed(2f)
            showSpeedFastView()
        }
    }

    /**
     * 停止应用倍速
     */
    fun stopSpeedFast() {
        // Restores the speed and hides the indicator unconditionally, even if 2x was never
        // applied.
        service?.setPlaySpeed(originalSpeed)
        hideSpeedFastView()
    }

    /**
     * 改变音量百分比
     */
    fun volumeChange(percent: Float) {
        val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        var volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // The stored fraction is kept only while it still rounds to the real stream volume; if the
        // volume was changed elsewhere, the fraction is rebuilt from it. Example with max 15: a
        // stored 0.40 rounds to 6. A change of +0.02 gives 0.42, which still rounds to 6 and
        // leaves the stream unchanged. The next +0.02 gives 0.44, which rounds to 7 (6.6).
        currentShowVolumePercent = if (Math.round(currentShowVolumePercent * maxVolume).toInt() == volume) {
            currentShowVolumePercent
        } else {
            // 一开始是按现有音量大小为基准进行算的
            (volume / (maxVolume * 1.0f)).toFloat()
        }
        currentShowVolumePercent = (currentShowVolumePercent + percent)
        currentShowVolumePercent = Math.max(0.0f, Math.min(1.0f, currentShowVolumePercent))

        volume = Math.round(maxVolume * currentShowVolumePercent)
        // If setting the volume throws, the error is logged and the bar is not updated.
        try {
            // 设置当前音量
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            updateVolumeBar(currentShowVolumePercent)
        } catch (e: Exception) {
            L.e("GestureTopView", "set gesture volume", e)
        }
    }
}
