/*
 * Attribute block that binds one OfflineItem as the item model of a row's attributes.
 */
package com.baidu.media

class ItemAttrSetter(private val item: OfflineItem) : (ItemModelAttr2) -> Unit {
    private fun configure(attr: ItemModelAttr2) {
        attr.itemModel = item
    }

    override fun invoke(attr: ItemModelAttr2) {
        configure(attr)
    }
}
