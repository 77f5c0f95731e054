package com.baidu.media;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Handles the Flutter pages' "falcon_arc_log" action: writes the page's log record
 * ({"target": {"level", "message", "detail"}}) into Arc through ArcLogger (on a worker thread)
 * and answers the page with an empty object.
 */
public class ArcLogHandler {
    private static final String LOG_NAME = "FalconArcLog";
    private static final String TAG = "flutter_fe";

    public void handle(Activity activity, JSONObject params, ActionCallback4 callback) {
        ArcLogger.writeActionLog(LOG_NAME, TAG, params);
        if (callback != null) {
            callback.respond(new JSONObject());
        }
    }
}
