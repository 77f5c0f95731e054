/*
 * Exposes a BRTCStatsReport through the plugin's IRtlStatsReport interface, passing each call
 * straight to the wrapped report. With no report wrapped, int getters return -1, string getters
 * return an empty string and getStatsRecvInfo does nothing. The signalling type crosses over as
 * its int value.
 */
package com.baidu.rtc.nps.entry;

import com.baidu.rtc.nps.plugin.entry.IRtlStatsReport;
import com.baidu.rtc.player.stats.BRTCStatsReport;

import java.util.Map;

public class RtlStatsReportImpl implements IRtlStatsReport {
    /**
     * Assigned only by the constructor and may be null, which selects the fallback value in every
     * method.
     */
    BRTCStatsReport statsReport;

    @Override
    public String statsString() {
        if (statsReport == null) return "";
        return statsReport.statsString();
    }

    @Override
    public String statsString(int sectionMs) {
        if (statsReport == null) return "";
        return statsReport.statsString(sectionMs);
    }

    public RtlStatsReportImpl(BRTCStatsReport statsReport) {
        this.statsReport = statsReport;
    }

    @Override
    public int getAudioRecvBitrate() {
        if (statsReport == null) return -1;
        return statsReport.getAudioRecvBitrate();
    }

    @Override
    public String getConvergedStatsInfo() {
        if (statsReport == null) return "";
        return statsReport.getConvergedStatsInfo();
    }

    @Override
    public int getEndTOEndTime() {
        if (statsReport == null) return -1;
        return statsReport.getEndTOEndTime();
    }

    @Override
    public String getRemoteAddr() {
        if (statsReport == null) return "";
        return statsReport.getRemoteAddr();
    }

    @Override
    public String getSessionId() {
        if (statsReport == null) return "";
        return statsReport.getSessionId();
    }

    @Override
    public int getSignallingType() {
        if (statsReport == null) return -1;
        // The enum is reduced to getValue(), so the plugin receives a plain int.
        return statsReport.getSignallingType().getValue();
    }

    @Override
    public void getStatsRecvInfo(Map<String, Integer> statsInfo) {
        if (statsReport == null) return;
        statsReport.getStatsRecvInfo(statsInfo);
    }

    @Override
    public int getVideoOutputFps() {
        if (statsReport == null) return -1;
        return statsReport.getVideoOutputFps();
    }

    @Override
    public int getVideoRecvBitrate() {
        if (statsReport == null) return -1;
        return statsReport.getVideoRecvBitrate();
    }
}
