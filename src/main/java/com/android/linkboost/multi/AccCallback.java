/*
 * Interface the app implements to hear about an acceleration session: traffic totals with per-path
 * details, success or failure per IP list, network changes and JSON summaries.
 */
package com.android.linkboost.multi;

import java.util.ArrayList;

/** App-side callbacks of an acceleration session. */
public interface AccCallback {
    void onAccDataUpdate(long totalRx, long totalTx, ArrayList<PathDetail> pathDetails);

    void onAccFail(ArrayList<String> failIps, int errorCode);

    void onAccSuccess(ArrayList<String> succIps, String dstIp, int dstPort);

    void onNetworkStateChanged(int networkType, boolean available, String ip);

    void onSummaryInfoUpdate(String json);
}
