/*
 * Stacks a horizontal progress bar with two score labels, one at each end, and sets the bar to the
 * first score's share of the combined total.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

class PkProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The horizontal style gives a determinate bar whose progress runs on the default 0..100 scale
     * that setProgress computes for.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val tvMyScore = TextView(context)
    private val tvOpponentScore = TextView(context)

    init {
        // The bar spans the view; my score sits at its start and the opponent's at its end.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        addView(tvMyScore, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(tvOpponentScore, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setProgress(myScore: Int, opponentScore: Int) {
        // 显示双方分数
        tvMyScore.text = "$myScore"
        tvOpponentScore.text = "$opponentScore"
        // The labels are updated before this check, so with a total of zero or below they still
        // show the scores while the bar keeps its previous progress.
        if (opponentScore + myScore <= 0) return
        // Integer division truncates: scores of 379 and 223 give 37900 / 602 = 62.
        val progress = myScore * 100 / (opponentScore + myScore)
        progressBar.progress = progress
    }

}
