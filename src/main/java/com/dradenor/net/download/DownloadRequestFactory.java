/*
 * Gives callers one static place to start a download request, passing the source URL and
 * destination file path straight to the request builder.
 */
package com.dradenor.net.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DownloadRequestFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DownloadRequest.Builder createBuilder(String downloadUrl, String destFilePath) {
        // A patch set on changeQuickRedirect may take over this call; when it does, its result is
        // returned and the default builder is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{downloadUrl, destFilePath}, null, changeQuickRedirect, true, 54314, new Class[]{String.class, String.class}, DownloadRequest.Builder.class);
        if (result.isSupported) {
            return (DownloadRequest.Builder) result.result;
        }
        return DownloadRequest.Builder.newBuilder(downloadUrl, destFilePath);
    }
}
