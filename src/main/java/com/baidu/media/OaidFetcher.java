/*
 * Returns the device OAID from OaidSdk. It returns null when the context is null or when the SDK
 * reports no support, and the support result is logged before that check.
 */
package com.baidu.media;

import android.content.Context;

public class OaidFetcher implements OaidProvider2 {
    public OaidFetcher() {
    }
    @Override
    public String getOaid(Context ctx) {
        if (ctx == null ) {
            return null;
        }
        boolean isSupported = OaidSdk.isSupported(ctx);
        OpenIdLog.debug("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }
        return OaidSdk.getOaid(ctx);
    }

}
