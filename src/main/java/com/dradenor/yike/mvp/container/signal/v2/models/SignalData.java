/*
 * One signal entry whose fields map to JSON names through Gson annotations: sig_no and t numbers,
 * a page id, a lesson id and a raw data string. Numbers default to 0 and strings to "", so an
 * instance that was never filled still prints and reads without nulls.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 描述：信令队列信令对象
 */
public class SignalData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("sig_no")
    public long sig_no = 0l;
    @SerializedName("t")
    public long t = 0l;
    @SerializedName("pageId")
    public String pageId = "";
    @SerializedName("lessonId")
    public long lessonId = 0l;
    @SerializedName("data")
    public String data = "";

    /**
     * Example: sig_no 7 and pageId "p1", other fields at defaults, give SignalData{sig_no=7, t=0,
     * pageId='p1', lessonId=0, data=''}.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64994, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "SignalData{" +
                "sig_no=" + sig_no +
                ", t=" + t +
                ", pageId='" + pageId + '\'' +
                ", lessonId=" + lessonId +
                ", data='" + data + '\'' +
                '}';
    }
}
