/*
 * Turns a JSON parameter string into a statistics event. It pulls an interaction id, sub-type and
 * category out of the JSON, adds a debug flag and any caller extras, and passes the result to
 * StatLogger.log. It also holds a static map from start time to lists; report seeds an entry when
 * the event is englishVoiceEvalStart, and clear empties the lists and the map.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HashMap<Long, ArrayList<NamedValue>> interactsByStartTime = new HashMap<>();

    public static void report(NamedValue event, String extraParams, String... extras) {
        // The body runs only when Robust's PatchProxy does not take over the call and extraParams
        // is non-empty; otherwise nothing is logged.
        if (!PatchProxy.proxy(new Object[]{event, extraParams, extras}, null, changeQuickRedirect, true, 15227, new Class[]{NamedValue.class, String.class, String[].class}, Void.TYPE).isSupported && !TextUtils.isEmpty(extraParams)) {
            try {
                JSONObject json = new JSONObject(extraParams);
                // optLong and optInt yield 0 for missing keys, so JSON without them still logs,
                // with interact_id 0_0 and interact_type 0.
                long interactId = json.optLong("interactId");
                int type = json.optInt("subTid");
                long interactCategory = json.optLong("artCategory");
                if (event == LiveStatEvents.englishVoiceEvalStart) {
                    // A repeated startTime replaces the earlier list with a fresh empty one.
                    interactsByStartTime.put(Long.valueOf(json.optLong("startTime")), new ArrayList<>());
                }
                // Entries alternate name and value. Example: interactId 12, subTid 3 and
                // artCategory 5 give interact_id 12_3 and interact_type 5.
                String[] defaultExtraParams = {"interact_id", interactId + "_" + type, "interact_type", interactCategory + "", "isDebug", LiveCommonHelper.isQaOrDebug2() ? "1" : "0"};
                if (extras != null && extras.length > 0) {
                    // Caller extras go after the defaults, so the defaults keep their positions at
                    // the front.
                    String[] params = new String[defaultExtraParams.length + extras.length];
                    System.arraycopy(defaultExtraParams, 0, params, 0, defaultExtraParams.length);
                    System.arraycopy(extras, 0, params, defaultExtraParams.length, extras.length);
                    StatLogger.log(event, params);
                    return;
                }
                StatLogger.log(event, defaultExtraParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void clear() {
        HashMap<Long, ArrayList<NamedValue>> hashMap;
        // Lists are emptied as well as removed, so any caller still holding one sees it empty.
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15229, new Class[0], Void.TYPE).isSupported && (hashMap = interactsByStartTime) != null) {
            for (Map.Entry<Long, ArrayList<NamedValue>> entry : hashMap.entrySet()) {
                ArrayList<NamedValue> value = entry.getValue();
                if (value != null) {
                    value.clear();
                }
            }
            interactsByStartTime.clear();
        }
    }
}
