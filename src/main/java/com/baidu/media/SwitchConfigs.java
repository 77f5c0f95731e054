/*
 * Reads named switches from the switchConfig list that RoomInitInfo.create returns for a class and
 * student id, matching each item's name against key.getKey(). getSwitchStatus yields the raw
 * status, and the two boolean helpers reduce it to status == 1. getSwitchConfig also parses the
 * item's configVal JSON into a caller-given type with Gson. Each method first lets PatchProxy
 * supply a result.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.List;

public class SwitchConfigs {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取开关的状态
     * @return 开关的状态 未找到时为0  开启：=1
     */
    public static int getSwitchStatus(long classId, long stuId, ConfigKeys key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classId, stuId, key}, null, changeQuickRedirect, true, 13425,
                new Class[]{long.class, long.class, ConfigKeys.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // RoomInitInfo.create is called on every lookup; a null switchConfig list is treated as
        // having no switches.
        List<TeachingInitroom.SwitchConfigItem> switchConfigList = RoomInitInfo.create(classId, stuId).switchConfig;

        if (switchConfigList != null){

            for (TeachingInitroom.SwitchConfigItem item : switchConfigList) {
                // Returns on the first matching name, so with duplicates [{x, 2}, {x, 1}] the
                // result is 2.
                if (item.name.equals(key.getKey())){
                    return item.status;
                }
            }

        }

        return 0;
    }

    /**
     * 获取开关的状态
     * @return 是否开启
     */
    public static boolean isSwitchOn(long classId, long stuId, ConfigKeys key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classId, stuId, key}, null, changeQuickRedirect, true, 13426,
                new Class[]{long.class, long.class, ConfigKeys.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only exactly 1 counts as on; a missing switch (0) or any other status, such as 2, is
        // off.
        return 1 == getSwitchStatus(classId, stuId, key);
    }

    /**
     * 获取开关的配置
     * @return 开关的配置
     */
    public static <T> ConfigWrapper<T> getSwitchConfig(long classId, long stuId, ConfigKeys key, Type type){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classId, stuId, key, type}, null, changeQuickRedirect, true, 13424,
                new Class[]{long.class, long.class, ConfigKeys.class, Type.class}, ConfigWrapper.class);
        if (result.isSupported) {
            return (ConfigWrapper<T>) result.result;
        }

        List<TeachingInitroom.SwitchConfigItem> switchConfigList = RoomInitInfo.create(classId, stuId).switchConfig;

        // A wrapper is always returned, with default fields when nothing matches, so callers test
        // its fields rather than null.
        ConfigWrapper<T> wrapper = new ConfigWrapper<>();

        if (switchConfigList != null){

            // The loop has no break, so when names repeat, the last match sets status and
            // configVal here, unlike getSwitchStatus.
            for (TeachingInitroom.SwitchConfigItem item : switchConfigList) {
                if (item.name.equals(key.getKey())){
                    wrapper.status = item.status;
                    wrapper.configVal = item.configVal;
                    if (!TextUtils.isEmpty(wrapper.configVal)){
                        // The Type lets generic targets such as a List of items be parsed;
                        // malformed JSON makes Gson throw, and that reaches the caller.
                        wrapper.value = new GsonBuilder().create().fromJson(item.configVal, type);
                    }
                }
            }

        }

        return wrapper;
    }

    /**
     * 获取开关的状态
     * @return 是否开启
     */
    public static boolean isSwitchEnabled(long classId, long stuId, ConfigKeys key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classId, stuId, key}, null, changeQuickRedirect, true, 13427,
                new Class[]{long.class, long.class, ConfigKeys.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getSwitchStatus(classId, stuId, key) == 1;
    }

}
