/*
 * Holds the endpoint URLs for tracking, ad reporting and a server-list query as public static
 * strings that are not final, each read through a static getter that returns the value the field
 * holds at call time.
 */
package com.dradenor.infra.nlog_compat;

import com.meituan.robust.ChangeQuickRedirect;

public class TrackerAppCompat {
    public static String AUTO_TRACK_HOST = "https://autotrack.example";
    public static String AUTO_TRACK_PATH = "/zyb-track/config-center/connectAppDevice";
    public static String ADREPORTURL = "https://nlog.example/nlogtj/tf_app";
    /**
     * Complete URL including its fixed path segments; getJIMU_URL returns it as is, with no host
     * prepended.
     */
    public static String JIMU_URL = "https://lowcode.example/lowcode-server/server/dataQuery/runjs/59f9432a-b865-4367-aa26-c59793502143/DMA_ServerList";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getJIMU_URL() {
        return JIMU_URL;
    }

    public static String getADREPORTURL() {
        return ADREPORTURL;
    }

    public static String getAUTO_TRACK_PATH() {
        return AUTO_TRACK_PATH;
    }

    public static String getAUTO_TRACK_HOST() {
        return AUTO_TRACK_HOST;
    }
}
