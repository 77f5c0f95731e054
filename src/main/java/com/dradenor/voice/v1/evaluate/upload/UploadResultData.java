/*
 * Carries one raw reply string to an upload callback, tagged with where it came from: HTTP,
 * WebSocket or local evaluation. The constructors are private, so instances come only from the
 * three factories, each fixing dataType. Only localMsg() sets isFinal; the others leave it false.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UploadResultData {
    /**
     * Source tags are 1 for HTTP, 2 for WebSocket and 3 for local; the numbering does not follow
     * declaration order.
     */
    public static final int DATA_TYPE_HTTP = 1;
    public static final int DATA_TYPE_LOCAL = 3;
    public static final int DATA_TYPE_WEB_SOCKET = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int dataType;
    public boolean isFinal;
    /**
     * Public and mutable: HttpUploader creates an empty httpMsg and fills rawMsg after reading the
     * reply.
     */
    public String rawMsg;

    private UploadResultData(String rawMsg, int dataType) {
        this.rawMsg = rawMsg;
        this.dataType = dataType;
    }

    private UploadResultData(String rawMsg, int dataType, boolean isFinal) {
        this.rawMsg = rawMsg;
        this.dataType = dataType;
        this.isFinal = isFinal;
    }

    public static UploadResultData httpMsg(String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 57875, new Class[]{String.class}, UploadResultData.class);
        return proxy.isSupported ? (UploadResultData) proxy.result : new UploadResultData(msg, 1);
    }

    public static UploadResultData localMsg(String msg, boolean isFinal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg, new Byte(isFinal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57877, new Class[]{String.class, Boolean.TYPE}, UploadResultData.class);
        return proxy.isSupported ? (UploadResultData) proxy.result : new UploadResultData(msg, 3, isFinal);
    }

    public static UploadResultData socketMsg(String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 57876, new Class[]{String.class}, UploadResultData.class);
        return proxy.isSupported ? (UploadResultData) proxy.result : new UploadResultData(msg, 2);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57878, new Class[0], String.class);
        // Shows all three fields, for example UploadResultData{rawMsg='ok', dataType=1,
        // isFinal=false} for httpMsg("ok").
        return proxy.isSupported ? (String) proxy.result : "UploadResultData{rawMsg='" + this.rawMsg + "', dataType=" + this.dataType + ", isFinal=" + this.isFinal + '}';
    }
}
