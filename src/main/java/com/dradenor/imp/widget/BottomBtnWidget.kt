/*
 * Sets up a bottom action bar from a ComponentItem as either a colored text button or a
 * screen-width image button, and wires its click to the action manager by the item's uid. When the
 * item asks for it, an endless scale pulse is added. Separately, the layout watches touches: a
 * vertical drag that starts on the active button is taken from the children and reported, step by
 * step, to the callback given to setSlideListener. setPayStyle sets curBtnStyle, which decides
 * both the pulse size and which view the touch hit test uses, so call it before touches matter and
 * call destroy to stop the pulse.
 */
package com.dradenor.imp.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.DeviceHelper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.Glide
import com.dradenor.imp.R
import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.visible
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.module.replaceUrl
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.SingleClickFilter
import kotlin.math.abs

class BottomBtnWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * tv大按钮
         */
        private const val BTN_STYLE_BIG = 1

        /**
         * 底部自定义动画按钮
         */
        private const val BTN_STYLE_CUSTOM = 3
    }
    /**
     * Drag callback: the flag is true when rawY got smaller since the last report, and the Float
     * is the absolute distance in pixels.
     */
    private var mSlideFuc : ((Boolean, Float) -> Unit)?=null
    //滑动监听记录的上一个坐标点
    private var mLastY: Float = 0f
    /**
     * Holds only the set from the latest animBtn call, so destroy cancels that one.
     */
    private var mAnimSet: AnimatorSet? = null
    /**
     * Lazy lookups run on first access, which is after init has inflated the layout that holds
     * these ids.
     */
    private val tvBtnBig by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.tv_btn)
    }

    private val bottomCustomImgView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(R.id.iv_customBtn)
    }
    private val btnRootView by lazy(LazyThreadSafetyMode.NONE) { findViewById<RelativeLayout>(R.id.rl_ok) }

    /**
     * Any value other than 1 or 3 still takes the image branch in setPayStyle but makes
     * isHitDownEv return false, so drags are never intercepted.
     */
    private var curBtnStyle = BTN_STYLE_BIG

    private val mTouchSlop: Int =
        ViewConfiguration.get(context).scaledTouchSlop//终止判断是否滑动的距离

    //是否命中了按钮（如果没有命中按钮则不拦截滑动事件）
    private var mIsHitDownEv: Boolean = true

    init {
        inflate(context, R.layout.layout_bottom_btn, this)
    }

    /**
     * A single target value makes each animator run from the view's current scale to the target
     * and back, 500 ms each way, forever: style 3 grows to 1.12, every other style shrinks to
     * 0.92.
     */
    private fun animBtn(targetView: View) {
        val scaleFactor = when (curBtnStyle) {
            BTN_STYLE_CUSTOM -> {
                1.12f
            }

            else -> {
                0.92f
            }
        }
        mAnimSet = AnimatorSet()
        val scaleXAnim = ObjectAnimator.ofFloat(targetView, "scaleX", scaleFactor).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 500
        }
        val scaleYAnim = ObjectAnimator.ofFloat(targetView, "scaleY", scaleFactor).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 500
        }
        mAnimSet?.apply {
            playTogether(scaleXAnim, scaleYAnim)
        }
        mAnimSet?.start()
    }

    fun destroy() {
        mAnimSet?.cancel()
    }

    /**
     * 创建带有纯色和圆角的 Drawable
     * @param color 纯色,比如 (0xFFFFDDC9,0xFFFFFFFF)
     * @param cornerRadius 圆角半径,比如(24,22)
     */
    private fun createRoundedRectangleDrawable(color: Int,cornerRadius:Float): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color) // 设置纯色
            // Eight values are x/y radius pairs for the four corners; equal values give a uniform
            // radius.
            cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius,  // 左上角
                cornerRadius, cornerRadius,  // 右上角
                cornerRadius, cornerRadius,  // 右下角
                cornerRadius, cornerRadius   // 左下角
            )
        }
    }

    /**
     * 创建 StateListDrawable
     * @param normalColor 正常状态下的颜色
     * @param pressedColor 按压状态下的颜色
     * @param cornerRadius 圆角半径
     */
    private fun createStateListDrawable(
        normalColor: Int,
        pressedColor: Int,
        cornerRadius: Float
    ): StateListDrawable {
        val stateListDrawable = StateListDrawable()

        // 创建正常状态的 Drawable
        val normalDrawable = createRoundedRectangleDrawable(normalColor, cornerRadius)

        // 创建按压状态的 Drawable
        val pressedDrawable = createRoundedRectangleDrawable(pressedColor, cornerRadius)

        // 设置状态
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateListDrawable.addState(intArrayOf(), normalDrawable) // 默认状态

        return stateListDrawable
    }

    /**
     * 是否命中down事件,由于ev.rawXY是绝对坐标，所以需要根据绝对坐标判断是否滑动
     *
     */
    private fun isHitDownEv(rawX: Float, rawY: Float): Boolean {
        // getLocationOnScreen gives screen coordinates, the same space as rawX/rawY. Example: a
        // 1080x150 button at (0, 1800) contains raw point (500, 1850), so the drag counts as a
        // hit.
        val targetView = when (curBtnStyle) {
            BTN_STYLE_BIG -> tvBtnBig
            BTN_STYLE_CUSTOM -> bottomCustomImgView
            else -> null
        }
        targetView?.let {
            val location = intArrayOf(0, 0)
            it.getLocationOnScreen(location)
            val left = location[0].toFloat()
            val top = location[1].toFloat()
            val rectF = RectF(
                left,
                top,
                left + it.width,
                top + it.height
            )
            impLog("rect: $rectF, rawX: $rawX, rawY: $rawY, isHit: ${rectF.contains(rawX, rawY)}")
            return rectF.contains(rawX, rawY)
        }
        return false
    }

    private fun loadImageUrl(imageView: ImageView,imageUrl:String,keyInfo: KeyInfo?,component:ComponentItem,moduleManager: ModuleManager){
        // Both callbacks return false, so Glide still puts the result or error into the ImageView
        // itself; the listener only logs, and on success sends the HTI_033 statistic with the
        // component uid or an empty string.
        Glide.with(this)
            .load(imageUrl.replaceUrl(moduleManager))
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    impLog("ImpNaPayViewXiFu onLoadFailed")
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    impLog("ImpNaPayViewXiFu onLoadSuccess")
                    ImpStaticsUtils.statNlog("HTI_033", keyInfo, "componentId", component.uid.orEmpty(), "componentName", component.componentName)
                    return false
                }
            }).into(imageView)
    }

    fun setPayStyle(item: ComponentItem, actionManager: ImpModuleActionManager,keyInfo: KeyInfo?,moduleManager: ModuleManager) {
        // Nothing is configured without desc. A null btntype counts as the custom style.
        if (item.propsData?.desc == null) return
        // btntype is converted here, while the when below and the animation choice compare the raw
        // btntype with 1.
        curBtnStyle = item.propsData?.desc?.btntype?.toInt() ?: BTN_STYLE_CUSTOM
        when (item.propsData?.desc?.btntype) {
            BTN_STYLE_BIG -> {
                btnRootView.setBackgroundColor(resources.getColor(R.color.transparent))
                tvBtnBig.text = item.propsData?.desc?.btntext?: ""
                tvBtnBig.visible()
                bottomCustomImgView.gone()
                item.propsData?.desc?.btnbgColor?.takeIf {
                    it.isNotEmpty()
                }?.run {
                    // Color.parseColor throws on a malformed string; runCatching drops that so the
                    // button keeps its previous background. The pressed color and the 20dp radius
                    // are fixed.
                    runCatching {
                        val drawable = createStateListDrawable(
                            Color.parseColor(this),
                            Color.parseColor("#4DFF6647"),
                            ScreenUtil.dp2px(context, 20f).toFloat()
                        )
                        tvBtnBig.background = drawable
                    }
                }
                item.propsData?.desc?.btnTextColor?.takeIf {
                    it.isNotEmpty()
                }?.run {
                    // A malformed text color is likewise ignored and the old text color stays.
                    runCatching {
                        val textColor = Color.parseColor(this)
                        tvBtnBig.setTextColor(textColor)
                    }
                }
                tvBtnBig.setOnClickListener(SingleClickFilter { actionManager.invokeAction(item.uid)})
            }

            else -> {
                btnRootView.setBackgroundColor(resources.getColor(R.color.color_fff3e9))
                tvBtnBig.gone()
                bottomCustomImgView.visible()
                bottomCustomImgView.visible()
                var width = keyInfo?.btnImageWidth ?: 0f
                var height = keyInfo?.btnImageHeight ?: 0f
                // Scales the image to screen width while keeping the configured aspect ratio; with
                // screen 1080, width 750, height 120, the height becomes 1080 / 750 * 120 = 172.8,
                // truncated to 172. A zero or missing size leaves the layout params as they are.
                if (width != 0f && height != 0f) {
                    val screenWidth = DeviceHelper.getDisplayMetrics(bottomCustomImgView.context).widthPixels.toFloat()
                    bottomCustomImgView.layoutParams.height = (screenWidth / width * height).toInt()
                    bottomCustomImgView.layoutParams.width = screenWidth.toInt()
                }
                // With no image URL nothing is loaded, but the view is still shown and clickable.
                item.propsData?.desc?.btnImageUrl?.let {
                    loadImageUrl(bottomCustomImgView,it,keyInfo,item,moduleManager)
                }
                bottomCustomImgView.setOnClickListener(SingleClickFilter { actionManager.invokeAction(item.uid)})

            }
        }
        if (item.propsData?.desc?.isAnimation == true) {
            // The view is chosen by btntype, while animBtn picks the scale from curBtnStyle.
            val animView = when (item.propsData?.desc?.btntype) {
                BTN_STYLE_BIG -> tvBtnBig
                else -> bottomCustomImgView
            }
            animBtn(animView)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            // Only DOWN and MOVE are checked here; other actions fall through to the default
            // result.
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // mLastY is set only here until interception starts, so the first distance
                    // onTouchEvent reports is measured from the DOWN point.
                    mLastY = rawY
                    mIsHitDownEv = isHitDownEv(rawX, rawY) //是否命中down
                }

                MotionEvent.ACTION_MOVE -> {//滑动距离超过阈值则开始拦截动作事件，后续不在判断move事件
                    // Once this returns true, children get ACTION_CANCEL and later events go to
                    // onTouchEvent. Drags starting off the button, or shorter than the touch slop,
                    // stay with the children.
                    return (abs(rawY - mLastY) >= mTouchSlop  //滑动距离超过阈值
                            && mIsHitDownEv //命中down事件
                            )
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Without a hit on DOWN, touches get the default handling, so views below or outer parents
        // can still take the drag.
        if (!mIsHitDownEv) { //没有命中down事件则不拦截，由底层view或其他拦截器处理
            return super.onTouchEvent(ev)
        } else {
            if(ev?.action == MotionEvent.ACTION_MOVE){
                // Example: mLastY 800 and rawY 780 report (true, 20f); mLastY then becomes 780, so
                // each report covers only the movement since the previous event.
                val isDown = ev.rawY - mLastY < 0
                val scollY = abs(ev.rawY - mLastY)
                mSlideFuc?.invoke(isDown, scollY)
                mLastY = ev.rawY
            }
        }
        // Returning true after a hit keeps the whole gesture here, including the events that are
        // not MOVE, which are consumed silently.
        return true
    }

    /**
     * Replaces any earlier callback; only one listener is kept.
     */
    fun setSlideListener(slideFuc: (Boolean, Float) -> Unit) {
        mSlideFuc = slideFuc

    }

}
