/*
 * Watches successive stats reports for two conditions: a poor network level sustained over a
 * sliding window, and periods in which media bytes stop arriving. `processReport` keeps up to
 * `windowSize` reports with a valid level, rebuilds a JSON array of their receive maps and
 * attaches it to the newest report. When the window is full and the level thresholds are met it
 * calls `onLinkHealthDown` and then clears the window. It then hands the report to
 * `checkLinkBreak`, which compares byte counters with the previous report and calls `onLinkBreak`
 * after `breakThreshold` consecutive stalled reports.
 */
package com.baidu.rtc.player.stats;

import com.quavito.Logging;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkHealthMonitor {
    public interface LinkHealthListener {
        void onLinkHealthDown(BRTCStatsReport report);

        void onLinkHealthUp(BRTCStatsReport report);

        void onLinkBreak(BRTCStatsReport report);
    }

    private static final String TAG = "LinkHealthMonitor";
    /**
     * Counts of reports. The setters convert their argument by dividing by `unitDivisor`.
     */
    private int windowSize = 5;
    private int breakCount;
    private int breakThreshold = 10;
    private int unitDivisor = 1000;
    private LinkedList<BRTCStatsReport> recentReports = new LinkedList<>();
    private BRTCStatsReport lastReport;
    private LinkHealthListener listener;

    JSONArray lastStatsArray = new JSONArray();

    public JSONArray getLastStatsArray() { return lastStatsArray; }

    public String getLastStatsInfo() {
        return lastStatsArray.toString();
    }

    public void setWindowSize(int windowSize) {
        // Integer division: with divisor 1000, `setWindowSize(5000)` gives 5, and values below
        // 1000 give 0.
        this.windowSize = windowSize / unitDivisor;
    }

    public void setBreakThreshold(int breakThreshold) {
        this.breakThreshold = breakThreshold / unitDivisor;
    }

    public void setLinkHealthListener(LinkHealthListener listener) {
        this.listener = listener;
    }

    void processReport(BRTCStatsReport statsReport) {
        if (statsReport.mNetworkDownLevel == -1) return;
        if (recentReports == null) return;
        // Evicts the oldest report first, so the list holds at most `windowSize` newest reports.
        if (recentReports.size() >= windowSize) {
            recentReports.removeFirst();
        }
        recentReports.add(statsReport);
        int sum = 0;
        int avgLevel = 0;
        // Generate last converged stats array.
        JSONArray lastStatsArray = new JSONArray();
        for (BRTCStatsReport recentStats : recentReports) {
            sum += recentStats.mNetworkDownLevel;
            HashMap statsMap = new HashMap();
            // Also refreshes each report's loss ratio. A report whose fields fail to parse
            // contributes a partial or empty JSON object.
            recentStats.getStatsRecvInfo(statsMap);
            lastStatsArray.put(new JSONObject(statsMap));
        }
        this.lastStatsArray = lastStatsArray;
        statsReport.updateConvergedStatsArray(lastStatsArray);
        if (recentReports.size() > 0) {
            avgLevel = sum / recentReports.size();
        }
        // Fires only with a full window, the newest level at least 7 and the integer average at
        // least 6. For example, levels 5,6,7,7,8 sum to 33, average 6, so it fires. Clearing
        // afterwards means a whole new window must fill before it can fire again.
        if (recentReports.size() == windowSize && statsReport.mNetworkDownLevel >= BRTCStatsReport.NetworkLevel.NETWORK_LEVEL_7.getLevel()
            && avgLevel >= BRTCStatsReport.NetworkLevel.NETWORK_LEVEL_6.getLevel()) {
            Logging.d(TAG, "link health down last level:"+statsReport.mNetworkDownLevel +" and avg level"+avgLevel);
            if (listener != null) listener.onLinkHealthDown(statsReport);

            recentReports.clear();
        }
        checkLinkBreak(statsReport);
    }

    public boolean checkLinkBreak(BRTCStatsReport statsReport) {
        if (lastReport == null) {
            lastReport = statsReport;
            return false;
        }
        // A stall means a media type the report has shows no growth in its cumulative byte count
        // since the last compared report.
        if ((statsReport.hasAudio() && statsReport.mAudioRecvBytes - lastReport.mAudioRecvBytes == 0) ||
                (statsReport.hasVideo() && statsReport.mVideoRecvBytes - lastReport.mVideoRecvBytes == 0)) {
            breakCount++;
            Logging.d(TAG, "No streaming date received in current period break count: " + breakCount +
                    " hasVideo: " + statsReport.hasVideo() + " hasAudio: " + statsReport.hasAudio());
            // The counter resets after firing, so a continuous stall fires once per
            // `breakThreshold` stalled reports.
            if (breakCount == breakThreshold) {
                breakCount = 0;
                if (listener != null) listener.onLinkBreak(statsReport);
                // Returns before updating `lastReport`, so the next check still compares against
                // the older report.
                return true;
            }
        } else {
            breakCount = 0;
        }
        lastReport = statsReport;
        return false;
    }

    public LinkHealthMonitor(int unitDivisor) {
        this.unitDivisor = unitDivisor;
    }

    public LinkedList<BRTCStatsReport> getRecentReports() {
        return recentReports;
    }

    /**
     * Drops the listener and the window, but keeps `lastReport`, `breakCount` and
     * `lastStatsArray`.
     */
    void reset() {
        listener = null;
        recentReports.clear();
    }
}
