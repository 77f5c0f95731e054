/*
 * Adapts a PlayTimeStatistician to the plugin's IRtlPlayTimeStatistician interface by forwarding
 * each getter to the wrapped object. When nothing is wrapped, each getter returns a fixed fallback
 * instead of throwing: -1 for numbers, an empty string, an empty JSONObject or an empty map.
 * Enum-valued data, such as the signalling mode and the step keys of the time-step map, is reduced
 * to ints through getValue(), so the plugin side sees only plain numbers.
 */
package com.baidu.rtc.nps.entry;

import android.util.Log;

import com.baidu.rtc.nps.plugin.entry.IRtlPlayTimeStatistician;
import com.baidu.rtc.player.PlayTimeStatistician;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RtlPlayTimeStatisticianImpl implements IRtlPlayTimeStatistician {
    /**
     * Set once by the constructor and may be null; every getter tests it before forwarding.
     */
    PlayTimeStatistician playTimeStatistician;

    public RtlPlayTimeStatisticianImpl(PlayTimeStatistician playTimeStatistician) {
        this.playTimeStatistician = playTimeStatistician;
    }

    @Override
    public long getEndTime() {
        if (playTimeStatistician == null) return -1;
        return playTimeStatistician.getEndTime();
    }

    @Override
    public long getErrorTime() {
        if (playTimeStatistician == null) return -1;
        return playTimeStatistician.getErrorTime();
    }

    @Override
    public String getRemoteIp() {
        if (playTimeStatistician == null) return "";
        return playTimeStatistician.getRemoteIp();
    }

    @Override
    public String getSessionId() {
        if (playTimeStatistician == null) return "";
        return playTimeStatistician.getSessionId();
    }

    @Override
    public int getSignallingMode() {
        if (playTimeStatistician == null) return -1;
        // The mode crosses over as its int value, not as the enum itself.
        return playTimeStatistician.getSignallingMode().getValue();
    }

    @Override
    public long getStartTime() {
        if (playTimeStatistician == null) return -1;
        return playTimeStatistician.getStartTime();
    }

    @Override
    public JSONObject getTimeStepsJson() {
        if (playTimeStatistician == null) return new JSONObject();
        return playTimeStatistician.getTimeStepsJson();
    }

    @Override
    public Map<Integer, Long> getTimeStepsMap() {
        // Builds a new map keyed by each PlayStep's int value, so a step whose value is 3 with
        // time 1500 becomes 3 → 1500. A missing statistician or a missing source map gives an
        // empty map.
        if (playTimeStatistician == null || playTimeStatistician.getTimeStepsMap() == null) return new HashMap<>();
        Map<Integer, Long> map = new HashMap<>();
        Map<PlayTimeStatistician.PlayStep, Long> timeStepsMap = playTimeStatistician.getTimeStepsMap();
        // If copying an entry throws, the error is logged and the entries already copied are
        // returned rather than nothing.
        try {
            for (Map.Entry<PlayTimeStatistician.PlayStep, Long> entry : timeStepsMap.entrySet()) {
                map.put(entry.getKey().getValue(), entry.getValue());
            }
        } catch (Exception e) {
            Log.e("RtlPlayTimeStatistician", "getTimeStepsMap error: " + e);
        }

        return map;
    }

    @Override
    public String toString() {
        return "RtlPlayTimeStatisticianImpl{" +
                "playTimeStatistician=" + playTimeStatistician +
                '}';
    }
}
