// Stand-in for Tencent TRTC / LiteAV (com.tencent.trtc, com.tencent.rtmp), which no registry serves: no RTC engine, so entering a room fails.
package com.tencent.trtc;

/** Periodic statistics of the call: CPU use (%), loss (%) and round-trip times (ms). */
public class TRTCStatistics {
    public int appCpu;
    public int systemCpu;
    public int rtt;
    public int gatewayRtt;
    public int upLoss;
    public int downLoss;
}
