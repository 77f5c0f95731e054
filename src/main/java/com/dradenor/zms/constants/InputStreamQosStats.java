/*
 * Plain holder for per-stream receive statistics; every counter is a public int starting at 0, so
 * an unfilled instance reads as all zeros. toString lists the fields as name=value inside
 * InputStreamQosStats{...}, after first asking PatchProxy.proxy and returning its result when
 * isSupported is set.
 */
package com.dradenor.zms.constants;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InputStreamQosStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int audioBitrate = 0;
    public int audioFractionLost = 0;
    public int audioJitter = 0;
    public int audioLevel = 0;
    public int audioPktLosts = 0;
    public int quality = 0;
    public int rtt = 0;
    public int vdecFps = 0;
    public int videoBitrate = 0;
    public int videoFractionLost = 0;
    public int videoJitter = 0;
    public int videoPktLosts = 0;
    public int vrecFps = 0;
    public int vrndFps = 0;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82059, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Printing order differs from declaration order: rtt comes first and the three frame-rate
        // fields follow it, while the bitrates, losses, jitters, audioLevel and quality come
        // after.
        return "InputStreamQosStats{rtt=" + this.rtt + ", vrecFps=" + this.vrecFps + ", vdecFps=" + this.vdecFps + ", vrndFps=" + this.vrndFps + ", videoBitrate=" + this.videoBitrate + ", audioBitrate=" + this.audioBitrate + ", videoPktLosts=" + this.videoPktLosts + ", audioPktLosts=" + this.audioPktLosts + ", videoFractionLost=" + this.videoFractionLost + ", audioFractionLost=" + this.audioFractionLost + ", videoJitter=" + this.videoJitter + ", audioJitter=" + this.audioJitter + ", audioLevel=" + this.audioLevel + ", quality=" + this.quality + '}';
    }
}
