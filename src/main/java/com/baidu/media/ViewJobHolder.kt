/*
 * Pairs a view with a job reference whose updates are visible across threads.
 */
package com.baidu.media

import android.view.View

class ViewJobHolder(
    private val view: View,
    @Volatile
    var job: DeferredValue<out JobResult>
) : Marker4
