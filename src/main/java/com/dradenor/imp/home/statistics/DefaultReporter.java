/*
 * Uses AbsReporter's ping-only sendLog unchanged, with no extra event.
 */
package com.dradenor.imp.home.statistics;

public class DefaultReporter extends AbsReporter{

    public DefaultReporter(IStatisticStrategy strategy, IReportData reportData) {
        super(strategy, reportData);
    }
}
