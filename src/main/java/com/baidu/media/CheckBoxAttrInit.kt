/*
 * Configures the checkbox as an 18 by 18 box offset 16 left and 12 down, taking its checked state
 * and both images from loadingSelectView.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.CheckBoxAttr

class CheckBoxAttrInit(private val loadingSelectView: LoadingSelectView): Function1<CheckBoxAttr, Unit> {
    override fun invoke(attr: CheckBoxAttr) {
        attr.marginLeft(16f)
        attr.marginTop(12f)
        attr.size(18f, 18f)
        attr.checked(loadingSelectView.isAllSelect)
        attr.defaultImageSrc(loadingSelectView.checkedIcon)
        attr.checkedImageSrc(loadingSelectView.uncheckedIcon)
    }
}
