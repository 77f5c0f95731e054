/*
 * Sends one statistics event per call, turning a string map into a flat key-value array for
 * StatEventGroup; a null or empty map sends nothing.
 */
package com.dradenor.live_asr;

import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ASREvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static LogEvent YKAI_SPEECH_TRACE = new LogEvent("ASR点位", "YKAI_SPEECH_TRACE");

    public static void track(Map<String, String> log_extra) {
        if (PatchProxy.proxy(new Object[]{log_extra}, null, changeQuickRedirect, true, 53282, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Write cursor into the flat array; each entry advances it by two.
        int i = 0;
        if (log_extra != null && !log_extra.isEmpty()) {
            // flattened as key, value, key, value, ...
            String[] log_extras = new String[log_extra.size() * 2];
            for (Map.Entry<String, String> entry : log_extra.entrySet()) {
                int i2 = i + 1;
                log_extras[i] = entry.getKey();
                i = i2 + 1;
                // A null value becomes "", so {a:"1", b:null} sends ["a","1","b",""], in the map's
                // iteration order.
                log_extras[i2] = entry.getValue() != null ? entry.getValue() : "";
            }
            StatEventGroup.sendEvent(YKAI_SPEECH_TRACE, log_extras);
        }
    }
}
