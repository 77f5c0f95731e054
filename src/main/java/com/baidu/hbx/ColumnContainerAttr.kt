/*
 * Sets a container's flex direction to column, so its children stack vertically.
 */
package com.baidu.hbx

import com.tencent.kuikly.core.base.ContainerAttr

object ColumnContainerAttr : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.flexDirectionColumn()
    }
}
