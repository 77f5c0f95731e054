/*
 * Shows a short-lived avatar region: it inflates its layout, fades in two background views, plays
 * a Lottie character and a PAG speech bubble that carries the reminder text, then removes itself.
 * The constructors all call init, which sets the timeline: the fade starts at once, Lottie after
 * 30 ms, the bubble after 240 ms and hide after 3000 ms, all posted on this view. The delayed
 * steps each check the host Activity first. hide detaches the view, releases both animation views
 * and tells the IAiBxService manager that the course area is ready. release also runs from
 * onDetachedFromWindow.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.baidu.media.DeviceTypeHelper
import com.baidu.media.ControllerProvider
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import org.libpag.PAGFile
import org.libpag.PAGText
import org.libpag.PAGView

/**
 * 智能伴学-头像区域
 */
class AiBxAvatarView : LinearLayout {
    data class AiBxAvatarUIData(
        val remindText: String
    )

    /**
     * Supplies remindText for the bubble's first PAG text slot; the XML constructors fall back to
     * a fixed default text.
     */
    private var uiData: AiBxAvatarUIData

    /**
     * Every constructor calls init, which assigns all four views before any posted animation or
     * release can read them.
     */
    lateinit var avatarBg: View
    lateinit var ivBg: ImageView
    lateinit var descPag: PAGView
    lateinit var lotIp: SecureLottieAnimationViewV2
    constructor(context: Context, uiData: AiBxAvatarUIData) : super(context) {
        this.uiData = uiData
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.uiData = AiBxAvatarUIData("距离提醒")
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.uiData = AiBxAvatarUIData("距离提醒")
        init(context)
    }

    private fun init(context: Context) {
        val layout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.ai_bx_avatar_view, this, true)
        avatarBg = layout.findViewById(R.id.v_avatar_bg)
        ivBg = layout.findViewById(R.id.iv_bg)
        descPag = layout.findViewById(R.id.pag_desc)
        lotIp = layout.findViewById(R.id.lot_ip)
        // Only playNaAnimation and the scheduling run inside this try; the posted lambdas run
        // later on the main thread, so exceptions they throw are not caught here.
        try {
            playNaAnimation()
            postDelayed({ playPagAnimation() }, 240)
            postDelayed({ playLotAnimation() }, 30)
            postDelayed({ hide() }, 3000)
        } catch (e: Exception) {
            AiBxLog.L.e("AiBxAvatarView", "头像区 动画播放异常" + e)
            hide()
            e.printStackTrace()
        }
    }

    // 播放IP形象动画
    private fun playLotAnimation() {
        // A posted callback can fire after the Activity starts finishing, so the work is skipped
        // then; if context is not an Activity, both checks are false and playback goes ahead.
        if ((context as? Activity)?.isFinishing == true || (context as? Activity)?.isDestroyed == true) {
            return
        }
        // 播放 ip 动画
        AiBxSkinCenter.applyLottie(
            lotIp,
            "aibx_distance_check_ip",
            ChangeSkinUtil.getInClassByJsonObject().aiBxSource?.aiCheckIpLot,
            0
        )
        lotIp.playOrShowLastFrame()
    }

    private fun playNaAnimation() {
        // On NOT_RECOMMEND devices the fade is skipped, and ivBg and avatarBg keep the visibility
        // and alpha the layout gives them.
        if (DeviceTypeHelper.instance.getRecommendType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal
        ) {
            return
        }
        // Alpha is zeroed before start so the views do not flash at full opacity when
        // onAnimationStart makes them visible.
        ivBg.alpha = 0f
        avatarBg.alpha = 0f
        val naAnimation = ValueAnimator.ofFloat(0f, 1f)
        naAnimation.duration = 150
        naAnimation.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            ivBg.alpha = value
            avatarBg.alpha = value
        }
        naAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Visibility is switched on here so views hidden in the layout appear only as the
                // fade begins.
                ivBg.visibility = VISIBLE
                avatarBg.visibility = VISIBLE
            }
        })
        naAnimation.start()
    }

    // 播放气泡动画
    private fun playPagAnimation() {
        if ((context as? Activity)?.isFinishing == true || (context as? Activity)?.isDestroyed == true) {
            return
        }
        val pagFile = PAGFile.Load(context.assets, "ai_bx_avatar_paopao.pag")
        // If the PAG file has no text layers, no composition is set and the bubble stays empty.
        if (pagFile.numTexts() >= 1) {
            val data: PAGText = pagFile.getTextData(0)
            data.text = uiData.remindText
            pagFile.replaceText(0, data)
            descPag.composition = pagFile
            descPag.playOrShowLastFrame()
        }
    }

    // 隐藏区域
    fun hide() {
        AiBxLog.L.i("AiBxAvatarView", "hide 距离提醒结束")
        // When the Activity is finishing or destroyed, hide returns early, so the view is not
        // removed and setCourseAreaReady is not called.
        if ((context as? Activity)?.isFinishing == true || (context as? Activity)?.isDestroyed == true) {
            return
        }
        (parent as? ViewGroup)?.removeView(this)
        release()
        // If the manager lookup returns null, no readiness signal is sent.
        ControllerProvider.getInstance().getManager(IAiBxService::class.java)?.setCourseAreaReady(true)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every detach, including the one caused by removeView in hide.
        release()
    }
    fun release() {
        descPag.release()
        lotIp.release()
        avatarBg.clearAnimation()
        ivBg.clearAnimation()
    }
}
