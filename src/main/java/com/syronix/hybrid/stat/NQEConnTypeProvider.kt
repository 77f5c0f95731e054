package com.syronix.hybrid.stat

import com.baidu.media.IndexChangeListener
import com.baidu.media.ReportHub
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Effective connection type (network quality estimate) for the hybrid statistics: after init it
 * follows every estimate change that ReportHub hands its observers; 0 until the first one.
 */
object NQEConnTypeProvider : IndexChangeListener {

    private val registered = AtomicBoolean(false)

    @Volatile
    var connType: Int = 0
        private set

    /** Registers with ReportHub once; later calls do nothing. */
    fun init() {
        if (registered.compareAndSet(false, true)) {
            ReportHub.addObserver(this)
        }
    }

    override fun onIndexChanged(index: Int) {
        connType = index
    }
}
