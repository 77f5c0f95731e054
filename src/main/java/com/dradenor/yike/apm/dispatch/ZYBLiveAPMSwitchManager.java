/*
 * Keeps the most recent switch model and, when given a room type, hands it to
 * ZYBLiveAPMConfigManager and then launches or stops ZYBLiveAPMDispatchManager based on five
 * checks from ZYBLiveAPMStrategyManager. parseSwitchConfig has to run first, or
 * parseSwitchWithRoomType passes on a null model. Each method first asks PatchProxy, and when the
 * proxy reports the call as supported, the method returns the proxy's result and skips its own
 * body.
 */
package com.dradenor.yike.apm.dispatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.log.APMDebugLog;
import com.dradenor.yike.apm.strategy.ZYBLiveAPMStrategyManager;

public class ZYBLiveAPMSwitchManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by parseSwitchConfig and read by parseSwitchWithRoomType; null until the first
     * parseSwitchConfig call.
     */
    private ZYBLiveAPMSwitchModel mSwitchModel;

    public static class ZYBLiveAPMSwitchManagerImplHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is first initialized, which happens on the first unpatched
         * getInstance call; the JVM runs that initialization once.
         */
        private static ZYBLiveAPMSwitchManager INSTANCE = new ZYBLiveAPMSwitchManager();

        private ZYBLiveAPMSwitchManagerImplHolder() {
        }
    }

    public static ZYBLiveAPMSwitchManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58623, new Class[0], ZYBLiveAPMSwitchManager.class);
        return proxy.isSupported ? (ZYBLiveAPMSwitchManager) proxy.result : ZYBLiveAPMSwitchManagerImplHolder.INSTANCE;
    }

    public void parseSwitchConfig(ZYBLiveAPMSwitchModel mSwitchModel) {
        if (PatchProxy.proxy(new Object[]{mSwitchModel}, this, changeQuickRedirect, false, 58624, new Class[]{ZYBLiveAPMSwitchModel.class}, Void.TYPE).isSupported) {
            return;
        }
        APMDebugLog.e("Grammy_APM", "parseSwitchConfig() apmConfigModel = " + mSwitchModel);
        Arc.writeLogWithType("room", 2, "ZYBLiveAPMSwitchManager", "parseSwitchConfig()", "", "", "");
        this.mSwitchModel = mSwitchModel;
    }

    public void parseSwitchWithRoomType(String roomType) {
        if (PatchProxy.proxy(new Object[]{roomType}, this, changeQuickRedirect, false, 58625, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        APMDebugLog.e("Grammy_APM", "parseSwitchWithRoomType() apmConfigModel = " + this.mSwitchModel + ", roomType = " + roomType);
        // Hands over the held model, null if parseSwitchConfig never ran, before the
        // launch-or-stop decision is made.
        ZYBLiveAPMConfigManager.getInstance().setSwitchConfig(this.mSwitchModel);
        // Uses non-short-circuit & so all five strategy methods are called even after one returns
        // false, and dispatch launches only when every one is true. Example: main switch true,
        // system true, device false gives false, so stop() runs.
        if ((ZYBLiveAPMStrategyManager.getInstance().strategyForMainSwitch() & ZYBLiveAPMStrategyManager.getInstance().strategyForSystem() & ZYBLiveAPMStrategyManager.getInstance().strategyForDevice() & ZYBLiveAPMStrategyManager.getInstance().strategyForRoomType(roomType) & ZYBLiveAPMStrategyManager.getInstance().strategyForAppId())) {
            ZYBLiveAPMDispatchManager.getInstance().launch();
        } else {
            ZYBLiveAPMDispatchManager.getInstance().stop();
        }
    }
}
