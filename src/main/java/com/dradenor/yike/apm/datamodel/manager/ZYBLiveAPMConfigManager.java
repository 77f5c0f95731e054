/*
 * Holds the process-wide APM settings in one lazily created instance: the performance and
 * signaling upload URLs, plus the current ZYBLiveAPMSwitchModel. Storing a switch model with
 * setSwitchConfig immediately rebuilds that model's room_switch_map from its room_switch fields,
 * so readers of getSwitchConfig see the map in step with the fields. The URL accessors are plain
 * field reads and writes with no patch check or validation.
 */
package com.dradenor.yike.apm.datamodel.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;

import java.util.HashMap;
import java.util.Map;

public class ZYBLiveAPMConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mPerformanceURL;
    private String mSingalingURL;


    public static ZYBLiveAPMConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58607, new Class[0],
                ZYBLiveAPMConfigManager.class);
        if (result.isSupported) {
            return (ZYBLiveAPMConfigManager) result.result;
        }
        return ZYBLiveAPMConfigManagerHolder.INSTANCE;
    }

    public String getPerformanceURL() {
        return mPerformanceURL;
    }

    public void setPerformanceURL(String performanceURL) {
        mPerformanceURL = performanceURL;
    }

    public String getSingalURL() {
        return mSingalingURL;
    }

    public void setSingalURL(String singalURL) {
        mSingalingURL = singalURL;
    }

    private ZYBLiveAPMSwitchModel mSwitchConfig;

    public ZYBLiveAPMSwitchModel getSwitchConfig() {
        return mSwitchConfig;
    }

    /**
     * Stores the model first, then converts; the order matters because convertRoomSwitch reads
     * mSwitchConfig. Passing null clears the config and skips conversion.
     */
    public void setSwitchConfig(ZYBLiveAPMSwitchModel model) {

        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 58609, new Class[]{ZYBLiveAPMSwitchModel.class}, Void.TYPE).isSupported) {
            return;
        }

        mSwitchConfig = model;
        convertRoomSwitch();
    }

    private void convertRoomSwitch() {
        // Returns early when a patch handles the call or when no config has been stored yet.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58608, new Class[0], Void.TYPE).isSupported || mSwitchConfig == null) {
            return;
        }
        // Keys copy the field names exactly, including the capital R in "studycreationRoom"; e.g.
        // JSON room_switch {"mvp":"0"} yields "mvp"->"0" and every other key "1".
        Map<String, String> map = new HashMap<>();
        map.put("type_default", mSwitchConfig.room_switch.type_default);
        map.put("middle", mSwitchConfig.room_switch.middle);
        map.put("primary", mSwitchConfig.room_switch.primary);
        map.put("mvp", mSwitchConfig.room_switch.mvp);
        map.put("hxmvp", mSwitchConfig.room_switch.hxmvp);
        map.put("newmvproom", mSwitchConfig.room_switch.newmvproom);
        map.put("hxteachermvproom", mSwitchConfig.room_switch.hxteachermvproom);
        map.put("creationroom", mSwitchConfig.room_switch.creationroom);
        map.put("hxcreationroom", mSwitchConfig.room_switch.hxcreationroom);
        map.put("studycreationRoom", mSwitchConfig.room_switch.studycreationRoom);
        // Replaces the whole map on the model object itself, so the caller that passed the model
        // sees the new map too.
        mSwitchConfig.room_switch_map = map;
    }

    /**
     * Private, so the only instance is the one the holder creates.
     */
    private ZYBLiveAPMConfigManager() {

    }

    /**
     * Holder whose class loading creates the single instance returned by getInstance.
     */
    public static class ZYBLiveAPMConfigManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ZYBLiveAPMConfigManager INSTANCE = new ZYBLiveAPMConfigManager();

        private ZYBLiveAPMConfigManagerHolder() {
        }
    }
}
