/*
 * Serializable holder for archive compression and upload settings, with public fields that callers
 * read and write directly. The constructor sets the defaults: no match, an empty upload address, 2
 * upload attempts, and 10 for both the expected zip count and the compression threshold. toString
 * prints every field unless the Robust PatchProxy supplies its own text.
 */
package com.syronix.arc.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ArcZipMercuryConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int total_match;
    public String upload_url;
    public int upload_retry_count; // 日志压缩上传总尝试次数
    public int arc_zip_count; // 预期总压缩文件个数
    public int arc_zip_compress_threshold; // 预期触发压缩所需的文件个数阈值

    public ArcZipMercuryConfig() {
        this.total_match = 0;
        this.upload_url = "";
        this.upload_retry_count = 2;
        this.arc_zip_count = 10;
        this.arc_zip_compress_threshold = 10;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22339, new Class[0], String.class);
        // The upload address is wrapped in single quotes, so an empty address shows as ''.
        return proxy.isSupported ? (String) proxy.result : "ArcZipMercuryConfig{total_match=" + this.total_match + ", upload_url='" + this.upload_url + '\'' + ", upload_retry_count=" + this.upload_retry_count + ", arc_zip_count=" + this.arc_zip_count + ", arc_zip_compress_threshold=" + this.arc_zip_compress_threshold + '}';
    }
}
