/*
 * Holds one lazily created configuration instance with two static identifier strings and an
 * enabled flag. getInstance first lets PatchProxy supply a replacement result, and otherwise
 * returns the instance kept in the nested Holder class.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AppConfig4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String appId = "YOUR_WX_APP_ID";
    private static String sdkId = "YOUR_QQ_APP_ID";
    private boolean enabled = false;

    private AppConfig4() {
    }

    public static AppConfig4 getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16385, new Class[0],
                AppConfig4.class);
        if (result.isSupported) {
            return (AppConfig4) result.result;
        }
        return AppConfig4.Holder.INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The JVM builds this when Holder is first initialized, which happens on the first read of
         * INSTANCE, so the instance is created lazily and only once.
         */
        private final static AppConfig4 INSTANCE = new AppConfig4();
    }
}
