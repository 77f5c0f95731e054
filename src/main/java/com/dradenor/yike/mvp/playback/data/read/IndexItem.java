/*
 * Holds one parsed line of the .MYI index: six comma-separated fields in the order packageId,
 * pageId, offset, signalSize, ts, signNo. Extra fields are ignored.
 */
package com.dradenor.yike.mvp.playback.data.read;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IndexItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    //错误id
    public static final int ERROR_PACK_ID = -1;

    /**
     * Its default equals ERROR_PACK_ID, and the constructor sets that value again when any field
     * fails to parse.
     */
    public long packageId = -1;
    public String pageId;
    public long offset;
    public long signalSize;
    /**
     * IndexFileManager may replace this with the stream index timestamp for the same package id.
     */
    public long ts;
    public int signNo;

    /**
     * "12,p1,0,64,5000,36008" gives packageId 12, pageId "p1", offset 0, signalSize 64, ts 5000
     * and signNo 36008. If a field fails, the fields before it keep their parsed values and the
     * later ones keep their defaults.
     */
    public IndexItem(String indexLine) {
        try {
            String[] content = indexLine.split(",");
            packageId = Long.parseLong(content[0]);
            pageId = content[1];
            offset = Long.parseLong(content[2]);
            signalSize = Long.parseLong(content[3]);
            ts = Long.parseLong(content[4]);
            signNo = Integer.parseInt(content[5]);
        } catch (Exception e) {
            IndexFileManager.L.e(IndexFileManager.TAG, "读取索引：数据异常");
            IndexFileManager.L.e(IndexFileManager.TAG, e);
            packageId = IndexItem.ERROR_PACK_ID;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68230, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "IndexItem{" +
                "packageId=" + packageId +
                ", pageId='" + pageId + '\'' +
                ", signNo=" + signNo +
                ", offset=" + offset +
                ", signalSize=" + signalSize +
                ", ts=" + ts +
                '}';
    }
}
