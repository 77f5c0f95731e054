// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A slider (progress bar with a thumb): its progress, thumb size and colours are
// kept in its attributes; its events are SliderEvent's.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.Size

class SliderAttr : Attr() {
    /** The progress shown, from 0 to 1. */
    fun currentProgress(progress: Float): SliderAttr {
        set("currentProgress", progress)
        return this
    }

    fun thumbSize(size: Size): SliderAttr {
        set("thumbSize", size)
        return this
    }

    /** Colour of the part of the track not yet reached. */
    fun trackColor(color: Color): SliderAttr {
        set("trackColor", color.hexColor)
        return this
    }

    /** Colour of the part of the track already reached. */
    fun progressColor(color: Color): SliderAttr {
        set("progressColor", color.hexColor)
        return this
    }
}

class SliderView : DeclarativeBaseView<SliderAttr, SliderEvent>() {
    override fun createAttr(): SliderAttr = SliderAttr()
    override fun createEvent(): SliderEvent = SliderEvent()
}
