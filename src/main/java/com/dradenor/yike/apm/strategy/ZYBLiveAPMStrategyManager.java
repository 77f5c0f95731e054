/*
 * Answers whether APM monitoring may run, using the switch config held by ZYBLiveAPMConfigManager.
 * The OS release, device model and app id are checked against blacklists, and a missing config or
 * filter counts as allowed. The main switch and the per-room switch are enabled only by the value
 * 1 or "1". The laggy switch is copied into the instance by updateLectureCommonParameterForLecture
 * and read back by getFpsState, so that update must run first. Most methods first ask PatchProxy,
 * and when it reports a supported patch, its result replaces the body.
 */
package com.dradenor.yike.apm.strategy;

import android.os.Build;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.log.APMDebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 策略管理器
 *
 */

public class ZYBLiveAPMStrategyManager implements IZYBLiveAPMStrategyManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder class: INSTANCE is built on the first getInstance call, when the JVM initializes this
     * class, which also makes that creation thread-safe.
     */
    public static class ZYBLiveAPMStrategyManagerImplHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static ZYBLiveAPMStrategyManager INSTANCE = new ZYBLiveAPMStrategyManager();

        private ZYBLiveAPMStrategyManagerImplHolder() {
        }
    }

    public static ZYBLiveAPMStrategyManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58698, new Class[0], ZYBLiveAPMStrategyManager.class);
        if (proxy.isSupported) {
            return (ZYBLiveAPMStrategyManager) proxy.result;
        }

        return ZYBLiveAPMStrategyManagerImplHolder.INSTANCE;
    }

    /**
     * Public, so callers can create further instances that do not share mLaggySwitch with the
     * singleton.
     */
    public ZYBLiveAPMStrategyManager() {
    }

    /**
     * Copied from laggyMonitor.match; stays 0 until an update finds a laggyMonitor.
     */
    private int mLaggySwitch;

    /**
     * 系统过滤策略
     */
    @Override
    public boolean strategyForSystem() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58699, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        try {

            // No switch config or no system_filter means allowed. A filter whose black_list is
            // null throws, is caught, and gives false.
            if (ZYBLiveAPMConfigManager.getInstance().getSwitchConfig() != null
                    && ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().system_filter != null) {
                if (!ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().system_filter.black_list.contains(Build.VERSION.RELEASE)){

                    return true;
                }
            }else{
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 机型策略
     */
    @Override
    public boolean strategyForDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58700, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        try {
            // Same rule as strategyForSystem, keyed on Build.MODEL: only a blacklisted model or an
            // exception gives false.
            if (ZYBLiveAPMConfigManager.getInstance().getSwitchConfig() != null
                    && ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().device_filter != null){
                if (!ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().device_filter.black_list.contains(Build.MODEL)) {
                    return true;
                }
            }else{
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //是否能开监测的功能更新
    @Override
    public boolean strategyForMainSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58701, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        try {
            // A null switch config throws here and lands in the catch, giving false; only
            // total_match 1 enables, so 0 or 2 do not.
            int match = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().total_match;

            return match == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    //是否能开监测的appId

    @Override
    public boolean strategyForAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58703, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        try {
            // Unlike the system and device checks, an exception here falls through to true, so
            // failures leave monitoring allowed for the app id.
            if (ZYBLiveAPMConfigManager.getInstance().getSwitchConfig() != null
                    && ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().appid_filter != null){
                if (!ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().appid_filter.black_list.contains(BaseAppManager.getAppId())) {
                    return true;
                }
                return false;
            }else{
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  true;
    }
    //是否能开监测的房间类型

    @Override
    public boolean strategyForRoomType(String roomType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomType}, this, changeQuickRedirect, false, 58702, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        try {
            // The room code is turned into its name first, e.g. "3" becomes "mvp", and that name
            // is looked up. An absent key gives null, and a null room_switch_map throws and gives
            // false.
            String match = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().room_switch_map.get(stringForVCRoomType(roomType));
            APMDebugLog.e( "Grammy_APM","strategyForRoomType() roomType = " +roomType+", switchValue = "+match);

            // Only the string "1" enables; null or any other value gives false.
            return "1".equals(match);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    //房间类型编号转换为名称
    private String stringForVCRoomType(String roomType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomType}, this, changeQuickRedirect, false, 58704, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        Map<String, String> map = new HashMap<>();

        map.put("0", "type_default");
        map.put("1", "middle");
        map.put("2", "primary");
        map.put("3", "mvp");
        map.put("4", "hxmvp");
        map.put("5", "newmvproom");
        map.put("6", "hxteachermvproom");
        map.put("7", "creationroom");
        map.put("8", "hxcreationroom");
        map.put("9", "studycreationRoom");
        // Unknown codes and null both end up as "type_default", e.g. "12" does; HashMap accepts
        // null as a lookup key.
        if (map.containsKey(roomType)) {
            return map.get(roomType);
        }
        return "type_default";
    }
    //流畅度更新的状态
    @Override
    public void updateLectureCommonParameterForLecture() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58705, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        ZYBLiveAPMConfigManager configManager = ZYBLiveAPMConfigManager.getInstance();

        // getSwitchConfig is not null-checked here, so a missing config throws to the caller.
        // Without laggyMonitor, the previous mLaggySwitch value is kept.
        if (configManager.getSwitchConfig().laggyMonitor != null) {
            mLaggySwitch = configManager.getSwitchConfig().laggyMonitor.match;
        }
    }

    @Override
    public boolean startLectureLaggyCollect() {
        // Always true, with no config check; stopLectureLaggyCollect behaves the same.
        return true;
    }

    @Override
    public boolean stopLectureLaggyCollect() {
        return true;
    }
    //获取流畅度状态
    public boolean getFpsState() {
        // False until updateLectureCommonParameterForLecture has stored a match of 1.
        return mLaggySwitch == 1;
    }
}
