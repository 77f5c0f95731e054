/*
 * Shows a card of two or three quick-reply buttons that slides up from the bottom of a host
 * layout, with a seconds countdown that hides it when time runs out. showCardView sizes the inner
 * layout to the host's width, rebuilds the buttons, reuses or recreates a CountDownTimer, then
 * calls isShowView(true, host) to reattach the card and animate it in. Tapping a button, tapping
 * the close icon or the timer finishing each call isShowView(false), which slides the card down
 * and detaches it. onDestroy cancels and drops the timer.
 */
package com.dradenor.yike.mvp.mix.quickreply.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.StatEventGroup
import com.baidu.media.StringUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.mix.quickreply.bean.QuickReplyData
import com.dradenor.yike.mvp.plugin.common.util.MvpStat

class QuickReplyChatCardView(context: Context) : FrameLayout(context) {

    /**
     * 倒计时消失时间判断，如果与上次显示时间不同就执行新的倒计时
     */
    private var previousCountDownTime = 0L

    /**
     * 倒计时消失
     */
    private var countDownTimer: CountDownTimer? = null


    /**
     * 展示倒计时
     */
    private var tvTimeCount: TextView
    private var rootLayout: FrameLayout
    private var itemLayout: LinearLayout
    private var ivClose: ImageView

    init {
        // Inflating with this as the root attaches the layout's children here, so the four lookups
        // below find their views inside this card.
        View.inflate(context, R.layout.mix_quick_view, this)
        tvTimeCount = findViewById(R.id.tv_timer)
        rootLayout = findViewById(R.id.root_layout)
        itemLayout = findViewById(R.id.ll_item_layout)
        ivClose = findViewById(R.id.iv_close_icon)
        ivClose.setOnClickListener {
            StatEventGroup.log(MvpStat.HVR_006)
            // Only the close icon runs this hide without cancelling the countdown first.
            isShowView(false)
        }
    }


    /**
     * 设置全屏状态，若为全屏，隐藏当前视图
     */
    fun setFullScreenStatus(isFullScreen: Boolean) {
        // INVISIBLE keeps the card's layout space, unlike GONE, and does not stop the countdown.
        visibility = if (isFullScreen) INVISIBLE else VISIBLE
    }

    /**
     * 发送消息接口
     */
    open interface ISendMsgListener {
        fun sendMessage(itemData: QuickReplyData.QuickCardItem)
    }

    private var listener: ISendMsgListener? = null

    fun setSendMsgListener(listener: ISendMsgListener) {
        this.listener = listener
    }

    /**
     * 展示卡片
     */
    fun showCardView(replyData: QuickReplyData, targetView: FrameLayout) {
        // Guard example: showSeconds 5 with three items passes; four items, one item or
        // showSeconds 0 returns without changing the card.
        if (replyData.showSeconds > 0 && !replyData.quickReply.isNullOrEmpty() && (replyData.quickReply.size == 2 || replyData.quickReply.size == 3)) {
            var itemParams = rootLayout.layoutParams
            itemParams?.let {
                it as FrameLayout.LayoutParams
                it.width = targetView.width
                // Height is 48% of the host width, so a 1000 px wide host gives a 480 px card.
                it.height = (targetView.width * 0.48).toInt()
                rootLayout.layoutParams = it
            }

            // Clearing first keeps buttons from piling up when the card is shown again.
            itemLayout.removeAllViews()
            replyData.quickReply.forEach {
                val textView = TextView(context)
                var params = LinearLayout.LayoutParams(
                    0,
                    ScreenDensityUtil.dpToPx(30f)
                )
                // Width 0 with weight 1 splits the row equally among the buttons, with 5 dp of
                // margin on each side.
                params.weight = 1f
                params.setMargins(ScreenDensityUtil.dpToPx(5f), 0, ScreenDensityUtil.dpToPx(5f), 0)
                textView.layoutParams = params
                textView.gravity = Gravity.CENTER
                textView.setTextColor(Color.WHITE)
                textView.setBackgroundResource(R.drawable.bg_quick_btn)
                if (!StringUtils.isEmpty(it.text)) {
                    textView.text = it.text
                }
                textView.setOnClickListener { v ->
                    StatEventGroup.log(MvpStat.HVR_005, "kjxxk_content", "${it.text}")
                    listener?.sendMessage(it)
                    countDownTimer?.cancel()
                    // Turning off the tapped button stops a second tap during the exit animation
                    // from sending the same reply again.
                    v.isClickable = false
                    isShowView(false)
                }
                textView.isClickable = true
                itemLayout.addView(textView)
            }

            //展示
            if (previousCountDownTime != replyData.showSeconds || countDownTimer == null) {
                //不相等 或者 第一次执行时间
                previousCountDownTime = replyData.showSeconds
                // A new timer is built only when the duration changes or none exists; otherwise
                // the existing one is restarted below.
                countDownTimer = object : CountDownTimer(replyData.showSeconds * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // One is added so that 4999 ms left shows as 5s rather than 4s.
                        tvTimeCount.text =
                            String.format("%ds", millisUntilFinished / 1000 + 1)
                    }

                    override fun onFinish() {
                        isShowView(false)
                    }
                }
            }
            countDownTimer?.let {
                // Cancelling before starting resets a countdown that is already running back to
                // its full length.
                it.cancel()
                it.start()
            }
            isShowView(true, targetView)

        }

    }


    private fun isShowView(isShow: Boolean, hotChatLayout: FrameLayout? = null) {
        animate().cancel()
        if (isShow) {

            // A host with zero width, such as one not yet laid out, makes the show call do
            // nothing.
            if ((hotChatLayout?.width ?: 0) != 0) {
                //动画
                (this.parent as? ViewGroup)?.removeView(this)
                // The card starts one full card height below its final place, and the post below
                // runs the slide only after the card has been added to the host.
                var height = (hotChatLayout!!.width * 0.48).toInt()
                this.translationY = height.toFloat()
                this@QuickReplyChatCardView.alpha = 1f
                var params =
                    LayoutParams(hotChatLayout.width, height).also { it.gravity = Gravity.BOTTOM }
                hotChatLayout.addView(this@QuickReplyChatCardView, params)
                post {
                    this@QuickReplyChatCardView.animate().translationY(0f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator())
                        .withLayer()
                        .start()
                }
            }

        } else {
            //消失动画
            this@QuickReplyChatCardView.animate().translationY(this.height.toFloat())
                .setDuration(300)
                .setInterpolator(AccelerateInterpolator())
                .withLayer()
                .withEndAction {
                    (this.parent as? ViewGroup)?.removeView(this)
                    // Translation is reset after removal, so a detached card is not left offset.
                    this.translationY = 0f
                }
                .start()

        }
    }

    fun onDestroy() {
        // Only the timer is cleared here; the card stays attached to whatever parent it has.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
