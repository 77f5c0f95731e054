/*
 * Mutable option holder whose public fields start at preset defaults and are filled in by callers
 * before use. toString writes every field as name=value inside AccOptions{...}, with string fields
 * in single quotes; it first asks PatchProxy.proxy and returns that result when isSupported is
 * set.
 */
package com.dradenor.zms.constants;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * String fields start as empty strings rather than null, so toString shows '' for them unless
     * a caller assigns null.
     */
    public String addr = "";
    public int disableSlaveLossDetect = 1;
    public String deviceId = "";
    public String dataKey = "";
    public int serverMode = 0;
    public int accMode = 3;
    public int maxDelayTime = 500;
    public int faultDetectionRtt = 1000;
    public int accJitter = 100;
    public int idleTimeout = 60;
    public int escapeLossCount = 6;
    public int priority = 0;
    public int rtt = 300;
    public int loss = 10;
    public int jitter = 15;
    public int time = 30000;
    public int quickRtt = 500;
    public int quickTime = 10000;
    public int pingTimeout = 2000;
    public int delayRemind = 10000;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82058, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Field order here differs from declaration order: addr and disableSlaveLossDetect,
        // declared first, are printed last, so any parser of this text must not assume declaration
        // order.
        return "AccOptions{deviceId='" + this.deviceId + '\'' + ", dataKey='" + this.dataKey + '\'' + ", serverMode=" + this.serverMode + ", accMode=" + this.accMode + ", maxDelayTime=" + this.maxDelayTime + ", faultDetectionRtt=" + this.faultDetectionRtt + ", accJitter=" + this.accJitter + ", idleTimeout=" + this.idleTimeout + ", escapeLossCount=" + this.escapeLossCount + ", priority=" + this.priority + ", rtt=" + this.rtt + ", loss=" + this.loss + ", jitter=" + this.jitter + ", time=" + this.time + ", quickRtt=" + this.quickRtt + ", quickTime=" + this.quickTime + ", pingTimeout=" + this.pingTimeout + ", delayRemind=" + this.delayRemind + ", addr='" + this.addr + '\'' + ", disableSlaveLossDetect=" + this.disableSlaveLossDetect + '}';
    }
}
