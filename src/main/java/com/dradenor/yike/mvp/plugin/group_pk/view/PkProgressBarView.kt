package com.dradenor.yike.mvp.plugin.group_pk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

class PkProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val progressBar = ProgressBar(context)
    private val tvMyScore = TextView(context)
    private val tvOpponentScore = TextView(context)

    fun setProgress(myScore: Int, opponentScore: Int) {
        // 显示双方分数
        tvMyScore.text = "$myScore"
        tvOpponentScore.text = "$opponentScore"
        // A total of zero or less would divide by zero. The scores are still shown, but the bar
        // keeps its previous progress.
        if (opponentScore + myScore <= 0) return
        // Integer division truncates, so 379 * 100 / 602 gives 62. myScore * 100 overflows Int
        // above about 21.4 million.
        val progress = myScore * 100 / (opponentScore + myScore)
        progressBar.progress = progress
    }

}
