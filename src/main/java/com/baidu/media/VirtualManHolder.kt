package com.baidu.media

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.widget.CacheHybridWebView

/**
 * Plain holder where only virtualManStrategy is mutable, so the strategy can be swapped after
 * construction. viewType is the size of the virtual man's view (big page, small window, bare).
 */
class VirtualManHolder(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    var virtualManStrategy: VirtualManStrategy,
    val viewType: ViewType2,
    val webview: CacheHybridWebView? = null,
    val initVirtualManResponse: InitVirtualManResponse? = null,
    val source: Int? = null
)
