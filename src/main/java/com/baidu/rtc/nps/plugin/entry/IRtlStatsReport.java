/*
 * Declares access to receive-side stats: bitrates, fps, end-to-end time, remote address, session
 * id and text summaries.
 */
package com.baidu.rtc.nps.plugin.entry;

import java.util.Map;

public interface IRtlStatsReport {
    int getAudioRecvBitrate();

    String getConvergedStatsInfo();

    int getEndTOEndTime();

    String getRemoteAddr();

    String getSessionId();

    int getSignallingType();

    /**
     * Fills the caller's map instead of returning one.
     */
    void getStatsRecvInfo(Map<String, Integer> map);

    int getVideoOutputFps();

    int getVideoRecvBitrate();

    String statsString();

    String statsString(int type);
}
