/*
 * AppCompat inflater that swaps in the app's own widgets: text views become ExcludeTextView and
 * buttons become PressedScaleButtonView. The stock AppCompat widgets are used only when no context
 * is supplied.
 */
package com.syronix.iot.pad.fundamental.inflater

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatViewInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.syronix.iot.pad.ui.ExcludeTextView
import com.syronix.iot.pad.ui.PressedScaleButtonView

class PadCustomViewInflater : AppCompatViewInflater() {

    override fun createTextView(context: Context?, attrs: AttributeSet?): AppCompatTextView {
        // The custom constructors need a non-null Context, so a null one goes to the default
        // AppCompat path.
        return if (null != context) {
            ExcludeTextView(context, attrs)
        } else {
            super.createTextView(context, attrs)
        }
    }

    override fun createButton(context: Context?, attrs: AttributeSet?): AppCompatButton {
        return if (null != context) {
            PressedScaleButtonView(context, attrs)
        } else {
            super.createButton(context, attrs)
        }
    }

}
