/*
 * AppCompatTextView subclass with no added behaviour; its three constructors forward unchanged so
 * it can be created in code or inflated from XML.
 */
package com.dradenor.course_ai.service.menu.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class AIFontText : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

}
