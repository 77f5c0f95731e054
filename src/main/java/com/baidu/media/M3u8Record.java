package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * getSegments returns the live map, so a caller's changes alter this record.
 */
public class M3u8Record {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String baseUrl;
    private String fileName;
    private String localPath;
    /**
     * Keyed by segment name, so adding a segment with an existing name replaces the earlier one.
     */
    public HashMap<String, TsSegment> segments = new HashMap<>();

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void addSegment(TsSegment tsSegment) {
        if (PatchProxy.proxy(new Object[]{tsSegment}, this, changeQuickRedirect, false, 5424, new Class[]{TsSegment.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null segment throws NullPointerException here.
        this.segments.put(tsSegment.getName(), tsSegment);
    }

    public HashMap<String, TsSegment> getSegments() {
        return this.segments;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The folder the segments of this playlist are saved in. */
    public String getCacheDir() {
        return this.localPath;
    }

    /** The segments still to download (the live map, as getSegments). */
    public HashMap<String, TsSegment> getPendingSegments() {
        return this.segments;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
