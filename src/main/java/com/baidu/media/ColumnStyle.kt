/*
 * A shared, stateless style that only lays a div's children out in a vertical column.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

/**
 * 列布局样式 - 负责列布局的样式设置
 */
object ColumnStyle : (DivAttr) -> Unit {
    
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
        }
    }
}
