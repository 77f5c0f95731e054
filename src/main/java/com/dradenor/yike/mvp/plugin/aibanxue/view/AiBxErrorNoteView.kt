/*
 * Shows a short, self-removing notice about a collected wrong question. A title PAG and a skinned
 * Lottie figure always play, and a text bubble PAG and an icon Lottie play only in the full
 * sequence, each on staggered delays. init inflates the layout and binds the four lateinit views
 * before any delayed callback can run. Each play method returns early if the hosting Activity is
 * finishing or destroyed. hide detaches the view, releases all four animations and tells the
 * IAiBxService manager that the course area is ready.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.baidu.media.ControllerProvider
import com.baidu.homework.common.net.model.v1.InClassSkin
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGText
import org.libpag.PAGView

/**
 * 错题收录提醒动画视图
 */
class AiBxErrorNoteView : LinearLayout {

    /**
     * Default used by the attribute-set constructors; isDesc false means only the title and figure
     * play.
     */
    private var uiData: AiBxErrorNoteUIData = AiBxErrorNoteUIData("错题收录提醒", false)
 lateinit var lotIp: SecureLottieAnimationViewV2
 lateinit  var lotIcon: SecureLottieAnimationViewV2
 lateinit var contentPag: PAGView
 lateinit var titlePag: PAGView

    /**
     * uiData must be assigned before init runs, because init reads isDesc to choose the schedule.
     */
    constructor(context: Context, uiData: AiBxErrorNoteUIData) : super(context) {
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
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val container = inflater.inflate(R.layout.ai_bx_avatar_error_note_layout, this, true)
        titlePag = container.findViewById(R.id.pag_mi_title)
        contentPag = container.findViewById(R.id.pag_mi_content)
        lotIp = container.findViewById(R.id.lot_mi_ip)
        lotIcon = container.findViewById(R.id.lot_mi_icon)
        try {
            if(uiData.isDesc){
                //依次播放 标题 图片 desc 文字 图标
                postDelayed({ playTitleAnimation() }, 30)
                postDelayed({ playIpAnimation() }, 120)
                postDelayed({ playPaoPaoAnimation() }, 330)
                postDelayed({ playIconAnimation() }, 730)
            }else{
                //标题 图片 desc 文字不播放
                postDelayed({ playTitleAnimation() }, 30)
                postDelayed({ playIpAnimation() }, 30)
                // The bubble and icon are hidden because their play methods are never scheduled in
                // this branch.
                contentPag.visibility = GONE
                lotIcon.visibility = GONE
            }
            postDelayed({ hide() }, 3000)
        } catch (e: Exception) {
            // This catch covers only scheduling and visibility changes; exceptions thrown inside
            // the posted callbacks happen later and are not caught here.
            AiBxLog.L.e("AiBxAvatarView", "错题收录 动画播放异常" + e)
            hide()
            e.printStackTrace()
        }
    }

    private fun pageIsFinish(): Boolean {
        val activity = context
        // The context is treated as finished only when it is an Activity; any other context never
        // stops playback.
        return activity is Activity && (activity.isFinishing || activity.isDestroyed)
    }

    private fun  playIconAnimation() {
        if (pageIsFinish()) return
        lotIcon.imageAssetsFolder = "ai_bx_error_note_icon"
        lotIcon.setAnimation("ai_bx_error_note_icon.json")
        lotIcon.playOrShowLastFrame()
    }

    private fun playIpAnimation() {
        if (pageIsFinish()) return
        val skData: InClassSkin = ChangeSkinUtil.getInClassByJsonObject()
        val errorNoteIpLot = skData.aiBxSource?.aiErrorNoteIpLot
        // The skin value is null when aiBxSource is absent; it is passed on to applyLottie with
        // the fixed key "aibx_error_note_ip" and 0.
        AiBxSkinCenter.applyLottie(lotIp, "aibx_error_note_ip", errorNoteIpLot, 0)
        lotIp.playOrShowLastFrame()
    }

    private fun playPaoPaoAnimation() {
        if (pageIsFinish()) return
        val file = PAGFile.Load(context.assets, "ai_bx_error_note_paopao.pag")
        // Only text layer 0 receives remindText; a composition with no text layers leaves
        // contentPag unset and nothing plays.
        if (file.numTexts() >= 1) {
            val textData: PAGText = file.getTextData(0)
            textData.text = uiData.remindText
            file.replaceText(0, textData)
            contentPag.setComposition(file)
            contentPag.playOrShowLastFrame()
        }
    }

    private fun playTitleAnimation() {
        if (pageIsFinish()) return
        val file = PAGFile.Load(context.assets, "ai_bx_error_note_label.pag")
        // Image index 5 of the label composition is swapped for the title PNG before the
        // composition is attached.
        file.replaceImage(
            5,
            PAGImage.FromAssets(context.assets, "ai_bx_error_note_title.png")
        )
        titlePag.setComposition(file)
        titlePag.playOrShowLastFrame()
    }

    fun hide() {
        AiBxLog.L.i("AiBxErrorNoteView", "hide 错题收录提醒结束")

        // Removal happens only while the view has a ViewGroup parent; release and the ready signal
        // run either way.
        if (parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        release()
        // With the safe call, the ready flag is not set if no IAiBxService manager is registered.
        ControllerProvider.getInstance().getManager(IAiBxService::class.java)?.setCourseAreaReady(true)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Covers detachment not caused by hide, such as the page closing before the 3000 ms hide
        // fires.
        release()
    }

    /**
     * Relies on init having bound all four views; each call goes to the imported release
     * extension.
     */
    fun release() {
        lotIp.release()
        lotIcon.release()
        titlePag.release()
        contentPag.release()
    }

    /**
     * remindText fills the bubble's first text layer; isDesc selects the full four-step sequence.
     */
    data class AiBxErrorNoteUIData (
        val remindText: String,
        val isDesc: Boolean
    )
}
