/*
 * Sets the checkbox position, an 18 by 18 size, its checked state (read from scope.isAllSelected
 * when the style is applied) and the image sources for both states.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.CheckBoxAttr

/**
 * CheckBox样式 - 负责CheckBox的样式设置
 */
class CheckBoxStyle(private val scope: OfflineItemScope) : (CheckBoxAttr) -> Unit {
    
    override fun invoke(attr: CheckBoxAttr) {
        with(attr) {
            marginLeft(16f)
            marginTop(12f)
            size(18f, 18f)
            
            // 选中状态 - 根据isAllSelected状态来设置
            checked(scope.isAllSelected)
            
            // 设置未选中和选中时的图片
            defaultImageSrc(scope.checkedIconUrl)
            checkedImageSrc(scope.uncheckedIconUrl)
        }
    }
}
