/*
 * Carries one parsed command with its defaults (opType 1, empty strings, zero ids, an all-zero
 * layout) and holds the JSON key names that H5DataBuilder writes.
 */
package com.syronix.plugin.model;

public class H5PluginData {
    public static final String KEY_OPTYPE = "optype";

    /**
     * The nested bundle sits under exactly this string, so writer and reader must share the
     * constant.
     */
    public static final String KEY_WEB_BUNDLE = "webBudelData";
    public static final String KEY_URL = "url";
    public static final String KEY_PID = "pid";
    public static final String KEY_DISPLAY = "display";
    public static final String KEY_MUTEX = "showMutex";

    public int opType = 1;             //操作类型，默认1

    public String url = "";            //页面地址
    public int pid;

    public int showMutex = 0;
    public int signo = 0;              //信令ID
    public long msgId = 0;
    public String data = "";
    public String rawData = "";
    public H5LayoutData layoutData = new H5LayoutData();

    @Override
    public String toString() {
        // Prints only opType, url, pid and data (labelled h5Data); the other fields are left out.
        return "H5PluginData{" +
                "opType=" + opType +
                ", url='" + url + '\'' +
                ", pid=" + pid +
                ", h5Data='" + data + '\'' +
                '}';
    }
}
