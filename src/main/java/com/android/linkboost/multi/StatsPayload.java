package com.android.linkboost.multi;

import java.util.HashMap;

/** Traffic statistics that the core reports as JSON (parsed by DataProcessor): totals and per-path figures. */
public class StatsPayload {
    private long totalRx;
    private long totalTx;
    private HashMap<Integer, PathStats> pathStats;

    public long getTotalRx() { return totalRx; }
    public long getTotalTx() { return totalTx; }
    /** Network id to the statistics of its path. */
    public HashMap<Integer, PathStats> getPathStats() { return pathStats; }

    public static class PathStats {
        private int sampleCount;
        /** -2 for a path that is not usable. */
        private int state;
        private int rtt;
        private float lossRate;
        private long rxBytes;
        private long txBytes;
        private long rxPackets;
        private long txPackets;
        private long totalRxBytes;
        private long totalTxBytes;
        private LinkInfo linkInfo;

        public int getSampleCount() { return sampleCount; }
        public int getState() { return state; }
        public int getRtt() { return rtt; }
        /** Fraction of lost packets (0.12 for 12%). */
        public float getLossRate() { return lossRate; }
        public long getRxBytes() { return rxBytes; }
        public long getTxBytes() { return txBytes; }
        public long getRxPackets() { return rxPackets; }
        public long getTxPackets() { return txPackets; }
        public long getTotalRxBytes() { return totalRxBytes; }
        public long getTotalTxBytes() { return totalTxBytes; }
        public LinkInfo getLinkInfo() { return linkInfo; }
    }

    public static class LinkInfo {
        private int type;

        /** Network type of the path (0 mobile, 1 Wi-Fi). */
        public int getType() { return type; }
    }
}
