/*
 * Answers device-specific questions from the build model, the manufacturer, a reported device name
 * and total memory, to decide among other things whether photos go through the system camera.
 * isBlockedDevice walks a static rule list that the static initializer fills once, and
 * needsSystemCamera combines it with the Readboy model check. A rule either matches on its name
 * alone or, when it carries a memory threshold, matches only if total memory in MB is at or below
 * that threshold. Each check except needsSystemCamera first asks PatchProxy, and a supported
 * result replaces the body.
 */
package com.baidu.media;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DeviceQuirks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Order matters: isBlockedDevice stops at the first rule whose name is a substring of the
     * device name.
     */
    private static List<DeviceRule> deviceRules = new ArrayList();

    static {
        deviceRules.add(DeviceRule.of("EEBBK"));
        deviceRules.add(DeviceRule.of("M631"));
        // This is a substring match, so any device name containing "H5" hits this rule.
        deviceRules.add(DeviceRule.of("H5"));
        deviceRules.add(DeviceRule.of("HMI_A5"));
        deviceRules.add(DeviceRule.of("OLEDE-W1160B"));
        deviceRules.add(DeviceRule.of("Youxuepai"));
        // For a threshold rule, a matching model counts as blocked only with at most 4096 MB of
        // total memory.
        deviceRules.add(DeviceRule.withThreshold("Redmi 8A", DeviceRule.defaultThreshold));
        deviceRules.add(DeviceRule.withThreshold("Redmi 7A", DeviceRule.defaultThreshold));
        deviceRules.add(DeviceRule.withThreshold("vivo Xplay5A", DeviceRule.defaultThreshold));
        deviceRules.add(DeviceRule.withThreshold("vivo V3Max A", DeviceRule.defaultThreshold));
    }

    public static boolean isBlockedDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24919, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String modelName = DeviceInfo6.getDeviceName();
        // An empty device name matches nothing and yields false.
        if (!TextUtils.isEmpty(modelName) && deviceRules != null && !deviceRules.isEmpty()) {
            for (DeviceRule rule : deviceRules) {
                if (rule != null) {
                    // This is a case-sensitive substring test. For "Redmi 8A Pro" the "Redmi 8A"
                    // rule matches; a device with 3072 MB then returns true, and one with 6144 MB
                    // returns false.
                    boolean modelMatched = modelName.contains(rule.modelName);
                    if (modelMatched) {
                        if (rule.threshold <= 0) {
                            return modelMatched;
                        }
                        // rules with a threshold only apply at or below it
                        return DeviceInfo6.getTotalMemoryMb(LiveCommonHelper.getApplication()) <= rule.threshold;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isReadboyDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24920, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads Build.MODEL, not the device name that isBlockedDevice uses, and matches "Readboy"
        // case-sensitively anywhere in it.
        return Build.MODEL.contains("Readboy");
    }

    /**
     * Devices whose in-app camera is unreliable (the blocked low-end models and Readboy tablets)
     * take photos with the system camera.
     */
    public static boolean needsSystemCamera() {
        return isReadboyDevice() || isBlockedDevice();
    }

    public static boolean isMeizuM15() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24923, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both conditions must hold: the manufacturer equals MEIZU ignoring case, and the model is
        // exactly M15 ignoring case, not merely containing it.
        if (!"MEIZU".equalsIgnoreCase(Build.MANUFACTURER) || !isDeviceModel("M15")) {
            return false;
        }
        return true;
    }

    public static boolean isDeviceModel(String model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 24922, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null model throws NullPointerException here.
        return model.equalsIgnoreCase(Build.MODEL);
    }

    public static class DeviceRule {
        public static ChangeQuickRedirect changeQuickRedirect;
        static long defaultThreshold = 4096L;
        String modelName;
        /**
         * Zero or less means no memory condition; positive values are compared with total memory
         * in MB.
         */
        long threshold;

        public DeviceRule(String name, long threshold) {
            this.modelName = name;
            this.threshold = threshold;
        }

        private static DeviceRule of(String name) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 24924, new Class[]{String.class}, DeviceRule.class);
            if (result.isSupported) {
                return (DeviceRule) result.result;
            }
            return new DeviceRule(name, 0);
        }

        private static DeviceRule withThreshold(String name, long threshold) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Long(threshold)}, null, changeQuickRedirect, true, 24925, new Class[]{String.class, Long.TYPE}, DeviceRule.class);
            if (result.isSupported) {
                return (DeviceRule) result.result;
            }
            return new DeviceRule(name, threshold);
        }
    }
}
