// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A rich text view: its text style is kept in its attributes and its text is the
// run of spans added to it, each span keeping its own text.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event

class RichTextAttr : Attr() {
    fun fontFamily(fontFamily: String): RichTextAttr {
        set("fontFamily", fontFamily)
        return this
    }

    fun fontSize(size: Float): RichTextAttr {
        set("fontSize", size)
        return this
    }
}

class RichTextEvent : Event()

/** One run of text inside a rich text view. */
class TextSpan {
    val styles = LinkedHashMap<String, Any>()

    fun text(value: String): TextSpan {
        styles["text"] = value
        return this
    }
}

class RichTextView : DeclarativeBaseView<RichTextAttr, RichTextEvent>() {
    val spans = ArrayList<TextSpan>()

    override fun createAttr(): RichTextAttr = RichTextAttr()
    override fun createEvent(): RichTextEvent = RichTextEvent()
}

/** Adds a rich text view to this container and builds it with init. */
fun ViewContainer<*, *>.RichText(init: RichTextView.() -> Unit) {
    addChild(RichTextView(), init)
}

/** Appends a span to this rich text and builds it with init. */
fun RichTextView.Span(init: TextSpan.() -> Unit) {
    spans.add(TextSpan().apply(init))
}
