/*
 * Extracts a zip archive into a directory and reports progress and outcome through
 * DashVaderProcessClient.update_native_task, keyed by the caller's key and zip path. unzip first
 * sums the declared uncompressed sizes, then streams the entries with ZipInputStream, writing each
 * file and sending throttled percentage reports. An IOException in either phase hands the whole
 * job to fallbackNativeUnzip, which runs ZipExtractor2 and reports from its listener. A static
 * cancel flag is shared by all calls, and each method first lets PatchProxy take over the call and
 * returns early if it does.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.dashvader.DashVaderProcessClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class NativeUnzipper {

    private final static TaggedLogger LOG = new TaggedLogger("GuardDownloader", true);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every unzip call in the process. Because unzip clears it on entry, a cancel issued
     * before unzip starts has no effect. During extraction it is only checked at entry boundaries,
     * so the file being written is finished first.
     */
    private static final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Second attempt, used when the size scan or the streaming pass throws an IOException. It
     * extracts into the same targetDir, over any files the first pass already wrote, and the
     * listener sends the final report.
     */
    private static void fallbackNativeUnzip(String key, String zipFile, String targetDir) {
        if (PatchProxy.proxy(new Object[]{key, zipFile, targetDir}, null, changeQuickRedirect, true, 25766, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LOG.v("DashVaderNativeTask", "native 调用rust侧解压2: " + key + "url " + zipFile);
        ZipExtractor2.unzip(zipFile, targetDir, "", new ZipExtractor2.UnzipListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void unZipStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25768, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LOG.v("DashVaderNativeTask", "native 开始解压" + zipFile);
            }

            @Override
            public void unZipFail(Exception exc) {
                if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 25770, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                LOG.v("DashVaderNativeTask", "解压失败 rust，删除解压文件 e [ " + exc + " ] ");
                // The whole target directory is removed before status 102 is reported, including
                // anything the streaming pass left there.
                File file = new File(targetDir);
                if (file.exists()) {
                    FileDeleter.deleteDirectory(file);
                }
                DashVaderProcessClient.getInstance().update_native_task(key, zipFile, 102, 102, exc.getLocalizedMessage());
            }

            @Override
            public void unZipSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25769, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LOG.v("DashVaderNativeTask", "解压成功 zipPath [ " + zipFile + " ]  destPath= " + targetDir);
                DashVaderProcessClient.getInstance().update_native_task(key, zipFile, 100, 200, "");
            }
        });
    }

    /**
     * Reads the central directory with ZipFile and adds up each entry's declared uncompressed size
     * to give the denominator for the progress percentage. The ZipFile is closed by
     * try-with-resources, and an IOException propagates to unzip, which then falls back.
     */
    private static long getUncompressedSize(File file) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 25767, new Class[]{File.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long total;
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            total = 0L;
            while (entries.hasMoreElements()) {
                total += entries.nextElement().getSize();
            }
        }
        return total;
    }

    public static void cancel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelled.set(true);
    }

    public static void unzip(String key, String zipPath, String targetDir) {
        if (PatchProxy.proxy(new Object[]{key, zipPath, targetDir}, null, changeQuickRedirect, true, 25765, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the flag here lets a new extraction run after an earlier cancel.
        if (cancelled.get()) {
            cancelled.set(false);
        }
        File zipFile = new File(zipPath);
        File destDir = new File(targetDir);
        long totalSize;
        try {
            totalSize = getUncompressedSize(zipFile);
        } catch (IOException e) {
            LOG.v("DashVaderNativeTask", "native 调用rust解压失败1: " + key + "url " + zipPath + e.getLocalizedMessage());
            fallbackNativeUnzip(key, zipPath, targetDir);
            return;
        }
        // Starting the timer now means the first progress report comes only after 300 ms of
        // writing.
        long lastReportTime = System.currentTimeMillis();
        try (ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            long written = 0L;
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                // A cancelled extraction returns without sending any final status.
                if (cancelled.get()) {
                    return;
                }
                File outFile = new File(destDir, entry.getName());
                // Skip entries that would land outside the target directory
                if (!outFile.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    zipStream.closeEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                } else {
                    // Parents are created here because an archive need not list a directory entry
                    // before the files inside it.
                    outFile.getParentFile().mkdirs();
                    try (FileOutputStream fileOut = new FileOutputStream(outFile);
                         BufferedOutputStream out = new BufferedOutputStream(fileOut)) {
                        byte[] buffer = new byte[4096];
                        int read;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies exactly one entry's data.
                        while ((read = zipStream.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                            written += read;
                            long now = System.currentTimeMillis();
                            // Report progress at most every 300 ms
                            if (now - lastReportTime >= 300L) {
                                // written counts bytes across all entries, not just the current
                                // file. Multiplying before dividing keeps integer precision:
                                // 5,000,000 of 20,000,000 bytes gives 100 * 5,000,000 / 20,000,000
                                // = 25.
                                int progress = (int) (100L * written / totalSize);
                                DashVaderProcessClient.getInstance().update_native_task(key, zipPath, 101, progress, "");
                                lastReportTime = now;
                            }
                        }
                    }
                }
                zipStream.closeEntry();
            }
            LOG.v("DashVaderNativeTask", "native 调用rust侧解压载完成1: " + key + "url " + zipPath);
            // Reached only when every entry was read without a cancel or an error. It sends 100
            // and 200, the same pair as the fallback's success path.
            DashVaderProcessClient.getInstance().update_native_task(key, zipPath, 100, 200, "");
        } catch (IOException e) {
            LOG.v("DashVaderNativeTask", "native 调用rust解压失败: " + key + "url " + zipPath + e.getLocalizedMessage());
            // The whole archive goes to the fallback, not just the entries that remain.
            fallbackNativeUnzip(key, zipPath, targetDir);
        }
    }
}
