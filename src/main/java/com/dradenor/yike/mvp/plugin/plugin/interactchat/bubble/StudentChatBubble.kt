/*
 * Shows one chat message inside a bubble. The bubble holds a text view, an image view, a Lottie
 * view and a title image. onCreateBubble sizes the root to the container's measured size, sizes
 * the emoji views from the container height, and hides every content view. onShowBubble fades the
 * root in, and only after the fade ends loads the optional title image and sends the message down
 * the Lottie, image or text path by getMsgType. The Lottie path falls back to text when loading
 * fails. hideBubble fades out first and then runs the parent's hide. Both fade sets are built once
 * and retargeted on later calls.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi

import com.airbnb.lottie.LottieComposition
import com.baidu.media.LiveCommonHelper
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.common.net.img.GlideRequests
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.util.InteractEmojiChatLottieCacheUtils
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel

/**
 * 学生聊天气泡类
 */
class StudentChatBubble(mContext: Context, showTitlePara : Boolean) : AbsChatBubble<StudentChatBubble>(mContext) {
    private var scaleAnim: AnimatorSet? = null
    /**
     * Built on the first show and reused after that; it holds only an alpha animation.
     */
    internal var fadeInScaleUpAnim: AnimatorSet? = null
    internal var fadeOutScaleDownAnim: AnimatorSet? = null
    private lateinit var bubbleText: TextView
    private lateinit var bubbleImage: RecyclingImageView
    private lateinit var bubbleLottie: SecureLottieAnimationView
    private lateinit var bubbleTitle: ImageView
    /**
     * Created once here and used only to load the title image.
     */
    private var glideRequest: GlideRequests? = null
    /**
     * When true and the message has a title image URL, all three content views are pushed down
     * 6.5dp and the title image is loaded.
     */
    private var showPersonalTitle = false

    init {
        showPersonalTitle = showTitlePara
        // Inflated without a parent; its layout params are assigned later in onCreateBubble.
        rootBubbleView = LayoutInflater.from(mContext).inflate(getLayout(), null)
        bubbleText = rootBubbleView.findViewById<View>(R.id.bubble_text) as TextView
        bubbleImage = rootBubbleView.findViewById<View>(R.id.bubble_image) as RecyclingImageView
        bubbleLottie = rootBubbleView.findViewById<View>(R.id.bubble_lottie) as SecureLottieAnimationView
        bubbleLottie = rootBubbleView.findViewById<View>(R.id.bubble_lottie) as SecureLottieAnimationView
        bubbleTitle = rootBubbleView.findViewById<View>(R.id.bubble_title) as ImageView
        glideRequest = GlideApp.with(mContext)
    }

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.interact_chat_layout_student_bubble
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun addBubble2Container() {
        // Clipping to the background's outline makes a shaped background also clip the content.
        // These outline APIs are why the method needs Lollipop.
        rootBubbleView.outlineProvider = ViewOutlineProvider.BACKGROUND // 设置 View 的轮廓提供者为 Background
        rootBubbleView.clipToOutline = true // 将该视图的轮廓剪切到轮廓提供者定义的轮廓
        // The outline is configured before the parent adds the view to the container.
        super.addBubble2Container()
    }


    override fun onCreateBubble(messageModel: MessageModel): StudentChatBubble {
        // Without a container, nothing is resized and the content views keep their current
        // visibility.
        val bubbleContainer = bubbleContainer ?: return this
        // Uses measured sizes, so an unmeasured container gives a 0×0 bubble.
        LinearLayout.LayoutParams(bubbleContainer.measuredWidth, bubbleContainer.measuredHeight).run {
            width = bubbleContainer.measuredWidth
            height = bubbleContainer.measuredHeight
            rootBubbleView.layoutParams = this
        }
        // For example, with a container 200px tall, the current user's message gets 0.56 × 200 =
        // 112px, and anyone else's gets 0.73 × 200 = 146px.
        val emojiSize = ((bubbleContainer.measuredHeight * getEmojiSizeScale(messageModel)).toInt())
        val marginTop = if (showPersonalTitle) {
            if (TextUtils.isEmpty(messageModel.personalTitleInfo.imgUrl)) {
                0
            } else {
                ScreenDensityUtil.dpToPx(6.5F)
            }
        } else {
            0
        }
        val lottieLayoutParams = FrameLayout.LayoutParams(emojiSize, emojiSize)
        with(lottieLayoutParams) {
            width = emojiSize
            height = emojiSize
            gravity = Gravity.CENTER
            topMargin = marginTop
        }
        bubbleLottie.layoutParams = lottieLayoutParams

        val imageLayoutParams =  FrameLayout.LayoutParams(emojiSize, emojiSize)
        with(imageLayoutParams) {
            width = emojiSize
            height = emojiSize
            gravity = Gravity.CENTER
            topMargin = marginTop
        }
        bubbleImage.layoutParams = imageLayoutParams

        // Only the top margin changes; the text view keeps its other params from the layout, and
        // the cast needs its parent to supply margin params.
        val textMarginLayoutParams = bubbleText.layoutParams as ViewGroup.MarginLayoutParams
        with(textMarginLayoutParams) {
            topMargin = marginTop
        }
        bubbleText.layoutParams = textMarginLayoutParams

        // Hides all content so nothing shows until onShowBubble picks one view.
        setVisibleView(null)
        return this
    }


    override fun hideBubble() {

        // The parent's hide and the content reset run only after the 250ms fade-out ends.
        fadeOutAndScaleDownAnimation(rootBubbleView) {
            super.hideBubble()
            setVisibleView(null)
        }

    }

    override fun onShowBubble(messageModel: MessageModel, isEmojiSwitch: Boolean) {
        // Content is chosen only when the fade-in finishes, so the root fades in with its content
        // views still hidden from onCreateBubble.
        fadeInAndScaleUpAnimation(rootBubbleView) {
            // If the container is gone by the end of the fade, nothing is shown.
            bubbleContainer ?: return@fadeInAndScaleUpAnimation
            if (showPersonalTitle) {
                if (!TextUtils.isEmpty(messageModel.personalTitleInfo.imgUrl)) {
                    glideRequest?.load(messageModel.personalTitleInfo.imgUrl)?.into(bubbleTitle)
                }
            }
            // Any other style leaves all content views hidden.
            when (getMsgType(messageModel, isEmojiSwitch)) {
                IChatBubble.MsgStyle.LOTTIE -> {
                    showLottieBubble(messageModel)
                }
                IChatBubble.MsgStyle.IMAGE -> {
                    showImageBubble(messageModel)
                }
                IChatBubble.MsgStyle.TEXT -> {
                    showTextBubble(messageModel)
                }
                else -> {

                }
            }
        }
    }

    private fun showImageBubble(messageModel: MessageModel) {
        setVisibleView(bubbleImage)
        // The two drawables are the ones bind is given for the default and error states.
        bubbleImage.bind(messageModel.emojiUrls.getUrl(), R.drawable.interact_chat_emoji_icon_def, R.drawable.interact_chat_emoji_icon_error)
    }


    private fun showLottieBubble(messageModel: MessageModel) {
        // Loading goes through the cache utility, keyed by the emoji URL and the icon id.
        InteractEmojiChatLottieCacheUtils.getInstance().loadLottie(mContext, messageModel.emojiUrls.getUrl(),
                messageModel.iconId, object : InteractEmojiChatLottieCacheUtils.LoadListener {
            override fun onLoadStart(url: String?, showAnim: Boolean) {
                // The placeholder is set, but the Lottie view stays hidden until a composition
                // arrives.
                bubbleLottie.setImageResource(R.drawable.interact_chat_emoji_icon_def)
            }

            override fun onLoadResult(composition: LottieComposition?, showAnim: Boolean) {
                if (composition != null) {
                    bubbleLottie.setComposition(composition)
                    bubbleLottie.playAnimation()
                    setVisibleView(bubbleLottie)
                    // The scale is applied only once the view is visible and playing.
                    scaleAnimation(bubbleLottie, getEmojiAnimScale(messageModel))
                } else {
                    // A missing composition shows the message as text instead, the same as
                    // onLoadError.
                    showTextBubble(messageModel)
                }
            }

            override fun onLoadError(throwable: Throwable) {
                showTextBubble(messageModel)
            }
        })
    }

    /**
     * The text size is set only when a container exists, and the line limit only for the current
     * user's own messages.
     */
    private fun showTextBubble(messageModel: MessageModel) {
        //设置文字大小
        if (bubbleContainer != null) {
            bubbleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getTextSize(messageModel))
            //设置最大行数
            if (messageModel.uid == LiveCommonHelper.getInstance().uid3 && bubbleContainer != null) {
                val bubbleContainerHeight = bubbleContainer?.height
                if (bubbleContainerHeight != null && bubbleContainerHeight > 0) {
                    // Uses the laid-out height, not the measured height. For example, at 300px
                    // height and density 2 the space is 300 - 48 = 252px, less 13px with a title,
                    // giving 239px; at a 40px line height that allows 5 lines.
                    var maxBubbleSize = (bubbleContainerHeight - ScreenDensityUtil.dpToPx(24F))
                    if (showPersonalTitle) {
                        if (!TextUtils.isEmpty(messageModel.personalTitleInfo.imgUrl)) {
                            maxBubbleSize -= ScreenDensityUtil.dpToPx(6.5F)
                        }
                    }
                    if (maxBubbleSize > 0) {
                        // Read after setTextSize, so it reflects the new text size.
                        val lineHeight = bubbleText.lineHeight
                        if (lineHeight > 0) {
                            val maxLines = maxBubbleSize / lineHeight
                            // At one line or fewer, the view keeps whatever maxLines it already
                            // had.
                            if (maxLines > 1) {
                                bubbleText.maxLines = maxLines
                            }
                        }
                    }
                }
            }
        }
        bubbleText.text = messageModel.message
        setVisibleView(bubbleText)
    }

    /**
     * The current user's emoji gets a smaller box but a larger animation scale: 0.56 × 1.18 ≈ 0.66
     * of the container height on screen, against 0.73 × 1.1 ≈ 0.80 for others.
     */
    private fun getEmojiSizeScale(messageModel: MessageModel): Float {
        if (messageModel.uid == LiveCommonHelper.getInstance().uid3) {
            return 0.56F
        } else {
            return 0.73F
        }
    }

    private fun getEmojiAnimScale(messageModel: MessageModel): Float {
        if (messageModel.uid == LiveCommonHelper.getInstance().uid3) {
            return 1.18F
        } else {
            return 1.1F
        }
    }

    /**
     * These are dp values, applied with COMPLEX_UNIT_DIP.
     */
    private fun getTextSize(messageModel: MessageModel): Float {
        if (messageModel.uid == LiveCommonHelper.getInstance().uid3) {
            return 15F
        } else {
            return 12F
        }
    }


    /**
     * The first call builds the set and zeroes the alpha. Later calls only retarget it, but the
     * explicit 0-to-1 values still start the fade from transparent.
     */
    private fun fadeInAndScaleUpAnimation(view: View, onEnd: () -> Unit) {
        if (fadeInScaleUpAnim == null) {
            view.alpha = 0f
            val fadeIn = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 0f, 1f))
            fadeIn.interpolator = AccelerateDecelerateInterpolator()
            fadeIn.duration = 250L
            fadeInScaleUpAnim = AnimatorSet().apply {
                playTogether(fadeIn)
            }
        } else {
            fadeInScaleUpAnim?.setTarget(view)
        }
        fadeInScaleUpAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
                // Clearing the listeners after the callback keeps each call's listener from firing
                // again on the next run.
                fadeInScaleUpAnim?.removeAllListeners()
            }
        })
        fadeInScaleUpAnim?.start()
    }


    /**
     * Mirrors the fade-in, running from 1 to 0 with an accelerating curve.
     */
    private fun fadeOutAndScaleDownAnimation(view: View, onEnd: () -> Unit) {
        if (fadeOutScaleDownAnim == null) {
            view.alpha = 1f
            val fadeOut = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1f, 0f))
            fadeOut.interpolator = AccelerateInterpolator()
            fadeOut.duration = 250L
            fadeOutScaleDownAnim = AnimatorSet().apply {
                playTogether(fadeOut)
            }
        } else {
            fadeOutScaleDownAnim?.setTarget(view)
        }
        fadeOutScaleDownAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
                fadeOutScaleDownAnim?.removeAllListeners()
            }
        })
        fadeOutScaleDownAnim?.start()
    }


    /**
     * Scaling changes only how the view is drawn, not its layout size, so the emoji box from
     * onCreateBubble stays the same. A hardware layer is then set on the view.
     */
    private fun scaleAnimation(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Null hides all three views. A non-null view is only made visible and the others are not
     * hidden, so callers rely on an earlier null call to clear them.
     */
    private fun setVisibleView(visibleView: View?) {
        if (visibleView == null) {
            bubbleText.visibility = View.GONE
            bubbleImage.visibility = View.GONE
            bubbleLottie.visibility = View.GONE
            return
        } else {
            visibleView.visibility = View.VISIBLE
        }
    }
}
