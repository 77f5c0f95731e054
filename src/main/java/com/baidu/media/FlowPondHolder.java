package com.baidu.media;

/**
 * Keeps the flow-pond tracking JSON of the last home page advertisement clicked, so the pages it
 * opens can merge it into their urls (StatsReporter.buildFlowPondUrl).
 */
public class FlowPondHolder {
    public static String flowPond;

    private FlowPondHolder() {
    }
}
