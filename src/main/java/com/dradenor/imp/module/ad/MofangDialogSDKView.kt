/*
 * Inflates a layout that holds an ad content container and three close buttons. Callers read
 * contentView for the content area, then call setOnCloseClickListener to choose which single close
 * button is shown and what tapping it runs.
 */
package com.dradenor.imp.module.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.visible

class MofangDialogSDKView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Assigned only in init from the inflated layout; callers can read it but never replace it.
     */
    var contentView: FrameLayout? = null
        private set

    private var closeBtn: View? = null
    private var closeBtnTL: View? = null
    private var closeBtnTR: View? = null

    init {
        View.inflate(context, R.layout.imp_dfl_dialog_sdk_layout, this)
        contentView = findViewById(R.id.sdk_fl)
        closeBtn = findViewById(R.id.close_btn)
        closeBtnTL = findViewById(R.id.close_btn_top_left)
        closeBtnTR = findViewById(R.id.close_btn_top_right)
    }

    /**
     * All three buttons go through gone() first, so only the chosen one then gets visible() and
     * the click action. btnPos "0" picks the default button, "1" top-left and "2" top-right; any
     * other value falls back to the default one.
     */
    fun setOnCloseClickListener(btnPos: String, action: () -> Unit) {
        closeBtn.gone()
        closeBtnTR.gone()
        closeBtnTL.gone()
        val closeBtn = when (btnPos) {
            "0" -> closeBtn
            "1" -> closeBtnTL
            "2" -> closeBtnTR
            else -> closeBtn
        }
        closeBtn.visible()
        closeBtn?.setOnClickListener { action() }
    }
}
