// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A view's attributes: each setter keeps its value under the style's name, for
// the renderer to read; pagerData is the data of the page the view is built in.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.pager.PageData

open class Attr : BaseObject() {
    val styles = LinkedHashMap<String, Any>()
    var pagerData: PageData = PageData()

    protected fun set(name: String, value: Any): Attr {
        styles[name] = value
        return this
    }

    fun marginTop(top: Float): Attr = set("marginTop", top)
    fun height(height: Float): Attr = set("height", height)
    fun width(width: Float): Attr = set("width", width)
    fun marginLeft(left: Float): Attr = set("marginLeft", left)
    fun marginRight(right: Float): Attr = set("marginRight", right)
    fun marginBottom(bottom: Float): Attr = set("marginBottom", bottom)
    /** The same margin on all four sides. */
    fun margin(all: Float): Attr = margin(all, all, all, all)
    /** Margins; only the given sides are set. */
    fun margin(top: Float? = null, left: Float? = null, bottom: Float? = null, right: Float? = null): Attr {
        top?.let { marginTop(it) }
        left?.let { marginLeft(it) }
        bottom?.let { marginBottom(it) }
        right?.let { marginRight(it) }
        return this
    }
    fun paddingTop(top: Float): Attr = set("paddingTop", top)
    fun paddingLeft(left: Float): Attr = set("paddingLeft", left)
    fun paddingRight(right: Float): Attr = set("paddingRight", right)
    fun paddingBottom(bottom: Float): Attr = set("paddingBottom", bottom)
    fun borderRadius(radius: Float): Attr = borderRadius(radius, radius, radius, radius)
    fun borderRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float): Attr =
        set("borderRadius", floatArrayOf(topLeft, topRight, bottomLeft, bottomRight))
    fun size(width: Float, height: Float): Attr {
        set("width", width)
        return set("height", height)
    }
    fun backgroundColor(hexColor: Long): Attr = set("backgroundColor", hexColor)
    fun backgroundColor(color: Color): Attr = backgroundColor(color.hexColor)
    fun flex(flex: Float): Attr = set("flex", flex)
    fun flexGrow(grow: Float): Attr = set("flexGrow", grow)
    fun flexDirectionRow(): Attr = set("flexDirection", "row")
    fun flexDirectionColumn(): Attr = set("flexDirection", "column")
    fun flexColumn(): Attr = flexDirectionColumn()
    fun alignItemsCenter(): Attr = set("alignItems", "center")
    fun alignItemsStretch(): Attr = set("alignItems", "stretch")
    fun justifyContentCenter(): Attr = set("justifyContent", "center")
    fun alignSelfCenter(): Attr = set("alignSelf", "center")
    /** Centres the children on both axes. */
    fun allCenter(): Attr {
        alignItemsCenter()
        return justifyContentCenter()
    }
    fun positionAbsolute(): Attr = set("position", "absolute")
    /** Absolute position; only the given edges are set. */
    fun absolutePosition(top: Float? = null, left: Float? = null, bottom: Float? = null, right: Float? = null): Attr {
        positionAbsolute()
        top?.let { top(it) }
        left?.let { left(it) }
        bottom?.let { bottom(it) }
        right?.let { right(it) }
        return this
    }
    fun left(left: Float): Attr = set("left", left)
    /** Left edge as a percentage of the parent's width. */
    fun left(left: Percentage): Attr = set("left", left)
    fun right(right: Float): Attr = set("right", right)
    fun top(top: Float): Attr = set("top", top)
    fun bottom(bottom: Float): Attr = set("bottom", bottom)
    fun border(border: Border): Attr = set("border", border)
    fun transform(translate: Translate): Attr = set("transform", translate)
    /** 0 is fully transparent, 1 fully opaque. */
    fun opacity(opacity: Float): Attr = set("opacity", opacity)
    /** Animates the changes of the animatable attributes set in this block, once per change of value. */
    fun animation(animation: Animation, value: Any): Attr = set("animation", Pair(animation, value))
}
