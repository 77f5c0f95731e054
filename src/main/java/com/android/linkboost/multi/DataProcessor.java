/*
 * Turns a JSON statistics report into per-path details and hands them, with the report totals, to
 * DetectAddrStore. Paths with no samples or a state of -2 are skipped. Each kept path gets its
 * byte counts divided by the report time and its type resolved through the current network slot.
 */
package com.android.linkboost.multi;

import com.android.linkboost.multi.log.MpAccLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class DataProcessor {
    public final Gson gson = new Gson();

    /**
     * Any parsing or lookup failure is caught and logged, and then nothing is reported. This
     * includes a reportTime of 0, which makes the long division throw.
     */
    public void parseStats(String json, int reportTime) {
        try {
            StatsPayload data = gson.fromJson(json, StatsPayload.class);
            if (data == null) return;

            HashMap<Integer, StatsPayload.PathStats> statMap = data.getPathStats();
            if (statMap == null) return;

            ArrayList<PathDetail> details = new ArrayList<>();
            statMap.forEach((networkId, stat) -> {
                // A return inside the forEach lambda skips only this entry.
                if (stat.getSampleCount() == 0) return;
                if (stat.getState() == -2) return;

                PathDetail detail = new PathDetail();
                detail.setRTT(stat.getRtt());
                // Loss is stored scaled by 100, so a rounded ratio of 0.05 becomes 5.
                detail.setLost(DataUtil.roundToTwoDecimals(stat.getLossRate()) * 100);
                // Byte counts are averaged over reportTime by integer division, so 5000 bytes over
                // 4 gives 1250. Packet and total counters are copied unchanged.
                detail.setRxBytes(stat.getRxBytes() / (long) reportTime);
                detail.setTxBytes(stat.getTxBytes() / (long) reportTime);
                detail.setRxPackets(stat.getRxPackets());
                detail.setTxPackets(stat.getTxPackets());
                detail.setTotalRxBytes(stat.getTotalRxBytes());
                detail.setTotalTxBytes(stat.getTotalTxBytes());

                int nType = stat.getLinkInfo().getType();
                // The slot's own type takes precedence over the type in the link info, and without
                // a slot the raw type is kept. The interface name is looked up by the resolved
                // type.
                BasicNetwork slot = NetworkMonitor2.peekInstance().getNetworkSlot(nType);
                int type = slot != null ? slot.getNetworkType() : nType;
                detail.setType(type);
                detail.setIfName(NetworkMonitor2.peekInstance().getNetworkName(type));
                details.add(detail);
            });
            DetectAddrStore.reportPathStats(data.getTotalRx(), data.getTotalTx(), details);
        } catch (Exception e) {
            MpAccLog.e("DataProcessor", e.getMessage());
            e.printStackTrace();
        }
    }
}
