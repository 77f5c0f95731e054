/*
 * Shows a short-lived reminder made of four animated children: two PAG views (a title label and a
 * text bubble) and two Lottie views (an IP figure and an icon). Construction inflates the layout
 * and posts staggered callbacks that start the title, IP, bubble and icon at 30, 120, 330 and 730
 * ms, then call hide at 3000 ms. hide detaches the view from its parent, releases every player and
 * tells IAiBxService, when one is found, that the course area is ready. The released flag is set
 * by release, which both hide and onDetachedFromWindow call, and it keeps pending callbacks from
 * starting anything afterwards.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.baidu.media.ControllerProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.util.ChangeSkinUtil

import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

/**
 * AI版-伴学智能体-未互动提醒view
 */
class AiBxMultiInactiveView : LinearLayout {
    private lateinit var titlePag: PAGView
    private lateinit var lotIp: SecureLottieAnimationViewV2
    private lateinit var contentPag: PAGView
    private lateinit var iconLot: SecureLottieAnimationViewV2

    companion object {
        /**
         * Handed to every PatchProxy.proxy call in this class; whenever a call reports
         * isSupported, the method returns without running its own body.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Carries the text written into the first text layer of the bubble PAG in playPaoPaoAnimation.
     */
    data class AiBxMultiInactiveUIData(
        val remindText: String
    )
    /**
     * Default reminder text; the two XML constructors never replace it.
     */
    private var uiData: AiBxMultiInactiveUIData = AiBxMultiInactiveUIData("连续不互动提醒")

    /**
     * Set by release and never cleared; each delayed callback checks it so nothing plays after
     * hide or detach.
     */
    private var released = false

    /**
     * Stores uiData before init, so the bubble callback posted there reads the caller's text.
     */
    constructor(context: Context, uiData: AiBxMultiInactiveUIData) : super(context) {
        this.uiData = uiData
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        if (PatchProxy.proxy(
            arrayOf<Any>(
                context
            ), this, changeQuickRedirect, false, 69662,
                arrayOf<Class<*>>(
                    Context::class.java
                ), Void.TYPE).isSupported) {
            return
        }
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true the children are added to this layout and the returned view is
        // the layout itself, so the lookups below search its own children.
        val view = inflater.inflate(R.layout.ai_bx_multi_inactive_view, this, true)

        titlePag = view.findViewById(R.id.pag_mi_title)
        lotIp = view.findViewById(R.id.lot_mi_ip)
        contentPag = view.findViewById(R.id.pag_mi_content)
        iconLot = view.findViewById(R.id.lot_mi_icon)
        // Only exceptions raised while posting reach this catch; the lambdas run later from the
        // message queue, outside this try.
        try {
            postDelayed({
                if (PatchProxy.proxy(
                    arrayOf<Any>(
                        this@AiBxMultiInactiveView
                    ), null, changeQuickRedirect, true, 69671,
                        arrayOf<Class<*>>(
                        AiBxMultiInactiveView::class.java
                    ), Void.TYPE).isSupported) {
                    return@postDelayed
                }
                // A callback still queued after release returns here instead of touching released
                // players.
                if (released) return@postDelayed
                playTitleAnimation()
            }, 30L)
            postDelayed({
                if (PatchProxy.proxy(
                    arrayOf<Any>(
                        this@AiBxMultiInactiveView
                    ), null, changeQuickRedirect, true, 69672,
                        arrayOf<Class<*>>(
                        AiBxMultiInactiveView::class.java
                    ), Void.TYPE).isSupported) {
                    return@postDelayed
                }
                if (released) return@postDelayed
                playIpAnimation()
            }, 120L)
            // The bubble starts at 180 + 150 = 330 ms, after the title and IP have begun.
            postDelayed({
                if (PatchProxy.proxy(
                    arrayOf<Any>(
                        this@AiBxMultiInactiveView
                    ), null, changeQuickRedirect, true, 69673,
                        arrayOf<Class<*>>(
                        AiBxMultiInactiveView::class.java
                    ), Void.TYPE).isSupported) {
                    return@postDelayed
                }
                if (released) return@postDelayed
                playPaoPaoAnimation()
            }, 180L + 150L)
            // The icon starts at 330 + 400 = 730 ms.
            postDelayed({
                if (PatchProxy.proxy(
                    arrayOf<Any>(
                        this@AiBxMultiInactiveView
                    ), null, changeQuickRedirect, true, 69674,
                        arrayOf<Class<*>>(
                        AiBxMultiInactiveView::class.java
                    ), Void.TYPE).isSupported) {
                    return@postDelayed
                }
                if (released) return@postDelayed
                playIconAnimation()
            }, 330L + 400L)
            // Hide runs at 2700 + 300 = 3000 ms, about 2.27 s after the icon starts, so the
            // reminder ends by itself.
            postDelayed({
                if (PatchProxy.proxy(
                    arrayOf<Any>(
                        this@AiBxMultiInactiveView
                    ), null, changeQuickRedirect, true, 69675,
                        arrayOf<Class<*>>(
                        AiBxMultiInactiveView::class.java
                    ), Void.TYPE).isSupported) {
                    return@postDelayed
                }
                if (released) return@postDelayed
                hide()
            }, 2700L + 300L)
        } catch (e: Exception) {
            AiBxLog.L.e("AiBxAvatarView", "互动提醒 动画播放异常$e")
            // On failure the reminder is dismissed at once, which also releases the players and
            // reports the course area ready.
            hide()
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when the context is an Activity that is finishing or destroyed; any other
     * context gives false, so the animations still play.
     */
    private fun pageIsFinish(): Boolean {
        val redirectParams = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            69667,
            arrayOf<Class<Any>>(),
            Boolean::class.javaPrimitiveType
        )
        if (redirectParams.isSupported) {
            // A proxied call supplies the answer in place of the check below.
            return redirectParams.result as Boolean
        }
        return context is Activity && ((context as Activity).isFinishing || (context as Activity).isDestroyed)
    }

    private fun playIconAnimation() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            69666,
            arrayOf<Class<Any>>(),
            Void.TYPE
        ).isSupported) {
            return
        }
        if (pageIsFinish()) return
        // Images that the animation references are looked up under the ai_bx_laba asset folder.
        iconLot.setImageAssetsFolder("ai_bx_laba")
        iconLot.setAnimation("ai_bx_laba.json")
        iconLot.playOrShowLastFrame()
    }

    private fun playIpAnimation() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            69665,
            arrayOf<Class<Any>>(),
            Void.TYPE
        ).isSupported) {
            return
        }
        if (pageIsFinish()) return

        // The IP Lottie comes from the current skin config; ipLot is null when that config has no
        // aiBxSource, and applyLottie receives it as it is, together with a fixed key.
        val uiConfig = ChangeSkinUtil.getInClassByJsonObject()
        val ipLot = uiConfig.aiBxSource?.aiMultiInactiveIpLot

        AiBxSkinCenter.applyLottie(lotIp, "aibx_multi_inactive_ip", ipLot, 0)
        lotIp.playOrShowLastFrame()
    }

    private fun playPaoPaoAnimation() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            69664,
            arrayOf<Class<Any>>(),
            Void.TYPE
        ).isSupported) {
            return
        }
        if (pageIsFinish()) return
        val pagFile = PAGFile.Load(context.assets, "ai_bx_error_note_paopao.pag")
        // getTextData(0) needs at least one text layer; a file with none leaves the bubble unset
        // and unplayed.
        if (pagFile.numTexts() >= 1) {
            val playTextData = pagFile.getTextData(0)
            playTextData.text = uiData.remindText
            // The edited text is written back with replaceText before setComposition, so the
            // bubble shows uiData.remindText.
            pagFile.replaceText(0, playTextData)
            contentPag.setComposition(pagFile)
            contentPag.playOrShowLastFrame()
        }
    }

    private fun playTitleAnimation() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            69663,
            arrayOf<Class<Any>>(),
            Void.TYPE
        ).isSupported) {
            return
        }
        if (pageIsFinish()) return
        val titlePagFile = PAGFile.Load(context.assets, "ai_bx_error_note_label.pag")
        // Puts the title PNG into the label composition's image at index 5, so the shared label
        // file shows this view's title.
        titlePagFile.replaceImage(5, PAGImage.FromAssets(context.assets, "ai_bx_multi_inactive_title.png"))
        titlePag.setComposition(titlePagFile)
        titlePag.playOrShowLastFrame()
    }

    fun hide() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            69668,
            arrayOf<Class<Any>>(),
            Void.TYPE
        ).isSupported) {
            return
        }
        AiBxLog.L.i("AiBxMultiInactiveView", "hide 连续不互动提醒结束")
        val parent = parent
        if (parent is ViewGroup) {
            // If the view is attached, removeView detaches it and onDetachedFromWindow already
            // calls release; the call below also covers a view that had no parent.
            parent.removeView(this)
        }

        release()
        val aiBxService =
            ControllerProvider.getInstance().getManager(IAiBxService::class.java)
        // Only hide reports the course area ready; a detach by any other route releases the
        // players without this call. If no IAiBxService manager is found, the call is skipped.
        aiBxService?.setCourseAreaReady(true)
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            69670,
            arrayOf<Class<Any>>(),
            Void.TYPE
        ).isSupported) {
            return
        }
        // Releasing on detach covers removal by the parent or the page, so the players are freed
        // and pending callbacks stop even when hide never runs.
        super.onDetachedFromWindow()
        release()
    }

    fun release() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            69669,
            arrayOf<Class<Any>>(),
            Void.TYPE
        ).isSupported) {
            return
        }
        // The flag is set before the players are released, so any callback that runs afterwards
        // returns early.
        released = true
        titlePag.release()
        lotIp.release()
        contentPag.release()
        iconLot.release()
    }

}
