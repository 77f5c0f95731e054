/*
 * Slider drag-start callback that ignores its gesture parameters and takes no action.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.event.PanGestureParams

object SliderBeginDragHandler: Function1<PanGestureParams, Unit> {
    override fun invoke(param: PanGestureParams) {
    }
}
