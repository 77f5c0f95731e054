// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A check box: whether it is checked and the images of both states are kept in
// its attributes; its event hands each change of the checked state to the handler.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event

class CheckBoxAttr : Attr() {
    fun checked(checked: Boolean): CheckBoxAttr {
        set("checked", checked)
        return this
    }

    /** The image shown while unchecked. */
    fun defaultImageSrc(src: String): CheckBoxAttr {
        set("defaultImageSrc", src)
        return this
    }

    /** The image shown while checked. */
    fun checkedImageSrc(src: String): CheckBoxAttr {
        set("checkedImageSrc", src)
        return this
    }
}

class CheckBoxEvent : Event() {
    /** handler gets the new checked state. */
    fun checkedDidChanged(handler: (Boolean) -> Unit) {
        handlers[CHECKED_DID_CHANGED] = { param -> (param as? Boolean)?.let(handler) }
    }

    companion object {
        const val CHECKED_DID_CHANGED = "checkedDidChanged"
    }
}

class CheckBoxView : DeclarativeBaseView<CheckBoxAttr, CheckBoxEvent>() {
    override fun createAttr(): CheckBoxAttr = CheckBoxAttr()
    override fun createEvent(): CheckBoxEvent = CheckBoxEvent()
}

/** Adds a check box to this container and builds it with init. */
fun ViewContainer<*, *>.CheckBox(init: CheckBoxView.() -> Unit) {
    addChild(CheckBoxView(), init)
}
