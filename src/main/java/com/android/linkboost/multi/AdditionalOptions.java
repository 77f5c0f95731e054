package com.android.linkboost.multi;

import java.io.Serializable;

/**
 * Optional escape rules of a measurement: each one that is set overrides the AccConfig2 default and turns its
 * check on (see MeasureTracker.applyMeasureParams).
 */
public class AdditionalOptions implements Serializable {
    private PacketLossEscape packetLossEscape;
    private RttExceptionEscape rttExceptionEscape;
    private MaxRttEscape maxRttEscape;
    private StopAccRemind stopAccRemind;

    public PacketLossEscape getPacketLossEscape() { return packetLossEscape; }
    public void setPacketLossEscape(PacketLossEscape packetLossEscape) { this.packetLossEscape = packetLossEscape; }
    public RttExceptionEscape getRttExceptionEscape() { return rttExceptionEscape; }
    public MaxRttEscape getMaxRttEscape() { return maxRttEscape; }
    public StopAccRemind getStopAccRemind() { return stopAccRemind; }

    @Override
    public String toString() {
        return "AdditionalOptions{packetLossEscape=" + packetLossEscape + ", rttExceptionEscape=" + rttExceptionEscape
                + ", maxRttEscape=" + maxRttEscape + ", stopAccRemind=" + stopAccRemind + "}";
    }

    /** Stop accelerating after this many lost packets in a row. */
    public static class PacketLossEscape implements Serializable {
        private long packetLossCount;

        public long getPacketLossCount() { return packetLossCount; }
        public void setPacketLossCount(long packetLossCount) { this.packetLossCount = packetLossCount; }

        @Override
        public String toString() { return "PacketLossEscape{packetLossCount=" + packetLossCount + "}"; }
    }

    /** RTT exception over a detect window, against a benchmark RTT. */
    public static class RttExceptionEscape implements Serializable {
        private long detectWindowTime;
        private int rttDiffThreshold;
        private long accBenchmarkRtt;

        public long getDetectWindowTime() { return detectWindowTime; }
        public int getRttDiffThreshold() { return rttDiffThreshold; }
        public long getAccBenchmarkRtt() { return accBenchmarkRtt; }

        @Override
        public String toString() {
            return "RttExceptionEscape{detectWindowTime=" + detectWindowTime + ", rttDiffThreshold=" + rttDiffThreshold
                    + ", accBenchmarkRtt=" + accBenchmarkRtt + "}";
        }
    }

    /** Too many RTT samples over a threshold. */
    public static class MaxRttEscape implements Serializable {
        private long rttThreshold;
        private long maxRttCount;

        public long getRttThreshold() { return rttThreshold; }
        public long getMaxRttCount() { return maxRttCount; }

        @Override
        public String toString() { return "MaxRttEscape{rttThreshold=" + rttThreshold + ", maxRttCount=" + maxRttCount + "}"; }
    }

    /** Reminder that acceleration no longer helps (RTT and jitter rates over a detect window). */
    public static class StopAccRemind implements Serializable {
        private long detectWindowTime;
        private int rttDiffRate;
        private int jitterRate;

        public long getDetectWindowTime() { return detectWindowTime; }
        public int getRttDiffRate() { return rttDiffRate; }
        public int getJitterRate() { return jitterRate; }

        @Override
        public String toString() {
            return "StopAccRemind{detectWindowTime=" + detectWindowTime + ", rttDiffRate=" + rttDiffRate + ", jitterRate=" + jitterRate + "}";
        }
    }
}
