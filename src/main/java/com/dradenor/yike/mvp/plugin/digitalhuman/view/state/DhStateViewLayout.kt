/*
 * Builds the FrameLayout.LayoutParams and text size for the digital-human state overlay children,
 * so every state view lays out its board the same way. Each dp size goes through dp(), which
 * multiplies by layoutScale (PAD_SCALE when ScreenDensityUtil reports a tablet, 1 otherwise) and
 * by display density, then rounds. textSp applies the same scale to the sp size. boardParams puts
 * the board at the bottom centre of its host, and the in-board methods place the wave or icon at
 * the top of that board and the text at its bottom.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.view.state

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.baidu.homework.livecommon.util.ScreenDensityUtil

/**
 * 数字人状态浮层子 view 的共享 layout 常量
 *
 * 缩放口径：
 *   - Pad 按 PAD_SCALE 等比例放大
 *   - 其余设备不缩放（1.0）
 *
 * 浮层布局形态——
 *   - 大框（boardContainer）：底部水平居中
 *   - 大框内：wave 动画 / icon 居上，文字居下
 */
internal object DhStateViewLayout {

    /**
     * Every dp and sp value is multiplied by this on tablets; for example, the 198dp board width
     * becomes 198 × 1.3800905 ≈ 273.3dp.
     */
    private const val PAD_SCALE = 1.3800905f

    /** 浮层大框 */
    private const val BOARD_W_DP = 198f
    private const val BOARD_H_DP = 61f
    private const val BOARD_BOTTOM_MARGIN_DP = 16f   // 距父容器底部

    /** 大框内 icon */
    private const val ICON_DP = 30f
    private const val ICON_TOP_MARGIN_DP = 6f

    /** 大框内文字 */
    private const val TEXT_SP = 12f
    /**
     * The wave takes 10 + 23 = 33dp at the top of the 61dp board, and this margin takes 10dp at
     * the bottom, which leaves 18dp for the 12sp label.
     */
    private const val TEXT_BOTTOM_MARGIN_DP = 10f

    /**
     * 大框内 wave 动画：宽 115dp 顶部居中，上边距 10dp
     */
    private const val WAVE_W_DP = 115f
    private const val WAVE_H_DP = 23f
    private const val WAVE_TOP_MARGIN_DP = 10f

    /** 等比例缩放（Pad 为 PAD_SCALE，其余 1.0） */
    private fun layoutScale(context: Context): Float =
        if (ScreenDensityUtil.isTablet(context)) PAD_SCALE else 1f

    /**
     * The +0.5 followed by toInt rounds half up for these positive sizes. At density 3, 16dp gives
     * 48 + 0.5 = 48.5, which becomes 48 on a phone. On a tablet it gives 16 × 1.3800905 × 3 ≈
     * 66.24, which becomes 66.
     */
    private fun dp(context: Context, value: Float): Int {
        val density = context.resources.displayMetrics.density
        val scaled = value * layoutScale(context) * density
        return (scaled + 0.5f).toInt()
    }

    /**
     * Returns sp rather than pixels because the TextView.textSize setter reads its value as sp;
     * 12sp becomes about 16.56 on tablets.
     */
    fun textSp(context: Context): Float = TEXT_SP * layoutScale(context)

    /** 浮层大框 LayoutParams */
    fun boardParams(context: Context): FrameLayout.LayoutParams {
        val w = dp(context, BOARD_W_DP)
        val h = dp(context, BOARD_H_DP)
        return FrameLayout.LayoutParams(w, h).apply {
            // The gravity and margin apply because the board is added to a FrameLayout; the board
            // sits at the bottom centre, raised by 16dp (scaled).
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = dp(context, BOARD_BOTTOM_MARGIN_DP)
        }
    }

    /** 大框内 icon LayoutParams（居中） */
    fun inBoardIconParams(context: Context): FrameLayout.LayoutParams {
        val s = dp(context, ICON_DP)
        return FrameLayout.LayoutParams(s, s).apply { gravity = Gravity.CENTER }
    }

    /** 大框内 icon LayoutParams（icon + 下方文字 2 行垂直排布时使用，顶部居中） */
    fun inBoardIconTopParams(context: Context): FrameLayout.LayoutParams {
        val s = dp(context, ICON_DP)
        // The 6dp top margin plus the 30dp icon uses the top 36dp of the 61dp board, leaving the
        // lower part for text placed by belowTextParams.
        val topMargin = dp(context, ICON_TOP_MARGIN_DP)
        return FrameLayout.LayoutParams(s, s).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            this.topMargin = topMargin
        }
    }

    /**
     * 大框内 wave 动画 LayoutParams（顶部居中）
     */
    fun inBoardWaveParams(context: Context): FrameLayout.LayoutParams {
        val w = dp(context, WAVE_W_DP)
        val h = dp(context, WAVE_H_DP)
        val topMargin = dp(context, WAVE_TOP_MARGIN_DP)
        return FrameLayout.LayoutParams(w, h).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            // this. is required because the local val of the same name shadows the LayoutParams
            // field inside apply; without it the code assigns to a read-only local and does not
            // compile.
            this.topMargin = topMargin
        }
    }

    /** 大框文字区 LayoutParams（填满大框，文字居中） */
    fun inBoardTextParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ).apply { gravity = Gravity.CENTER }

    /** 大框内"文字在 icon / wave 下方"的 LayoutParams（底部居中） */
    fun belowTextParams(context: Context): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            // WRAP_CONTENT sizes the label to its text, and bottom gravity with the scaled margin
            // keeps it below the wave or icon.
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = dp(context, TEXT_BOTTOM_MARGIN_DP)
        }
}
