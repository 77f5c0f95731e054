/*
 * Declares read access to one play session's timing: start, end and error times, session and
 * remote details, and time steps as JSON or as a map.
 */
package com.baidu.rtc.nps.plugin.entry;

import java.util.Map;

import org.json.JSONObject;

public interface IRtlPlayTimeStatistician {
    long getEndTime();

    long getErrorTime();

    String getRemoteIp();

    String getSessionId();

    int getSignallingMode();

    long getStartTime();

    JSONObject getTimeStepsJson();

    Map<Integer, Long> getTimeStepsMap();

    @Override
    String toString();
}
