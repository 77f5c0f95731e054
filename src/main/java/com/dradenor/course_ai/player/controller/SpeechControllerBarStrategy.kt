/*
 * Drives the speech controller bar, whose only changing content is a score. inflateLayout caches
 * the score frame, and inflateLayoutForceVisible caches the score row and its text. Both must run
 * before updateScore can set the text and resize everything. The lock, eye, title, init and setup
 * calls do nothing.
 */
package com.dradenor.course_ai.player.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.course_ai.utils.FontCacheUtil

class SpeechControllerBarStrategy constructor(private val context: Context) : ControllerBarStrategy {
    private var tvControlScore: TextView? = null
    private var linScore: View? = null
    private var flScore: View? = null

    override fun inflateLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.course_ai_layout_speech_controller_bar, null).apply {
            flScore = findViewById(R.id.fl_score)
        }
    }

    override fun initViews(view: View, listener: ControllerBarStrategyListener) {

    }

    override fun setUpView(isScoreHide: Boolean, isCatalogueHide: Boolean) {

    }

    override fun inflateLayoutForceVisible(inflater: LayoutInflater): View? {
        return inflater.inflate(R.layout.course_ai_layout_speech_controller_forcevisible_bar, null).apply {
            linScore = findViewById(R.id.lin_score)
            tvControlScore = findViewById<TextView>(R.id.tv_controll_score)?.apply {
                // The score text uses a font loaded from the fonts asset path.
                this.typeface = FontCacheUtil.loadFontFromPath("fonts/poetsen_one.ttf")
            }
        }
    }

    override fun updateEyeProtectionState() {
        //no-op
    }

    override fun showLockView(isLock: Boolean) {
        //no-op
    }

    override fun updateScore(score: Int) {
        tvControlScore?.text = score.toString()
        // Width follows digit count. A score of 7 gives a 68dp width and an 8dp margin, and 150
        // gives 74dp and 4dp. A score of 1000 gives size 0, so both widths keep their previous
        // values while the margin becomes 4dp. A minus sign counts as a digit.
        val scoreLen = score.toString().length
        val scoreSize = if (scoreLen <= 2) {
            68
        } else if (scoreLen == 3) {
            74
        } else {
            0
        }
        val margin = if (scoreLen <= 1) 8 else 4
        tvControlScore?.let {
            // The cast requires the score text to sit inside a LinearLayout; otherwise it throws.
            val lp = it.layoutParams as LinearLayout.LayoutParams
            lp.setMargins(ScreenDensityUtil.dpToPx(margin.toFloat()), 0, 0, 0)
            it.layoutParams = lp
        }

        linScore?.let {
            val lp = it.layoutParams
            if (scoreSize > 0) {
                lp.width = ScreenDensityUtil.dpToPx(scoreSize.toFloat())
                it.layoutParams = lp
            }
        }
        flScore?.let {
            val lp = it.layoutParams
            if (scoreSize > 0) {
                lp.width = ScreenDensityUtil.dpToPx(scoreSize.toFloat())
                it.layoutParams = lp
            }
        }
    }

    override fun updateTitle(title: String) {
        //no-op
    }

}
