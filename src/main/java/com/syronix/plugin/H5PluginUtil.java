/*
 * Reads a debug switch stored under "switch_key_IsCloseWebFileProtocol" as a JSON object whose
 * "match" field is 1 when the switch is on. getCloseWebViewFile caches the result in static fields
 * until resetHasGetLocalValue, while getCloseWebViewFileValue reads the stored value fresh on each
 * call.
 */
package com.syronix.plugin;

import android.text.TextUtils;

import com.baidu.media.DebugSwitches;

import org.json.JSONObject;

public class H5PluginUtil {
    private static final String SAVE_PREFIX = "switch_key_";
    private static final String OBJ_JSON_KEY = "match";
    private static boolean mHasGetLocalValue = false;
    private static boolean mIsCloseWebFile = false;


    public static boolean getCloseWebViewFile() {
        if (mHasGetLocalValue) {
            return mIsCloseWebFile;
        }

        // The cached flag is set before reading, so a missing switch or bad JSON yields false
        // until a reset.
        mHasGetLocalValue = true;
        String switchJson = DebugSwitches.getString(SAVE_PREFIX + "IsCloseWebFileProtocol");
        if (!TextUtils.isEmpty(switchJson)) {
            JSONObject obj;
            try {
                obj = new JSONObject(switchJson);
                long hit =
                        obj.has(OBJ_JSON_KEY) ? obj.optLong(OBJ_JSON_KEY) : -1;
                mIsCloseWebFile = hit == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return mIsCloseWebFile;
    }

    /**
     * Returns "-1" when the switch is missing or unparseable; {"match":1} gives "1".
     */
    public static String getCloseWebViewFileValue() {
        String switchJson = DebugSwitches.getString(SAVE_PREFIX + "IsCloseWebFileProtocol");
        long hit = -1;
        if (!TextUtils.isEmpty(switchJson)) {
            JSONObject obj;
            try {
                obj = new JSONObject(switchJson);
                hit = obj.has(OBJ_JSON_KEY) ? obj.optLong(OBJ_JSON_KEY) : -1;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return hit + "";
    }

    /**
     * Clearing both fields makes the next getCloseWebViewFile call re-read the switch.
     */
    public static void resetHasGetLocalValue() {
        mHasGetLocalValue = false;
        mIsCloseWebFile = false;
    }
}
