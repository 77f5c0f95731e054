/*
 * Carries the received-byte count and time span measured by NetStateChecker.getNetSpeed, and
 * copies them into a caller-supplied JSON object.
 */
package com.dradenor.highschool.aisdk.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络相关的数据信息
 */
public class NetWorkInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 下载流量，单位字节
     */
    public long totalRxBytes;
    /**
     * 时间间隔，单位ms
     */
    public long timeInterval;

    public void parseRes(JSONObject js) throws JSONException {
        if (PatchProxy.proxy(new Object[]{js}, this, changeQuickRedirect, false, 51359, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Integer division turns bytes into whole kilobytes, so 1500 becomes 1 and anything under
        // 1024 becomes 0; timeInterval stays in milliseconds.
        js.put("totalRxBytes", this.totalRxBytes / 1024);
        js.put("timeInterval", this.timeInterval);
    }
}
