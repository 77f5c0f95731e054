/*
 * Holds one enter-room success-rate record as public fields that callers fill in directly. Its
 * toString prints every field on one line for logs.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ERSuccessRateEvent implements INoProguard {
    /**
     * Hook for the Robust hot-patch library. Each guarded method passes it to PatchProxy first and
     * runs its own body only when no patch claims the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appID;
    public long courseId;
    public long lessonId;
    public int isMixRoom;
    public long time;
    public String sysPlat;
    public String uid;
    public String vccode;
    public String vcname;
    public int type;
    public String deviceName;
    public String deviceModel;
    public String deviceBrand;
    public String systemVersion;
    public String traceId;

    public String name;

    @Override
    public String toString() {
        // If a Robust patch supports this call, the patch's string is returned instead of the one
        // built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13064, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Starts with name and traceId, then the ids, flags and device fields. String fields are
        // wrapped in single quotes and numbers are not, so a null string prints as 'null' inside
        // quotes.
        return "ERSuccessRateEvent{" +
                "name='" + name + '\'' +
                ", traceId='" + traceId + '\'' +
                ", courseId=" + courseId +
                ", lessonId=" + lessonId +
                ", isMixRoom=" + isMixRoom +
                ", time=" + time +
                ", sysPlat='" + sysPlat + '\'' +
                ", uid='" + uid + '\'' +
                ", vccode='" + vccode + '\'' +
                ", vcname='" + vcname + '\'' +
                ", appID='" + appID + '\'' +
                ", type=" + type +
                ", deviceName='" + deviceName + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                '}';
    }
}
