/*
 * Downloads a lesson material file once per URL and type into the live cache directory and reports
 * the outcome through a Boolean callback, with an optional percentage progress listener.
 * getPathFile derives a fixed local file from the URL's MD5 and the type. hasDownloaded treats
 * that file's existence as a finished download. download either reports true at once or starts a
 * network download to that same path. On a failed download the target file is deleted, so a later
 * call will not take it as finished. Most methods first ask PatchProxy whether a patch replaces
 * them and return the patched result if so.
 */
package com.dradenor.yike.senior.secondpage.material;

import android.text.TextUtils;

import com.baidu.media.DownloadListener7;
import com.baidu.media.RequestException;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Describe 下载文件任务
 */
public class DownloadMaterialTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created shared instance; the constructor is private, so getInstance is the only way
     * to obtain one.
     */
    private static DownloadMaterialTask instance;
    /**
     * Prefix of every cached file name, e.g. lessonMaterial_<md5>.pdf.
     */
    private String materialPath = "lessonMaterial";

    private DownloadMaterialTask() {
    }

    public static DownloadMaterialTask getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 80376, new Class[0], DownloadMaterialTask.class);
        if (patchProxyResult.isSupported) {
            return (DownloadMaterialTask) patchProxyResult.result;
        }
        if (instance == null) {
            instance = new DownloadMaterialTask();
        }
        return instance;
    }

    /**
     * Builds the file name from the prefix, an underscore, the MD5 of the URL, a dot and the type;
     * e.g. URL U with type pdf gives lessonMaterial_<md5 of U>.pdf in the LIVE directory. The same
     * pair yields the same file each time, which is what keeps hasDownloaded, getCacheDir and the
     * download target pointing at one file.
     */
    private File getPathFile(String url, String type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, type}, this, changeQuickRedirect, false, 80379, new Class[]{String.class, String.class}, File.class);
        return patchProxyResult.isSupported ? (File) patchProxyResult.result : new File(DirectoryManager.getDirectory(DirectoryManager.DIR.LIVE), this.materialPath + "_" + TextUtil.md5(url) + "." + type);
    }

    /**
     * Counts a download as done purely by whether the mapped file exists; no size or content check
     * is made.
     */
    private boolean hasDownloaded(String url, String type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, type}, this, changeQuickRedirect, false, 80380, new Class[]{String.class, String.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : getPathFile(url, type).exists();
    }

    /**
     * When the mapped file already exists, this reports true at once and sends no progress events.
     * Otherwise it downloads url into the path from getCacheDir and reports true or false when the
     * downloader calls back. Both callback and downloadProgress may be null.
     */
    public void download(final String url, final String type, final ResultCallback16<Boolean> callback, final IDownloadProgress downloadProgress) {
        if (PatchProxy.proxy(new Object[]{url, type, callback, downloadProgress}, this, changeQuickRedirect, false, 80377, new Class[]{String.class, String.class, ResultCallback16.class, IDownloadProgress.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasDownloaded(url, type)) {
            Net.getFileDownloader().download(getCacheDir(url, type), url, new DownloadListener7.DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 80381, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(file);
                    if (callback != null) {
                        callback.callback(Boolean.valueOf(true));
                    }
                }

                @Override
                public void onError(RequestException requestException) {
                    if (PatchProxy.proxy(new Object[]{requestException}, this, changeQuickRedirect, false, 80382, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onError(requestException);
                    // Recomputes the same target path so any file left there is removed; leaving
                    // it would make hasDownloaded report success on the next call.
                    String cacheDir = DownloadMaterialTask.this.getCacheDir(url, type);
                    if (!TextUtils.isEmpty(cacheDir)) {
                        File file = new File(cacheDir);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    if (callback != null) {
                        callback.callback(Boolean.valueOf(false));
                    }
                }

                @Override
                public void onProgress(long total, long current) {
                    if (PatchProxy.proxy(new Object[]{new Long(total), new Long(current)}, this, changeQuickRedirect, false, 80383, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onProgress(total, current);
                    // The total > 0 check skips reporting when total is zero or negative, which
                    // avoids a division by zero. With total 2000 and current 999 the value is
                    // 49.95, which the int cast truncates to 49.
                    if (downloadProgress != null && total > 0) {
                        downloadProgress.onProgress((int) (current * 1.0d / total * 100.0d));
                    }
                }
            });
        } else if (callback != null) {
            callback.callback(Boolean.valueOf(true));
        }
    }

    /**
     * Absolute path of the mapped file; download also uses it as the download destination.
     */
    public String getCacheDir(String url, String type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, type}, this, changeQuickRedirect, false, 80378, new Class[]{String.class, String.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getPathFile(url, type).getAbsolutePath();
    }

    /**
     * Receives progress as a whole percentage computed from the downloader's current and total
     * counts.
     */
    public interface IDownloadProgress {
        void onProgress(int progress);
    }
}
