/*
 * Builds a readable text report on a PkHudView by creating one off-screen, binding fixed sample
 * data and reading back its child views. It checks the expanded state, the state after collapse(),
 * and the state after expand() plus a second bind. Heights are read only after measureAndLayout
 * has run a measure and layout pass at screen width, because a view that has never been laid out
 * reports a height of zero. verifyAndLog runs the same report and sends it to GroupPkLog.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import com.dradenor.yike.mvp.plugin.group_pk.GroupPkLog

/**
 * PkHudView 布局验证工具
 * 
 * 用于验证PkHudView的布局是否符合设计要求
 */
object PkHudViewLayoutVerifier {

    /**
     * 验证PkHudView布局
     * 
     * @param context Context
     * @return 验证结果字符串
     */
    fun verify(context: Context): String {
        // Each check appends its line as it runs, so if one check throws, the lines already
        // written are kept and the catch adds the error after them.
        val result = StringBuilder()
        result.appendLine("=== PkHudView 布局验证 ===")
        result.appendLine()

        try {
            // 创建PkHudView实例
            val pkHudView = PkHudView(context)
            // The same sample values are bound again before the ratio check, which derives its
            // expected figure from the first two of them.
            pkHudView.bindData(379, 223, 100, 2, 23)

            // 验证展开态
            result.appendLine("【展开态验证】")
            result.appendLine("✓ 默认展开态: ${pkHudView.isExpanded}")
            
            // 验证我方分数在进度条内部
            val myScore = pkHudView.findViewById<android.widget.TextView>(
                com.dradenor.yike.mvp.R.id.myScore
            )
            val opponentScore = pkHudView.findViewById<android.widget.TextView>(
                com.dradenor.yike.mvp.R.id.opponentScore
            )
            val myProgressBar = pkHudView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                com.dradenor.yike.mvp.R.id.exp
            )
            
            if (myScore != null && myProgressBar != null) {
                // Only the direct parent is compared, so a score nested one level deeper inside
                // the bar prints false.
                result.appendLine("✓ 我方分数在进度条内部: ${myScore.parent == myProgressBar}")
                result.appendLine("  - 分数文本: ${myScore.text}")
                // textSize is in pixels, and dividing by scaledDensity turns it back into sp: for
                // example, 33px at a scaledDensity of 3 prints 11.0sp.
                result.appendLine("  - 字体大小: ${myScore.textSize / context.resources.displayMetrics.scaledDensity}sp")
            }
            
            // 验证对方分数
            if (opponentScore != null && myProgressBar != null) {
                result.appendLine("✓ 对方分数在进度条内部: ${opponentScore.parent == myProgressBar}")
                result.appendLine("  - 分数文本: ${opponentScore.text}")
            }
            
            // 验证进度条高度
            measureAndLayout(pkHudView, context)
            myProgressBar?.let {
                // height comes from the last layout pass, which measureAndLayout runs just above.
                result.appendLine("✓ 进度条高度: ${it.height / context.resources.displayMetrics.density}dp (期望: 22dp)")
            }
            
            // 验证贡献、排名、题目数文本
            val avatar = pkHudView.findViewById<android.widget.TextView>(
                com.dradenor.yike.mvp.R.id.avatar
            )
            val myRank = pkHudView.findViewById<android.widget.TextView>(
                com.dradenor.yike.mvp.R.id.myRank
            )
            val currentQuestionText = pkHudView.findViewById<android.widget.TextView>(
                com.dradenor.yike.mvp.R.id.currentQuestionText
            )
            
            // The ?. calls print "null" instead of throwing when a view id is absent from the
            // current layout.
            result.appendLine("✓ 我的贡献: ${avatar?.text}")
            result.appendLine("✓ 我的排名: ${myRank?.text}")
            result.appendLine("✓ 题目数: ${currentQuestionText?.text}")
            result.appendLine()

            // 验证收起态
            result.appendLine("【收起态验证】")
            pkHudView.collapse()
            result.appendLine("✓ 切换到收起态: ${!pkHudView.isExpanded}")
            // A new pass is needed after collapse() so that the bar height read below reflects the
            // collapsed layout rather than the earlier expanded one.
            measureAndLayout(pkHudView, context)
            
            // 验证收起态时布局是否正确
            pkHudView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                com.dradenor.yike.mvp.R.id.exp
            )?.let {
                // Dividing by density converts pixels to dp: 18px at density 3 prints 6.0dp.
                result.appendLine("✓ 收起态进度条高度: ${it.height / context.resources.displayMetrics.density}dp (期望: 6dp)")
            }
            
            // 验证收起态时分数完全不显示
            val collapsedScore = pkHudView.findViewById<android.widget.TextView>(
                com.dradenor.yike.mvp.R.id.myScore
            )
            
            // This prints true only when the myScore id can no longer be found anywhere under the
            // HUD after collapsing; a view that is hidden but still present prints false.
            result.appendLine("✓ 收起态无分数显示: ${collapsedScore == null}")
            result.appendLine()

            // 验证进度条在不同分数下的比例
            result.appendLine("【进度条比例验证】")
            pkHudView.expand()
            // Binding again after expand() means the percent widths read below come from a bind
            // made in the expanded state.
            pkHudView.bindData(379, 223, 100, 2, 23)
            
            val myBar = pkHudView.findViewById<android.view.View>(
                com.dradenor.yike.mvp.R.id.metva_ll
            )
            val opponentBar = pkHudView.findViewById<android.view.View>(
                com.dradenor.yike.mvp.R.id.metopponent_ll
            )
            
            if (myBar != null && opponentBar != null) {
                // If either bar's parent is not a ConstraintLayout, the cast yields null and the
                // whole ratio section is left out of the report.
                val myParams = myBar.layoutParams as? ConstraintLayout.LayoutParams
                val opponentParams = opponentBar.layoutParams as? ConstraintLayout.LayoutParams
                
                if (myParams != null && opponentParams != null) {
                    val myPercent = myParams.matchConstraintPercentWidth
                    val opponentPercent = opponentParams.matchConstraintPercentWidth
                    
                    // The expected share is the first bound value over the sum of the first two:
                    // 379 / (379 + 223) = 379 / 602 ≈ 0.63.
                    result.appendLine("✓ 我方进度比例: ${String.format("%.2f", myPercent)} (期望: ${String.format("%.2f", 379 / 602f)})")
                    result.appendLine("✓ 对方进度比例: ${String.format("%.2f", opponentPercent)}")
                    // The two percent widths are meant to fill the bar together, so their sum is
                    // compared against 1.00.
                    result.appendLine("✓ 比例之和: ${String.format("%.2f", myPercent + opponentPercent)} (期望: 1.00)")
                }
            }
            
            result.appendLine()
            result.appendLine("=== 验证完成 ===")

        } catch (e: Exception) {
            // Any exception ends the checks at that point; its message is added to the report, the
            // full exception goes to the log, and the partial report is still returned.
            result.appendLine("❌ 验证失败: ${e.message}")
            GroupPkLog.e("PkHudViewLayoutVerifier", e)
        }

        return result.toString()
    }

    /**
     * 验证并输出日志
     * 
     * @param context Context
     */
    fun verifyAndLog(context: Context) {
        val result = verify(context)
        GroupPkLog.i(result)
    }

    private fun measureAndLayout(view: android.view.View, context: Context) {
        val widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(
            context.resources.displayMetrics.widthPixels, android.view.View.MeasureSpec.EXACTLY
        )
        // Width is forced to the full screen width, while an UNSPECIFIED height lets the view take
        // whatever height its content needs.
        val heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        // Laying out at the origin with the measured size is what sets the height values that the
        // checks read.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
