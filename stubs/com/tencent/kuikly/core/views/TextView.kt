// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A text view: its text and text style are kept in its attributes.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event

class TextAttr : Attr() {
    fun text(value: String): TextAttr {
        set("text", value)
        return this
    }

    fun fontSize(size: Float): TextAttr {
        set("fontSize", size)
        return this
    }

    fun color(hexColor: Long): TextAttr {
        set("color", hexColor)
        return this
    }

    fun fontWeightBold(): TextAttr {
        set("fontWeight", "bold")
        return this
    }

    fun lineHeight(lineHeight: Float): TextAttr {
        set("lineHeight", lineHeight)
        return this
    }

    fun color(color: Color): TextAttr = color(color.hexColor)

    fun lines(lines: Int): TextAttr {
        set("lines", lines)
        return this
    }

    fun textAlignCenter(): TextAttr {
        set("textAlign", "center")
        return this
    }
}

class TextEvent : Event()

class TextView : DeclarativeBaseView<TextAttr, TextEvent>() {
    override fun createAttr(): TextAttr = TextAttr()
    override fun createEvent(): TextEvent = TextEvent()
}

/** Adds a text view to this container and builds it with init. */
fun ViewContainer<*, *>.Text(init: TextView.() -> Unit) {
    addChild(TextView(), init)
}
