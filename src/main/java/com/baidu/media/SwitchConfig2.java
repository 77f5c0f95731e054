/*
 * Stores and reads AppSwitchItem values in SettingsStore under "switch_key_" plus a SwitchKey's
 * key, logging each save and read through LOG, and lists the SwitchKey keys tied to a
 * ClassLoadPhase.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置开关项的存取
 */
public class SwitchConfig2 {

    public static TaggedLogger LOG = new TaggedLogger("commonSwitch", true);

    public static void saveSwitch(SwitchKey key, AppSwitchItem item) {
        LOG.e("save", "key = " + key + ", item = " + item);
        SettingsStore.putObject("switch_key_" + key.key, item);
    }

    /**
     * Returns dft when nothing is stored under the key, so the result is null whenever dft is null
     * and no item is stored.
     */
    public static AppSwitchItem resolveSwitch(SwitchKey key, AppSwitchItem dft) {
        AppSwitchItem item = SettingsStore.getObject("switch_key_" + key.key, AppSwitchItem.class);
        if (item == null) {
            item = dft;
        }
        LOG.e("get", "key = " + key + ", res = " + item);
        return item;
    }

    /**
     * Unlike resolveSwitch, never returns null, because a missing item becomes a new
     * AppSwitchItem.
     */
    public static AppSwitchItem getSwitch(SwitchKey key) {
        AppSwitchItem item = SettingsStore.getObject("switch_key_" + key.key, AppSwitchItem.class);
        if (item == null) {
            item = new AppSwitchItem();
        }
        LOG.e("get", "key = " + key + ", res = " + item);
        return item;
    }

    /**
     * 根据请求类型获取对应的key
     */
    public static List<String> getKeysByRequestType(ClassLoadPhase phase) {
        List<String> keys = new ArrayList<>();
        for (SwitchKey key : SwitchKey.values()) {
            // Keys with a null requestTypeList are skipped. The result keeps SwitchKey declaration
            // order and is empty when no key matches.
            if (key.requestTypeList != null && key.requestTypeList.contains(phase)) {
                keys.add(key.key);
            }
        }
        return keys;
    }
}
