/*
 * Lays out the main container as a vertical column, with margins of 20 on top and bottom and 16 on
 * each side.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

/** 主容器属性 */
object ContainerDivAttr : (DivAttr) -> Unit {
    override fun invoke(selfAttr: DivAttr) {
        selfAttr.flexDirectionColumn()
        selfAttr.marginTop(20f)
        selfAttr.marginLeft(16f)
        selfAttr.marginBottom(20f)
        selfAttr.marginRight(16f)
    }
}
