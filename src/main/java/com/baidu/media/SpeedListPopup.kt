/*
 * Builds and shows, entirely from the constructor, a popup of playback speeds pinned to the top
 * right of the screen. The RecyclerView margins are scaled from a 768-high design, and the window
 * width is scaled from a 640-wide design. The window is shown on root's parent, offset by the
 * right system bar inset, and a ZbkSpeedAdapter then receives the speeds, listener, current speed
 * and remaining list height. dismiss closes the window and drops the reference.
 */
package com.baidu.media

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.player.adapter.ZbkSpeedAdapter
import com.baidu.homework.livecommon.util.ScreenDensityUtil

/**
 * 倍速列表View
 * 显示在屏幕右侧的弹窗
 */
class SpeedListPopup(
    root: View,
    speedList: FloatArray,
    current: Float,
    listener: ZbkSpeedAdapter.OnSpeedClickListener?
) {

    private val rootView: View = root
    private val contentView: View = LayoutInflater.from(rootView.context)
        .inflate(R.layout.zbk_speed_list, null)
    private val logger: TaggedLogger = TaggedLogger("ZbkSpeedListView", true)
    private var popupWindow: PopupWindow? = null
    private val recyclerView: RecyclerView

    init {
        logger.i("ZbkSpeedListView", "Initializing ZbkSpeedListView with speed list size: ${speedList.size}, current speed: $current")

        // 初始化 RecyclerView
        recyclerView = contentView.findViewById(R.id.zbk_video_speed)
        // 使用ScreenDensityUtil根据屏幕高度设置margin
        val recyclerViewParams = recyclerView.layoutParams as RelativeLayout.LayoutParams
        // On a 1080 px high screen the margins are 1080 * 81 / 768 = 113 and the list height is
        // 1080 - 1080 * 162 / 768 = 1080 - 227 = 853; integer division truncates each term
        // separately, so this is one less than 1080 - 2 * 113.
        val baseHeight = 768  // 基准高度
        val screenHeight = ScreenDensityUtil.getScreenHeight()
        // 根据768高度中的81设计margin，162设计总高度
        val marginTop = (screenHeight * 81 / baseHeight)
        // 162 is twice the 81 margin, so this is the height left between the top and bottom
        // margins.
        val totalHeight = ScreenDensityUtil.getScreenHeight() - (screenHeight * 162 / baseHeight)

        recyclerViewParams.topMargin = marginTop
        recyclerViewParams.bottomMargin = marginTop
        recyclerView.layoutParams = recyclerViewParams

        // 关闭已有弹窗
        dismissPopup()

        // 创建弹窗
        val screenWidth = ScreenDensityUtil.getScreenWidth()
        val baseWidth = 640  // 基准宽度
        // Scaled from the base width: a 2400 px wide screen gives 2400 * 212 / 640 = 795.
        val width = (screenWidth * 212 / baseWidth)
        // The popup spans the full height; the list's top and bottom margins set above leave the
        // gaps.
        val height = ViewGroup.LayoutParams.MATCH_PARENT

        popupWindow = PopupWindow(width, height).apply {
            setContentView(this@SpeedListPopup.contentView)
        }

        // 设置弹窗属性
        popupWindow?.setBackgroundDrawable(ColorDrawable())  // 透明背景
        // With a background drawable set, touches outside the window dismiss it.
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isTouchable = true
        popupWindow?.isClippingEnabled = false  // 关闭 Clipping

        // 显示在屏幕右侧，固定 gravity 为右上
        try {
            // Returns 0 when root has no window insets yet; with right gravity the x offset moves
            // the popup left by that inset.
            val rightInset = getRightInset(root)  // 右侧系统栏的偏移量
            // If root has no parent the cast throws, the catch prints the trace, and the popup
            // stays hidden while the adapter below is still attached.
            popupWindow?.showAtLocation(rootView.parent as View, Gravity.TOP or Gravity.RIGHT, rightInset, 0)
            logger.i("ZbkSpeedListView", "倍速弹窗打开成功")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 设置 RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)
        val adapter = ZbkSpeedAdapter(rootView.context, speedList, listener, current, totalHeight)
        recyclerView.adapter = adapter
    }

    private fun dismissPopup() {
        try {
            popupWindow?.dismiss()
            logger.i("ZbkSpeedListView", "倍速弹窗关闭成功")
        } catch (e: Exception) {
        }
    }

    // 获取右侧系统栏的偏移量
    private fun getRightInset(view: View): Int {
        val insets = ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.systemBars())
        return insets?.right ?: 0
    }

    /**
     * 关闭弹窗
     */
    fun dismiss() {
        // Clearing the reference makes later dismiss calls do nothing.
        dismissPopup()
        popupWindow = null
    }
}
