/*
 * Builds the checkbox: CheckBoxStyle sets its look and checked state from the scope, and
 * CheckBoxEventBinder wires the handler that writes changes back.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.CheckBoxView

/**
 * CheckBox构建器 - 负责CheckBox组件的构建
 */
class CheckBoxBuilder(private val scope: OfflineItemScope) : (CheckBoxView) -> Unit {
    
    override fun invoke(view: CheckBoxView) {
        // 设置样式
        view.attr(CheckBoxStyle(scope))
        
        // 绑定事件
        view.event(CheckBoxEventBinder(scope))
    }
}
