package com.dradenor.yike.ai.teaching.view

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.ai.teaching.AITeachingUtil
import java.lang.ref.WeakReference

/**
 * 全屏 Lottie 动画弹窗（可复用的工具类）
 *
 * 功能特性：
 * - 全屏占满整个 Activity 内容区域
 * - 透明背景
 * - 动画播放结束后自动关闭
 *
 * 使用示例：
 * ```
 * val popup = LottieFullScreenPopup(this, "lottie/animation.json", "lottie/images/")
 * popup.show(anchorView, false)
 * ```
 *
 * ⚠️ 注意：
 * 1. Lottie 资源文件必须放在 assets 目录下
 */
class LottieFullScreenPopup(
    context: Context, private val lottieRes: String = "",
    private val folder: String = ""
) {

    /** 弹窗实例 */
    private var popupWindow: PopupWindow? = null

    /** 弹窗内容视图 */
    private var rootView: View? = null

    /** Lottie 动画视图 */
    private var lottieView: SecureLottieAnimationView? = null

    /** 上下文引用（使用弱引用避免内存泄漏） */
    private val contextRef = WeakReference(context)

    /** 是否已释放资源 */
    private var isReleased = false

    init {
        // If the context is already gone, no view is created and every later call on the nullable
        // fields does nothing.
        initPopupWindow()
    }

    /**
     * 配置 Lottie 动画
     */
    private fun configLottieAnimation() {
        lottieView?.apply {
            // 设置资源文件夹路径
            setImageAssetsFolder(folder)
            // 设置动画文件
            this.setAnimation(lottieRes)
            // 播放动画
            this.playAnimation()

            // The listener is registered once, so any playback that runs to its end closes the
            // popup.
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    close()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
    }

    /**
     * 初始化 PopupWindow
     * 在初始化时创建 PopupWindow，后续通过 show() 方法显示
     */
    private fun initPopupWindow() {
        val context = contextRef.get() ?: return

        // 使用 LayoutInflater 从布局文件加载视图
        rootView = LayoutInflater.from(context).inflate(
            R.layout.lottie_full_screen_popup, null, false
        )

        // 获取 Lottie 动画视图
        lottieView = rootView?.findViewById(R.id.lottie_animation_view)

        // 创建 PopupWindow
        // 宽高设置为 MATCH_PARENT，填满整个屏幕
        popupWindow = PopupWindow(
            rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
        ).apply {
            // ⭐ 关键：设置透明背景
            setBackgroundDrawable(ColorDrawable(Color.argb(0, 0, 0, 0)))

            // ⭐ 关键：禁止点击区域外消失
            // 禁止响应返回键/触摸外部区域的默认逻辑，避免弹窗意外消失
            setOutsideTouchable(false)
            // This overrides the focusable=true passed to the constructor, so key events such as
            // back go to the underlying window.
            isFocusable = false

            // 移除动画以达到快速消失
            // 设置为 0 表示无动画，加快 close() 的响应速度
            animationStyle = 0
        }

        // 配置 Lottie 动画
        configLottieAnimation()
    }

    /**
     * 显示全屏弹窗
     *
     * @param anchorView 锚点视图，弹窗将显示在其所属的 Activity 窗口中
     * 通常使用 activity.window.decorView 或任意根视图
     * @param isShowBg 是否显示背景图片
     */
    fun show(anchorView: View, isShowBg: Boolean) {
        // After release the fields are null, so the calls below do nothing; this branch only logs.
        if (isReleased) {
            AITeachingUtil.L.e(TAG, "PopupWindow 已释放，无法再次显示")
        }
        if (isShowBg) {
            // The background is never cleared, so it stays for later shows even when isShowBg is
            // false.
            rootView?.setBackgroundResource(R.drawable.bg_ai_teaching_famous_book)
        }
        // 居中显示弹窗
        popupWindow?.showAtLocation(
            anchorView, Gravity.CENTER, 0, 0
        )
        // Playback restarts on every show, and its end triggers close() through the listener.
        lottieView?.playAnimation()
    }

    /**
     * 关闭弹窗并停止动画
     * 此方法会取消动画并关闭弹窗，无动画，速度快
     */
    fun close() {
        if (isReleased) {
            return
        }

        // 停止 Lottie 动画
        lottieView?.cancelAnimation()

        // 关闭弹窗
        popupWindow?.let {
            // This guard makes repeated close() calls harmless, for example a manual close
            // followed by the end callback.
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * 释放资源并清理引用
     * 应在 Activity/Fragment 销毁时调用，防止内存泄漏
     */
    fun release() {
        if (isReleased) {
            return
        }

        // 先关闭弹窗
        close()

        // 清理 Lottie 动画视图
        lottieView?.apply {
            // Listeners are removed before cancelling so the end callback can no longer call
            // close().
            removeAllAnimatorListeners()
            cancelAnimation()
            clearAnimation()
        }

        // 清理弹窗
        popupWindow?.apply {
            setOnDismissListener(null)
            dismiss()
        }

        // 置空引用，避免内存泄漏
        lottieView = null
        rootView = null
        popupWindow = null
        contextRef.clear()

        // The flag is set only after cleanup, because the close() call above returns early once it
        // is true.
        isReleased = true
    }


    companion object {
        private const val TAG = "LottieFullScreenPopup"
    }
}
