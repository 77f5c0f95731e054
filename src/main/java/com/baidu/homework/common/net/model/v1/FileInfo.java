/*
 * Holds eight version and digest strings, all starting empty. toString renders them on one line,
 * and only that method goes through PatchProxy.proxy.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class FileInfo implements Serializable {
    public String appMd5 = "";
    public String appVersion = "";
    public String cocosAppMd5 = "";
    public String cocosAppVersion = "";
    public String h5Md5 = "";
    public String lectureZipMd5 = "";
    public String mediaMd5 = "";
    public String playbackMd5 = "";
    /**
     * Static, so it is shared by every FileInfo. toString passes it to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7081, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints all eight fields, but playbackMd5 comes before mediaMd5, unlike the declaration
        // order. Each value is wrapped in single quotes, so an appVersion of 2 prints as
        // appVersion='2'.
        return "FileInfo{appMd5='" + this.appMd5 + '\'' + ", appVersion='" + this.appVersion + '\'' + ", cocosAppMd5='" + this.cocosAppMd5 + '\'' + ", cocosAppVersion='" + this.cocosAppVersion + '\'' + ", h5Md5='" + this.h5Md5 + '\'' + ", lectureZipMd5='" + this.lectureZipMd5 + '\'' + ", playbackMd5='" + this.playbackMd5 + '\'' + ", mediaMd5='" + this.mediaMd5 + '\'' + '}';
    }
}
