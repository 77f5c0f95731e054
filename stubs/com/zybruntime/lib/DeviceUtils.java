// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

import android.os.Build;

/** Device checks of the runtime. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True on Xiaomi and vivo devices, which get the runtime's alternative GL view. */
    public static boolean isXiaoMiOrVivo() {
        String manufacturer = Build.MANUFACTURER;
        return "xiaomi".equalsIgnoreCase(manufacturer) || "vivo".equalsIgnoreCase(manufacturer);
    }
}
