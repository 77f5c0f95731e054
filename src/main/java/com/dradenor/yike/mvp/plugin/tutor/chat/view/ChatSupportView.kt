/*
 * Builds a vertical chat panel that fills the given container and slides it up into view or down
 * out of it. The constructor adds the panel hidden. Callers fill it with addTopView, addChatView
 * and addInputView, and the order of those calls sets the top-to-bottom order of the panel's
 * children. showChat cancels any running slide before starting the opposite one, and the panel
 * goes back to GONE only when a slide-out ends. release cancels running slides.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.common.ui.util.ScreenUtil

class ChatSupportView(
    private val container: ViewGroup,
    private val onClickListener: View.OnClickListener?
) {

    /**
     * Holds the last requested state, not whether a slide has finished; the slide-out end listener
     * reads it.
     */
    private var isShow = false
    private val chatContainer: LinearLayout = LinearLayout(container.context)
    private var showAnimator: AnimatorSet? = null
    private var closeAnimator: AnimatorSet? = null

    init {
        chatContainer.setBackgroundResource(R.drawable.bg_chat_command)
        chatContainer.orientation = LinearLayout.VERTICAL
        chatContainer.visibility = View.GONE
        container.addView(chatContainer, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }


    /**
     * 设置聊天区域显示
     */
    fun showChat(show: Boolean) {
        // Repeating the current state returns early, so a running slide is not restarted.
        if (isShow == show) {
            return
        }
        isShow = show
        if (show) {
            // The panel is made visible before the slide-in starts so the movement can be seen.
            chatContainer.visibility = View.VISIBLE
            cancelAnim()
            showAnimator = createShowAnimation(chatContainer)
            showAnimator?.start()
        } else {
            cancelAnim()
            closeAnimator = createCloseAnimation(chatContainer)
            closeAnimator?.start()
        }
    }

    /**
     * 取消动画
     */
    private fun cancelAnim() {
        // Cancelling an animator also fires its end callback, so cancelling a slide-out runs the
        // isShow check in its listener.
        closeAnimator?.cancel()
        showAnimator?.cancel()
    }

    /**
     * 创建关闭动画
     */
    private fun createCloseAnimation(view: View): AnimatorSet {
        val parent = chatContainer.parent as ViewGroup
        // Moves from 0 down by the parent's measured height: with a parent 800px tall, the panel
        // ends 800px down, below the container. If the parent has not been measured yet, the
        // height is 0 and nothing moves.
        val animator1 = ObjectAnimator.ofFloat(view, "translationY", 0f, parent.measuredHeight.toFloat())
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator1)
        animatorSet.duration = 300
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // a close animation cancelled by showChat(true) must not hide the container again
                if (!isShow) {
                    chatContainer.visibility = View.GONE
                }
            }
        })
        return animatorSet
    }

    /**
     * 创建显示动画
     */
    private fun createShowAnimation(view: View): AnimatorSet {
        val parent = chatContainer.parent as ViewGroup
        val animator1 = ObjectAnimator.ofFloat(view, "translationY", parent.measuredHeight.toFloat(), 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator1)
        animatorSet.duration = 300
        return animatorSet
    }

    /**
     * 向容器中添加一个子视图
     */
    fun addChatView(chatAreaView: View?) {
        // A height of 0 with weight 1 gives the chat area all the vertical space left over by its
        // wrap-content siblings.
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        chatContainer.addView(chatAreaView, params)
    }

    /**
     * 添加输入框视图
     */
    fun addInputView() {
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // With 2dp as the unit, the input gets 6dp margins on the left, top and right and 8dp at
        // the bottom.
        val padding = ScreenUtil.dp2px(container.context, 2f)
        params.leftMargin = 3 * padding
        params.topMargin = 3 * padding
        params.rightMargin = 3 * padding
        params.bottomMargin = 4 * padding

        // It is inflated with no root, so the params passed here decide its layout.
        chatContainer.addView(LayoutInflater.from(container.context).inflate(R.layout.command_input_view, null, false), params)
        chatContainer.findViewById<TextView>(R.id.tv_input).setOnClickListener {
            onClickListener?.onClick(it)
        }
    }

    /**
     * 添加顶部视图
     */
    fun addTopView() {
        // No params are passed, so the vertical LinearLayout gives it the default: full width,
        // height set by its content.
        chatContainer.addView(LayoutInflater.from(container.context).inflate(R.layout.layout_top_chat, null, false))
        chatContainer.findViewById<TextView>(R.id.et_input).setOnClickListener {
            onClickListener?.onClick(it)
        }
    }

    /**
     * 释放
     */
    fun release() {
        // Only stops the slides; the panel stays in the container.
        cancelAnim()
    }
}
