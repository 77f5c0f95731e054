/*
 * Recognizes particular device families from build properties and the device name. A static list
 * of model substrings, some paired with a RAM ceiling, drives isLearningMachine; isBBKSupport and
 * isReadBoy test Build fields directly. Each method first lets PatchProxy supply the result.
 */
package com.dradenor.yike.mvp.util;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.media.DeviceInfo6;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DevicePerformanceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled once by the static block. Order matters because isLearningMachine stops at the first
     * entry whose model appears in the device name.
     */
    private static List<ExMultiCons> EX_MACHINE_LIST = new ArrayList<>();

    static {
        // Entries built without a ceiling match on the name alone.
        EX_MACHINE_LIST.add(ExMultiCons.createForModel("EEBBK"));
        EX_MACHINE_LIST.add(ExMultiCons.createForModel("M631"));
        EX_MACHINE_LIST.add(ExMultiCons.createForModel("H5"));
        EX_MACHINE_LIST.add(ExMultiCons.createForModel("HMI_A5"));
        EX_MACHINE_LIST.add(ExMultiCons.createForModel("OLEDE-W1160B"));
        EX_MACHINE_LIST.add(ExMultiCons.createForModel("Youxuepai"));
        // These four count only when getTotalMemoryMb is at or below RAM_4G.
        EX_MACHINE_LIST.add(ExMultiCons.createForModelWithRamLimit("Redmi 8A", ExMultiCons.RAM_4G));
        EX_MACHINE_LIST.add(ExMultiCons.createForModelWithRamLimit("Redmi 7A", ExMultiCons.RAM_4G));
        EX_MACHINE_LIST.add(ExMultiCons.createForModelWithRamLimit("vivo Xplay5A", ExMultiCons.RAM_4G));
        EX_MACHINE_LIST.add(ExMultiCons.createForModelWithRamLimit("vivo V3Max A", ExMultiCons.RAM_4G));
    }

    /**
     * True only when the brand contains "EEBBK" and the model contains "T1" or "S6"; brand EEBBK
     * with model "S6 Pro" gives true, and with "S3" gives false.
     */
    public static boolean isBBKSupport() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78165, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String str = Build.BRAND;
        if (!TextUtils.isEmpty(str) && str.contains("EEBBK")) {
            String str2 = Build.MODEL;
            return str2.contains("T1") || str2.contains("S6");
        }
        return false;
    }

    /**
     * Matches the device name by substring. The first matching entry decides even if a later one
     * would also match, so "Redmi 8A" with 6144 from getTotalMemoryMb gives false.
     */
    public static boolean isLearningMachine() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78163, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String deviceName = DeviceInfo6.getDeviceName();
        if (!TextUtils.isEmpty(deviceName) && EX_MACHINE_LIST != null && !EX_MACHINE_LIST.isEmpty()) {
            for (ExMultiCons exMultiCons : EX_MACHINE_LIST) {
                if (exMultiCons != null && deviceName.contains(exMultiCons.model)) {
                    // A ceiling of 0 or below, as set by createForModel, skips the memory test.
                    if (exMultiCons.ramTopLimit <= 0) {
                        return true;
                    }
                    if (DeviceInfo6.getTotalMemoryMb(LiveCommonHelper.getApplication()) <= exMultiCons.ramTopLimit) {
                        return true;
                    }
                    // Returns without looking at later entries.
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isReadBoy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78164, new Class[0], Boolean.TYPE);
        // A case-sensitive substring test on Build.MODEL.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : Build.MODEL.contains("Readboy");
    }

    /**
     * Pairs a model substring with an inclusive RAM ceiling compared against
     * DeviceInfo6.getTotalMemoryMb; a ceiling of 0 or below disables the memory test.
     */
    public static class ExMultiCons {
        public static ChangeQuickRedirect changeQuickRedirect;
        static long RAM_4G = 4096;
        String model;
        long ramTopLimit;

        public ExMultiCons(String model, long ramTopLimit) {
            this.model = model;
            this.ramTopLimit = ramTopLimit;
        }

        /**
         * Builds an entry with ceiling 0, so a name match alone counts.
         */
        private static ExMultiCons createForModel(String model) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 78166, new Class[]{String.class}, ExMultiCons.class);
            return proxy.isSupported ? (ExMultiCons) proxy.result : new ExMultiCons(model, 0);
        }

        private static ExMultiCons createForModelWithRamLimit(String model, long ramTopLimit) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, new Long(ramTopLimit)}, null, changeQuickRedirect, true, 78167, new Class[]{String.class, Long.TYPE}, ExMultiCons.class);
            return proxy.isSupported ? (ExMultiCons) proxy.result : new ExMultiCons(model, ramTopLimit);
        }
    }
}
