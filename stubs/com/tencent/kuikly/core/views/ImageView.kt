// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. An image view: its source is kept in its attributes.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.base.event.Event

class ImageAttr : Attr() {
    /** The image at a url. */
    fun src(src: String): ImageAttr {
        set("src", src)
        return this
    }

    fun src(uri: ImageUri): ImageAttr {
        set("src", uri)
        return this
    }
}

class ImageEvent : Event()

class ImageView : DeclarativeBaseView<ImageAttr, ImageEvent>() {
    override fun createAttr(): ImageAttr = ImageAttr()
    override fun createEvent(): ImageEvent = ImageEvent()
}

/** Adds an image view to this container and builds it with init. */
fun ViewContainer<*, *>.Image(init: ImageView.() -> Unit) {
    addChild(ImageView(), init)
}
