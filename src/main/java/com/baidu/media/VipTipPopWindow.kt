/*
 * A popup is shown at an offset from an anchor view, plays a timed animation and then closes
 * itself. The constructor inflates the layout and sets it as the content. showAtAnchor shows the
 * window and starts the animation, which waits for the first layout pass so that view widths are
 * known. The background slides in over 300 ms, then the rectangle sweeps across while the light
 * fades in and out for 1500 ms. At 1800 ms the whole root slides out. When that slide ends, its
 * listener resets the view positions and dismisses the window, for 2100 ms in total.
 */
package com.baidu.media

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import com.baidu.homework.livecommon.util.ScreenDensityUtil

class VipTipPopWindow(private var context: Context) : PopupWindow(context) {

    /**
     * The lateinit views are assigned by initViews from the init block, before contentView is set.
     */
    private lateinit var rootView: View
    // 动画背景
    private lateinit var animationBgView: ImageView
    // 动画矩形
    private lateinit var animationRectView: ImageView
    // 动画光条
    private lateinit var animationLightView: ImageView
    /**
     * Holds the most recently created slide-out animator.
     */
    private var slideAnimator: ObjectAnimator? = null
    /**
     * A new set replaces this one each time the entrance animation starts.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()


    init {
        initViews()
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false
        setBackgroundDrawable(BitmapDrawable()) // 设置透明背景
        animationStyle = R.style.popwindow_vip_tip_animation
        // This needs initViews to have run first, or rootView would be uninitialized.
        contentView = rootView
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.live_vip_tip_popwindow, null)
        animationBgView = rootView.findViewById(R.id.live_vip_animation_bg)
        animationRectView = rootView.findViewById(R.id.live_vip_animation_rect)
        animationLightView = rootView.findViewById(R.id.live_vip_animation_light)
    }

    /**
     * These properties are declared after the init block, so they are initialized after it runs.
     * They are read only once the animation starts.
     */
    private val totalDurationMs = 2100L // 总时长
    private val slideDurationMs = 300L // 矩形滑入滑出时长
    /**
     * 2100 − 2 × 300 = 1500 ms for the rectangle sweep and the light pulse.
     */
    private val lightDurationMs = totalDurationMs - 2 * slideDurationMs // 光条闪烁时长
    /**
     * 2100 − 300 = 1800 ms, so the slide-out ends exactly at the total duration.
     */
    private val slideAnimDelayMs = totalDurationMs - slideDurationMs // 滑动动画延迟时间

    private fun startEntranceAnimation() {
        // 在布局完成后执行动画，确保宽度计算正确
        animationBgView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed on its first call, so a later layout pass cannot restart
                // the animation.
                animationBgView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 动画起始位置
                val slideIn = ObjectAnimator.ofFloat(animationBgView, "translationX",
                    -animationBgView.width.toFloat(), 0f)
                slideIn.duration = slideDurationMs
                slideIn.interpolator = AccelerateDecelerateInterpolator()

                // The rectangle starts 10 dp left and ends 20 px short of the background's width.
                // For example, with a width of 300 px it stops at 280 px.
                val slideRectIn = ObjectAnimator.ofFloat(animationRectView, "translationX",
                    -ScreenDensityUtil.dpToPx(10f).toFloat(), (animationBgView.width - 20).toFloat())
                slideRectIn.duration = lightDurationMs

                // 光条动画
                val lightAnimator = ObjectAnimator.ofFloat(animationLightView, "alpha", 0f, 1f, 0f)
                lightAnimator.duration = lightDurationMs

                animatorSet = AnimatorSet()
                animatorSet.play(slideIn)
                // The sweep and the light start together 300 ms in, just as the slide-in finishes.
                animatorSet.play(slideRectIn).with(lightAnimator).after(slideDurationMs)
                // 滑出动画延迟执行
                animatorSet.play(createSlideAnimator()).after(slideAnimDelayMs)

                animatorSet.start()
            }
        })
    }

    /**
     * This runs inside onGlobalLayout, so rootView.width is measured and the root slides right by
     * its own width. The starting x is captured beforehand so the end listener can restore it.
     */
    private fun createSlideAnimator(): ObjectAnimator? {
        // 保存 rootView 的初始 X 坐标
        var initialX = rootView.x

        // 创建滑动动画
        slideAnimator = ObjectAnimator.ofFloat(rootView, "translationX", 0f, rootView.width.toFloat())
        slideAnimator?.duration = slideDurationMs // 300毫秒，可根据需要调整

        // 添加动画监听器，在动画结束时执行操作
        slideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // 移动完毕 rootView 和 animationRectView 的 x 坐标恢复到初始位置
                rootView.x = initialX
                // The rectangle goes back 10 dp left of the root's starting x, which matches the
                // sweep's starting offset.
                animationRectView.x = initialX - ScreenDensityUtil.dpToPx(10f)
                // 动画结束后关闭 PopupWindow
                dismiss()
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })

        return slideAnimator
    }

    override fun dismiss() {
        // Any exception from the platform dismissal is printed and swallowed, so callers,
        // including the slide-out end listener, never receive it.
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null anchor shows nothing. Styles 1 to 3 use a negative yoff of the anchor height plus a
     * margin to lift the popup above the anchor. For example, an anchor of 100 px with dpToPx(52f)
     * giving 104 yields −204. Any other style shows the popup directly below the anchor.
     */
    fun showAtAnchor(anchor: View?, style: Int) {
        if (anchor != null) {
            when (style) {
                1 -> {
                    val xoff = -ScreenDensityUtil.dpToPx(5f)
                    val yoff =  -(anchor.height + ScreenDensityUtil.dpToPx(52f))
                    showAsDropDown(anchor, xoff, yoff)
                    startEntranceAnimation()
                }
                2 -> {
                    val xoff = ScreenDensityUtil.dpToPx(7f)
                    val yoff =  -(anchor.height + ScreenDensityUtil.dpToPx(32f))
                    showAsDropDown(anchor, xoff, yoff)
                    startEntranceAnimation()
                }
                3 -> {
                    val xoff = ScreenDensityUtil.dpToPx(2f)
                    val yoff =  -(anchor.height + ScreenDensityUtil.dpToPx(40f))
                    showAsDropDown(anchor, xoff, yoff)
                    startEntranceAnimation()
                }
                else -> {
                    val xoff = 0
                    val yoff = 0
                    showAsDropDown(anchor, xoff, yoff)
                    startEntranceAnimation()
                }
            }

        }
    }

    companion object
}
