/*
 * Styles the progress slider with a zero-size thumb, a grey track and green progress, and starts
 * it at the progress stored in loadingSelectView state.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Size
import com.tencent.kuikly.core.views.SliderAttr

class SliderAttrInit(private val loadingSelectView: LoadingSelectView): Function1<SliderAttr, Unit> {
    override fun invoke(attr: SliderAttr) {
        attr.thumbSize(Size(0f, 0f))
        attr.currentProgress(loadingSelectView.attr.state.progress)
        attr.marginTop(14f)
        attr.marginLeft(0f)
        // The width is the page width minus 64, so a 375 page gives 311.
        attr.size(attr.pagerData.pageViewWidth - 64f, 0f)
        attr.trackColor(Color(0xFFEAEAEA))
        attr.progressColor(Color(0xFF2ED1A0))
    }
}
