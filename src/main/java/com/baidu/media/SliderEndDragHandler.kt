/*
 * Slider drag-end callback whose body is empty, so ending a drag has no effect.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.event.PanGestureParams

object SliderEndDragHandler : Function1<PanGestureParams, Unit> {
    override fun invoke(param: PanGestureParams) {

    }
}
