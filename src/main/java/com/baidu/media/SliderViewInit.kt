/*
 * Sets up a slider view, with attributes from SliderAttrInit bound to loadingSelectView and events
 * from the shared SliderEventInit object.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.SliderView

class SliderViewInit(private val loadingSelectView: LoadingSelectView): Function1<SliderView, Unit> {
    override fun invoke(sliderView: SliderView) {
        sliderView.attr(SliderAttrInit(loadingSelectView)::invoke)
        sliderView.event(SliderEventInit::invoke)
    }
}
