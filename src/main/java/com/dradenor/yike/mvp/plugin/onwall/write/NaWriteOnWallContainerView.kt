/*
 * Shows a student's posted answer as an on-wall card inside a container driven by lifecycle
 * operations. LOAD creates an empty FrameLayout root and hands it to the status listener. Each
 * UPDATE pulls a WriteOnWallData from the signal model and fills the card, inflating a new layout
 * only when the UI type changes. DESTROY notifies the listener and drops the views, and the card's
 * close button calls destroy().
 */
package com.dradenor.yike.mvp.plugin.onwall.write

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.media.CircleBitmapTransformer
import com.baidu.media.DebugSwitches
import com.baidu.media.LiveCommonHelper
import com.baidu.media.SignalModel
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.utils.ViewUtils
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView
import com.dradenor.yike.mvp.container.base.ContainerStatus
import com.dradenor.yike.mvp.container.base.LifeOperate
import com.dradenor.yike.mvp.container.base.data.ContainerInfo
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant

import org.json.JSONObject

class NaWriteOnWallContainerView(containerInfo: ContainerInfo): AbsLifeCycleContainerView(containerInfo) {


    var rootView: FrameLayout? = null

    var contentView: View? = null

    var portrait_iv: RoundRecyclingImageView? = null

    var picture_iv: RecyclingImageView? = null

    var name_tv: TextView? = null

    var words_time_tv: TextView? = null

    var content_Tv: DashTextView? = null

    var word_content_layout: ScrollView? = null

    var picture_layout: FrameLayout? = null

    /**
     * The container counts as active from construction, before any LOAD arrives.
     */
    init {
        updateContainerStatus(ContainerStatus.ACTIVE)
    }

    /**
     * Empty until the first accepted UPDATE and again after release, so the next UPDATE always
     * inflates a layout.
     */
    var currentUiType: String = ""

    private fun initView(layoutId: Int) {

        // Inflated detached from any parent; setData adds it to rootView after removing the old
        // content view.
        val view = View.inflate(containerInfo.activityContext, layoutId, null)

        view.findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            destroy()
        }

        portrait_iv = view.findViewById(R.id.portrait_iv)

        picture_iv = view.findViewById(R.id.picture_iv)

        name_tv = view.findViewById(R.id.name_tv)

        words_time_tv = view.findViewById(R.id.words_time_tv)

        content_Tv =  view.findViewById(R.id.content_Tv)

        word_content_layout = view.findViewById(R.id.word_content_layout)

        picture_layout = view.findViewById(R.id.picture_layout)

        // With the switch on or in QA and debug builds, a label is pinned to the layout's
        // bottom-left corner.
        if (DebugSwitches.isEnabled("native_on_wall") || LiveCommonHelper.isQaOrDebug2()) {
            val constraintLayout = view.findViewById<ConstraintLayout>(R.id.root_layout)

            val textView = TextView(containerInfo.activityContext)
            textView.text = "Native写一写上墙"
            textView.setTextColor(containerInfo.activityContext.resources.getColor(2131101397))

            val layout = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layout.leftToLeft = 0
            layout.bottomToBottom = 0
            textView.layoutParams = layout

            constraintLayout.addView(textView)
        }

        contentView = view

        log("DrawOnWallContainerView initView 开始初始化上墙View rootView = $rootView")
    }

    /**
     * Minutes are not wrapped into hours, and seconds are zero-padded: 5000 ms prints 0分05秒, and
     * 3725000 ms prints 62分05秒.
     */
    private fun formatDuration(duration: Long): String =
        "${duration / 60000}分${(duration / 1000 % 60).toString().padStart(2, '0')}秒"

    private fun setData(lcsModel: SignalModel?) {
        // A missing model or an extra of another type ends here without touching the views, and an
        // unknown uiType returns as well.
        val onWallData = lcsModel?.getExtra("on_wall_data", null) as? WriteOnWallData
        log("DrawOnWallContainerView UPDATE setData writeOnWallData = $onWallData")
        if (onWallData != null) {
            val layoutId = when (onWallData.uiType) {
                WriteOnWallData.UI_QUIZ_IN_CLASS -> 2131559666
                WriteOnWallData.UI_HD_RESULT_UI -> 2131559665
                else -> return
            }
            // Before LOAD or after release there is no root, so the data is dropped.
            if (rootView != null) {
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel)
                // The same UI type reuses the current views and only rebinds their contents.
                if (currentUiType != onWallData.uiType) {
                    currentUiType = onWallData.uiType
                    ViewUtils.removeView(contentView)
                    initView(layoutId)
                    rootView?.addView(contentView)
                }
                name_tv?.text = onWallData.studentName
                // Only the in-class quiz layout crops the portrait to a circle.
                val transform = if (onWallData.uiType == WriteOnWallData.UI_QUIZ_IN_CLASS) CircleBitmapTransformer() else null
                portrait_iv?.bind(onWallData.portrait, 2131235865, 2131235865, transform)

                val timeText: String
                // Any value other than 1 is shown as text.
                if (onWallData.isPicture == 1) {// 图片的方式
                    picture_layout?.visibility = View.VISIBLE
                    word_content_layout?.visibility = View.GONE
                    picture_iv?.bind(onWallData.answer)
                    // duration is in milliseconds and prints as total minutes and seconds:
                    // 95000 prints 1分35秒.
                    timeText = "用时" + formatDuration(onWallData.duration.toLong())
                } else {
                    content_Tv?.text = onWallData.answer
                    word_content_layout?.visibility = View.VISIBLE
                    picture_layout?.visibility = View.GONE
                    // The count is the answer's length in UTF-16 chars, taken before DashTextView
                    // adds its hidden prefix.
                    timeText = "共" + onWallData.answer.length + "字，用时" + formatDuration(onWallData.duration.toLong())
                }
                words_time_tv?.text = timeText
                log("DrawOnWallContainerView setData  onWallData = $onWallData  , words_time_tv = ${words_time_tv?.text}")
            }
        }
    }

    override fun onLifeCycleChange(operate: LifeOperate, data: JSONObject?) {

        when (operate) {
            LifeOperate.LOAD -> {
                // The root is made once and reused across repeated LOADs.
                if (rootView == null) {
                    rootView = FrameLayout(containerInfo.activityContext)
                }
                containerInfo.statusListener?.onViewCreated(rootView)
            }
            LifeOperate.UPDATE -> {
                // Anything stored under this key that is not a SignalModel becomes null, which
                // setData ignores.
                val model = data?.opt("on_wall_data")
                setData(if (model is SignalModel) model else null)
            }
            LifeOperate.DESTROY -> {
                containerInfo.statusListener?.onDestroyed()
                release()
            }
            else -> {
                log("onLifeCycleChange operate = ${operate.getOperate()}")
            }
        }
    }

    /**
     * Only drops references and resets the type; no view is detached from a parent here. setData
     * then does nothing until a later LOAD creates a new root.
     */
    override fun release() {
        log("DrawOnWallContainerView release view置为null")
        contentView = null
        rootView = null
        currentUiType = ""
    }

    override fun runNormalCommand(command: String?, data: String?) {

    }
}
