/*
 * Copies the captured item state into the cell attribute's itemModel each time the attribute block
 * runs.
 */
package com.baidu.media

internal class SelectItemAttrSetter(private val item: ItemState) : (ItemModelAttr3) -> Unit {
    fun applyItemAttr(attr: ItemModelAttr3) {
        attr.apply {
            itemModel = item
        }
    }

    override fun invoke(p1: ItemModelAttr3) {
        applyItemAttr(p1)
    }
}
