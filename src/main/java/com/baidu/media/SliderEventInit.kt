/*
 * Registers the progress, drag-start and drag-end callbacks on the slider, and all three are
 * stateless objects with empty bodies.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.SliderEvent

object SliderEventInit: Function1<SliderEvent, Unit> {
    override fun invoke(event: SliderEvent) {
        event.progressDidChanged(SliderProgressHandler::invoke)
        event.beginDragSlider(SliderBeginDragHandler)
        event.endDragSlider(SliderEndDragHandler)
    }
}
