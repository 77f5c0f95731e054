/*
 * Shows a dark overlay panel of PK debug text: whether PK is enabled, the current state's class
 * name, both scores and the result. Each update method stores its value, rewrites every line from
 * the stored fields and logs the change, so the methods can be called in any order.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dradenor.yike.mvp.plugin.group_pk.GroupPkLog
import com.dradenor.yike.mvp.plugin.group_pk.data.PkState

class PkHudDebugView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * There is one label per line, and init adds them in this order.
     */
    private val tvTag: TextView
    private val tvEnabled: TextView
    private val tvStatus: TextView
    private val tvMyScore: TextView
    private val tvOppScore: TextView
    private val tvResult: TextView

    /**
     * These hold the values last passed to the update methods, and updateDisplay reads them.
     */
    private var pkEnabled = false
    private var currentState: PkState = PkState.IDLE
    private var myScore = 0
    private var opponentScore = 0
    private var result = ""

    init {
        orientation = VERTICAL
        gravity = android.view.Gravity.START
        setBackgroundColor(Color.parseColor("#CC000000"))
        setPadding(16, 16, 16, 16)

        tvTag = createTextView()
        tvEnabled = createTextView()
        tvStatus = createTextView()
        tvMyScore = createTextView()
        tvOppScore = createTextView()
        tvResult = createTextView()

        addView(tvTag)
        addView(tvEnabled)
        addView(tvStatus)
        addView(tvMyScore)
        addView(tvOppScore)
        addView(tvResult)

        // Fills the labels with the default values so the panel isn't blank before the first
        // update.
        updateDisplay()
    }

    private fun createTextView(): TextView {
        return TextView(context).apply {
            textSize = 12f
            setTextColor(Color.WHITE)
        }
    }

    private fun updateDisplay() {
        tvTag.text = "PK_HUD_TAG:"
        tvEnabled.text = "PK_HUD_ENABLED: $pkEnabled"
        // Uses the simple name of the state's runtime class, not its toString().
        tvStatus.text = "PK_HUD_STATUS: ${currentState::class.simpleName}"
        tvMyScore.text = "PK_HUD_MY_SCORE: $myScore"
        tvOppScore.text = "PK_HUD_OPP_SCORE: $opponentScore"
        // An empty result leaves the line blank instead of showing the bare label.
        tvResult.text =
            if (result.isNotEmpty()) "PK_HUD_RESULT: $result" else ""
    }

    fun updateEnabled(enabled: Boolean) {
        pkEnabled = enabled
        updateDisplay()
        GroupPkLog.i("PkHudDebugView: enabled=$enabled")
    }

    fun updateState(state: PkState) {
        currentState = state
        updateDisplay()
        GroupPkLog.i("PkHudDebugView: state=$state")
    }

    /**
     * Both scores are stored before the redraw, so the panel never shows one new score beside one
     * old one.
     */
    fun updateScore(myScore: Int, opponentScore: Int) {
        this.myScore = myScore
        this.opponentScore = opponentScore
        updateDisplay()
        GroupPkLog.i("PkHudDebugView: myScore=$myScore, opponentScore=$opponentScore")
    }

    /**
     * Passing an empty string clears the result line.
     */
    fun updateResult(result: String) {
        this.result = result
        updateDisplay()
        GroupPkLog.i("PkHudDebugView: result=$result")
    }
}
