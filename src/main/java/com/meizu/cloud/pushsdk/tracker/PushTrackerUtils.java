/*
 * Builds one push-tracking event as a flat string map, serializes it to JSON and hands it to a
 * tracker service in another package through an intent. The three track helpers differ only in the
 * event type string they pass to trackEvent. trackEvent fills the map and calls
 * startTrackerService. Any failure there is caught and logged, and trackEvent ignores the boolean
 * result.
 */
package com.meizu.cloud.pushsdk.tracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 上传push实时上报数据
 */
public abstract class PushTrackerUtils {

    public static void trackRpe(Context context, String packageName, String taskId, String pushId, String seq) {
        trackEvent(context, packageName, taskId, pushId, "rpe", seq);
    }

    public static void trackCpm(Context context, String packageName, String taskId, String pushId, String seq) {
        trackEvent(context, packageName, taskId, pushId, "cpm", seq);
    }

    public static void trackSpm(Context context, String packageName, String taskId, String pushId, String seq) {
        trackEvent(context, packageName, taskId, pushId, "spm", seq);
    }

    public static void trackEvent(Context context, String packageName, String taskId, String pushId, String type, String seq) {
        Map<String, String> map = new HashMap<>(7);
        map.put("en", type);
        map.put("ti", taskId);
        // An empty or null seq falls back to the current time in epoch seconds, so 1700000000123
        // ms becomes "1700000000".
        map.put("ts", TextUtils.isEmpty(seq) ? String.valueOf(System.currentTimeMillis() / 1000) : seq);
        map.put("pn", packageName);
        map.put("pv", PushManager.getSdkVersion());
        // Unlike "ts", this is always the send time in seconds, whatever seq holds.
        map.put("nm", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("si", pushId);
        map.put("di", "");
        startTrackerService(context, map);
    }

    /**
     * Returns true once startService returns without throwing. Any exception from the JSON
     * building or the service start is logged and yields false.
     */
    private static boolean startTrackerService(Context context, Map<String, String> map) {
        try {
            JSONObject json = new JSONObject(map);
            String jString = json.toString();
            Intent intent = new Intent();
            // Setting the package limits intent resolution to that one app's service.
            intent.setPackage("com.meizu.cloud");
            intent.setAction("com.meizu.cloud.pushservice.action.PUSH_TRACKER_SERVICE");
            intent.putExtra("extra_push_tracker", jString);
            context.startService(intent);
            android.util.Log.i("UsageStatsUtils", "startTrackerService success" + jString);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.e("UsageStatsUtils", "startTrackerService error " + e.getMessage());
        }
        return false;
    }

}
