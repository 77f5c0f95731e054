package com.dradenor.imp.widget.pay

import android.graphics.drawable.Drawable
import com.baidu.media.fi1
import com.baidu.media.gp5
import com.baidu.media.lo
import com.baidu.media.nt6

// Image load listener that leaves both outcomes unhandled.
class ImpNaPayViewXiFuPayChannelListListener internal constructor() : gp5<Drawable> {

    /**
     * Both callbacks only return false and touch neither the resource nor the target.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: nt6<Drawable>?,
        dataSource: lo?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onLoadFailed(
        e: fi1?,
        model: Any?,
        target: nt6<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
