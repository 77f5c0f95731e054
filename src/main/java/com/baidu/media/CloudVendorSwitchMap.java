/*
 * Builds an array indexed by GuardVHCloudVendor ordinal that maps TENCENT to 1 and BAIDU to 2,
 * leaving every other vendor at 0.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHCloudVendor;

/**
 * Ordinal lookup table for switches over {@link GuardVHCloudVendor}.
 */
public abstract class CloudVendorSwitchMap {
    public static final int[] $SwitchMap$com$guard$vh$android$GuardVHCloudVendor;

    static {
        int[] table = new int[GuardVHCloudVendor.values().length];
        // NoSuchFieldError is caught so that a constant missing at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            table[GuardVHCloudVendor.TENCENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[GuardVHCloudVendor.BAIDU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$guard$vh$android$GuardVHCloudVendor = table;
    }
}
