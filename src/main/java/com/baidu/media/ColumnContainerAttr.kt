/*
 * Lays out a container's children in a column, top to bottom.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ContainerAttr

internal object ColumnContainerAttr : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.flexDirectionColumn()
    }
}
