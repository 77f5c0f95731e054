/*
 * Applies server gray-level switch items to three local boolean preferences, mapping each server
 * flag name to a preference key through flagPreferences. applyGrayLevelSwitches decides for each
 * item whether the server value overwrites the stored value or is OR-ed with it. It then restores
 * defaults for mapped flags the list did not mention, and a null list restores all of them.
 */
package com.baidu.homework.activity.index;

import androidx.collection.ArrayMap;

import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveSwitchPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

public class LiveSwitchProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ArrayMap<String, Enum> flagPreferences = new ArrayMap<String, Enum>() {
        {
            put("zbk_Discover", LiveSwitchPreference.KEY_DISCOVER_TAB_SWITCH);
            put("silenceLogin", LiveSwitchPreference.KEY_INDEX_AUTO_LOGIN);
            put("YKRLogEnabled", LiveSwitchPreference.KEY_RLOG_ENABLED);
        }
    };

    public static void applyGrayLevelSwitches(List<GrayLevel.SwitchesItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 880, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null) {
            // Working copy of the map; each flag seen in the list is removed from it. An empty
            // list therefore leaves all three keys to be restored.
            ArrayMap arrayMap = new ArrayMap(flagPreferences);
            for (GrayLevel.SwitchesItem switchesItem : list) {
                Enum preferenceKey = flagPreferences.get(switchesItem.flag);
                // fSync == 1 forces the server value even over a stored one; applySwitch skips
                // flags that have no mapped key.
                if (switchesItem.fSync == 1) {
                    applySwitch(switchesItem.flag, preferenceKey, switchesItem.sw);
                } else if (preferenceKey != null) {
                    if (!PreferenceUtils.hasKey(preferenceKey)) {
                        applySwitch(switchesItem.flag, preferenceKey, switchesItem.sw);
                    } else {
                        // Otherwise a stored true wins: sw 0 with a stored true gives 0 | 1 = 1,
                        // so the preference stays true.
                        applySwitch(switchesItem.flag, preferenceKey, switchesItem.sw | (PreferenceUtils.getBoolean(preferenceKey) ? 1 : 0));
                    }
                }
                arrayMap.remove(switchesItem.flag);
            }
            // Flags missing from the server list fall back to their defaults
            Iterator remainingIterator = arrayMap.values().iterator();
            while (remainingIterator.hasNext()) {
                PreferenceUtils.restoreToDefault((Enum) remainingIterator.next());
            }
            return;
        }
        Iterator<Enum> iterator = flagPreferences.values().iterator();
        while (iterator.hasNext()) {
            PreferenceUtils.restoreToDefault(iterator.next());
        }
    }

    private static void applySwitch(String str, Enum preferenceKey, int i) {
        if (PatchProxy.proxy(new Object[]{str, preferenceKey, new Integer(i)}, null, changeQuickRedirect, true, 881, new Class[]{String.class, Enum.class, Integer.TYPE}, Void.TYPE).isSupported || preferenceKey == null) {
            return;
        }
        // Only 1 is stored as true; any other value, such as 0 or 2, stores false.
        PreferenceUtils.setBoolean(preferenceKey, i == 1);
    }
}
