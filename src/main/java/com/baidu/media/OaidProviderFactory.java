package com.baidu.media;

import android.content.Context;
import android.os.Build;

/**
 * Picks the OAID source for the running device: Nubia phones answer through their own
 * content provider, every other device through the default OAID SDK provider.
 */
public final class OaidProviderFactory {

    private OaidProviderFactory() {
    }

    public static OaidProvider2 create(Context context) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && "nubia".equalsIgnoreCase(manufacturer.trim())) {
            return new NubiaOaidProvider();
        }
        return new DefaultOaidProvider();
    }
}
