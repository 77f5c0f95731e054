/*
 * Base layout for these overlay views: construction inflates the subclass layout and calls its
 * initView, detach releases shared audio and subclass resources, and helpers play sound effects
 * and report box and course area readiness to the IAiBxService manager. The context is held only
 * through a weak reference, which detach clears; after that, sound playback does nothing and
 * pageIsFinish returns false. Readiness calls are dropped while the hosting Activity is finishing
 * or destroyed.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.baidu.media.ControllerProvider
import com.baidu.media.DeviceTypeHelper
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import java.lang.ref.WeakReference

/**
 * 基类
 */
abstract class AiBxBaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    var isReset = true
    var contextRef : WeakReference<Context>? = null

    /**
     * True when the device recommend type equals NOT_RECOMMEND's feTypeVal; computed once at
     * construction.
     */
    var isNotRecommend = false


    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun release()


    init {
        contextRef = WeakReference(context)
        // 判断手机配置
        isNotRecommend =
            DeviceTypeHelper.INSTANCE.getRecommendType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal
        // getLayoutId and initView are called here, during base construction, so subclass property
        // initializers have not run yet; an implementation can rely only on values it sets itself,
        // such as lateinit views.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        initView()
    }

    /**
     * 重写Detach
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any exception from the audio release or a subclass release is caught and printed, so
        // detaching never throws from here.
        try {
            AssetAudioPlayer.release()
            // 释放资源
            release()
            contextRef?.clear()

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * True only when the held context is an Activity that is finishing or destroyed; a
     * non-Activity context or a cleared reference gives false.
     */
    fun pageIsFinish(): Boolean {
        val context = this.contextRef?.get()
        var mFinish = false
        if (context != null) {
            if (context is Activity) {
                // Activity
                val activity = context
                if (activity.isFinishing || activity.isDestroyed) {
                    mFinish = true
                }
            }
        }
        return mFinish
    }


    /**
     * 播放音效
     */
    fun playAudioByPath(audioPath: String) {
        this.contextRef?.get()?.let {
            AssetAudioPlayer.play(it, audioPath, onCompletion = {
                AiBxLog.L.i("AiBxBaseView", "音效播放成功")
            }, onError = { e ->
                AiBxLog.L.e("AiBxBaseView", "音效播放失败 e" + e)
            })
        }

    }

    fun setBoxAreaReady(isReady: Boolean) {
        if (pageIsFinish()) {
            return
        }
        // No call is made when the manager lookup returns null.
        val service = ControllerProvider.getInstance().getManager(
            IAiBxService::class.java
        )
        service?.setBoxAreaReady(isReady)
    }

    fun setCourseAreaReady(isReady: Boolean) {
        if (pageIsFinish()) {
            return
        }
        val service = ControllerProvider.getInstance().getManager(
            IAiBxService::class.java
        )
        service?.setCourseAreaReady(isReady)
    }


}
