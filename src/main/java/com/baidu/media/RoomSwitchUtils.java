/*
 * Decides whether a named feature switch is on for a room. AI rooms always get cosCpy, and every
 * other case reads a JSON config that is consulted only when the loaded option item has match set
 * to 1.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomSwitchUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum SwitchType {
        cosCpy,
        classStep,
        preDownload;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static boolean getSwitch(long j, long j2, SwitchType switchType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2), switchType}, null, changeQuickRedirect, true, 14263, new Class[]{Long.TYPE, Long.TYPE, SwitchType.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The AI-room shortcut runs before any config load and covers only cosCpy.
        if (RoomData.isAiRoom(j, j2) && switchType == SwitchType.cosCpy) {
            return true;
        }
        // Config is loaded lazily, on first use or whenever either static is still null.
        if (ClassInOptSwitch.classInOptItem == null || ClassInOptSwitch.classInOptConfig == null) {
            ClassInOptSwitch.loadConfig();
        }
        if (ClassInOptSwitch.classInOptItem.match == 1) {
            String str = ClassInOptSwitch.classInOptConfig;
            int optInt;
            try {
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
                // The config is a JSON object keyed by switch name; 1 means on.
                optInt = new JSONObject(str).optInt(switchType.name(), 0);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // A missing key gives 0, so with config {"classStep":1} classStep is on and
            // preDownload is off; a value such as 2 also counts as off.
            return optInt == 1;
        }
        return false;
    }
}
