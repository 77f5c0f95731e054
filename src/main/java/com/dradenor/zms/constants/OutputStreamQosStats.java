/*
 * Plain holder for per-stream send statistics: nine public int counters, all starting at 0.
 * toString lists them as name=value inside OutputStreamQosStats{...}, after first asking
 * PatchProxy.proxy and returning its result when isSupported is set.
 */
package com.dradenor.zms.constants;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OutputStreamQosStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int audioBitrate = 0;
    public int audioNackNum = 0;
    public int quality = 0;
    public int remb = 0;
    public int rtt = 0;
    public int vcapFps = 0;
    public int vencFps = 0;
    public int videoBitrate = 0;
    public int videoNackNum = 0;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82061, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Printing order differs from declaration order, beginning with the two frame-rate fields
        // and rtt and ending with remb and quality.
        return "OutputStreamQosStats{vcapFps=" + this.vcapFps + ", vencFps=" + this.vencFps + ", rtt=" + this.rtt + ", videoBitrate=" + this.videoBitrate + ", audioBitrate=" + this.audioBitrate + ", videoNackNum=" + this.videoNackNum + ", audioNackNum=" + this.audioNackNum + ", remb=" + this.remb + ", quality=" + this.quality + '}';
    }
}
