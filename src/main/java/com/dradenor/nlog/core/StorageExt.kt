package com.dradenor.nlog.core

/**
 * Storage-side settings of nlog that the host sets at run time: [dualReportEventList] holds the
 * names of the events that are reported twice (set through StatisticsBase.setDualReportEventList).
 */
object StorageExt {
    @Volatile
    var dualReportEventList: Array<String> = emptyArray()
        set(value) {
            field = value.copyOf()
        }
}
