package com.baidu.media

import com.tencent.kuikly.core.base.ContainerAttr

/**
 * 列容器属性。
 */
internal val ColumnAttr: ContainerAttr.() -> Unit = {
    flexDirectionColumn()
}
