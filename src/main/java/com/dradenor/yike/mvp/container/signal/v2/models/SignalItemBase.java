/*
 * One queued signal item: a packId, a ts value and a nested SignalData payload, read under the
 * same JSON names through Gson annotations. The nested data starts as a fresh SignalData, so it is
 * non-null by default.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 描述：信令队列的信令项
 */
public class SignalItemBase implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("packId")
    public long packId = 0l;
    @SerializedName("ts")
    public long ts = 0l;
    @SerializedName("data")
    public SignalData data = new SignalData();

    /**
     * Labels itself SignalItem and embeds data's own toString, e.g. SignalItem{packId=3, ts=0,
     * data=SignalData{...}}.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64998, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "SignalItem{" +
                "packId=" + packId +
                ", ts=" + ts +
                ", data=" + data +
                '}';
    }
}
