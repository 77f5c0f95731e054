package com.tencent.bugly.proguard

import android.util.Printer

/**
 * Printer that forwards Looper dispatch log lines (">>" / "<<") to a [Dispatcher2],
 * while still passing every line on to the original printer.
 */
class LooperPrinter(val delegate: Printer?, private val dispatch: Dispatcher2) : Printer {

    interface Dispatcher2 {
        fun dispatchMessage(isStart: Boolean, message: String)
        fun accepts(printer: Printer): Boolean
    }


    private var initialized = false
    private var valid = false

    override fun println(x: String) {
        // Skips a delegate that is this or another LooperPrinter, so chained printers never
        // recurse or dispatch a line twice.
        delegate?.takeIf { it != this && it !is LooperPrinter }?.println(x)
        // When rejected, lines are still forwarded but never dispatched.
        if (!dispatch.accepts(this)) {
            return
        }

        // The first line decides whether this printer sees Looper dispatch records at all
        if (!initialized) {
            // Never re-evaluated, so an invalid first line stops all later dispatch.
            valid = (x.startsWith(">>")) || (x.startsWith("<<"))
            initialized = true
            if (!valid && MonitorLogger.debugEnabled) {
                MonitorLogger.logger.d("RMonitor_looper_Printer [println] Printer is inValid! x: $x")
            }
        }

        if (valid) {
            dispatch.dispatchMessage(x.startsWith(">>"), x)

        }
    }

    companion object
}
