package com.baidu.media

import android.view.View
import com.baidu.media.k10

/**
 * job is volatile so a replacement is visible across threads.
 */
class ViewJobHolder(
    private val view: View,
    @Volatile
    var job: k10<out JobResult>
) : Marker4
