/*
 * Switch configuration for APM monitoring, shaped for JSON binding: public fields take the JSON
 * key names, and @SerializedName lets two fields also accept an alternate key. Nested items give
 * per-feature match/time values, heavy-stack thresholds, device/system/app-id blacklists and
 * per-room-type switches. room_switch_map is not filled from JSON itself;
 * ZYBLiveAPMConfigManager.convertRoomSwitch builds it from room_switch.
 */
package com.dradenor.yike.apm.datamodel;

import com.google.gson.annotations.SerializedName;
import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZYBLiveAPMSwitchModel extends ZYBLiveAPMBaseModel {

    public int total_match;
    public int render_monitor_switch;
    /**
     * Filled from either the "app_id" or the "appId" key.
     */
    @SerializedName(alternate = {"appId"}, value = "app_id")
    public List<String> app_id;

    public ZYBLiveAPMSwitchItem pf;
    public ZYBLiveAPMSwitchItem db;
    public ZYBLiveAPMSwitchItem signal;
    /**
     * Filled from either the "laggyMonitor" or the "monitor_laggy" key.
     */
    @SerializedName(alternate = {"monitor_laggy"}, value = "laggyMonitor")
    public ZYBLiveAPMSwitchItem laggyMonitor;
    public ZYBLiveAPMSwitchItem upload_pf;
    public ZYBLiveAPMSwitchItem upload_sig;

    public ZYBLiveAPMHeavyStackSwitchItem heavy_stack;

    public ZYBLiveAPMDeviceFilterItem device_filter;
    public ZYBLiveAPMSystemFilterItem system_filter;
    public ZYBLiveAPMDeviceFilterItem appid_filter;

    /**
     * Pre-built with every switch at "1", so when the JSON has no room_switch key the defaults
     * still stand and convertRoomSwitch can read it.
     */
    public ZYBLiveAPMRoomSwitchItem room_switch = new ZYBLiveAPMRoomSwitchItem();
    /**
     * Keyed by the field names of ZYBLiveAPMRoomSwitchItem, e.g. "mvp" maps to room_switch.mvp.
     */
    public Map<String, String> room_switch_map;  // room_switch 自定义转化

    /**
     * Declared as an inner (non-static) class, unlike the filter and room-switch items, so each
     * instance is tied to an enclosing ZYBLiveAPMSwitchModel.
     */
    public class ZYBLiveAPMSwitchItem implements Serializable {
        public int match;
        public int time;
    }

    public class ZYBLiveAPMHeavyStackSwitchItem implements Serializable {
        public int match;
        public int time;
        public int collect_count;

        public int cpu;
        public int mem;
        public int fd;
        public int thread;
    }

    public static class ZYBLiveAPMSystemFilterItem implements Serializable {
        /**
         * Starts as an empty list rather than null, so a filter without a black_list key can still
         * be iterated.
         */
        public List<String> black_list = new ArrayList<>();
    }

    public static class ZYBLiveAPMDeviceFilterItem implements Serializable {
        public List<String> black_list = new ArrayList<>();
    }

    /**
     * Every room type defaults to "1"; only keys present in the JSON override these values.
     */
    public static class ZYBLiveAPMRoomSwitchItem implements Serializable {
        public String type_default = "1";
        public String middle = "1";
        public String primary = "1";
        public String mvp = "1";
        public String hxmvp = "1";
        public String newmvproom = "1";
        public String hxteachermvproom = "1";
        public String creationroom = "1";
        public String hxcreationroom = "1";
        public String studycreationRoom = "1";
    }
}
