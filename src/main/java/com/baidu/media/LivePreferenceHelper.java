/*
 * For LivePreferenceUtils default-value keys, nameOf gives an enum key's constant name or an empty
 * string, and isEnabled returns false for every key.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;

public final class LivePreferenceHelper {

    public static String nameOf(LivePreferenceUtils.DefaultValueInterface defaultValueInterface) {
        if (defaultValueInterface instanceof Enum) {
            return ((Enum) defaultValueInterface).name();
        }
        return "";
    }

    public static boolean isEnabled(LivePreferenceUtils.DefaultValueInterface defaultValueInterface) {
        return false;
    }
}
