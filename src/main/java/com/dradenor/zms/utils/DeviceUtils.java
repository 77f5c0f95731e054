/*
 * Probes device capabilities: which video decoders exist, free storage, memory totals from
 * /proc/meminfo, screen size and the native library directory. Codec checks run on a shared cached
 * thread pool in two ways: checkCodecSupported fires one background scan that sets the public
 * static int flags to 1, while the isXSupported methods each submit a fresh query and wait up to
 * 500 ms for it. The static flags and the same-named methods are independent, and the methods
 * never read the flags. Each method first lets Robust's PatchProxy return a patched result.
 */
package com.dradenor.zms.utils;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DeviceUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A cached pool creates threads on demand and reuses idle ones, so concurrent codec queries
     * each get a thread instead of queuing behind a slow one.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Each flag starts at 0, and only the background scan of checkCodecSupported sets it to 1;
     * nothing resets it, and until the scan finishes a reader sees 0.
     */
    public static int isH265HardwareSupported = 0;
    public static int isHEVCSupported = 0;
    public static int isVP9Supported = 0;
    public static int isVP8Supported = 0;
    public static int isAV1Supported = 0;

    /**
     * Returns right after submitting the scan, so the flags may still be 0 when this returns.
     */
    public static void checkCodecSupported() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82201, new Class[0], Void.TYPE).isSupported) {
            try {
                // Scans decoders in the background and records support in the static flags
                executor.submit(() -> {
                    if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82211, new Class[0], Void.TYPE).isSupported) {
                        // 1 is MediaCodecList.ALL_CODECS, so the scan also covers codecs that the
                        // regular list leaves out.
                        MediaCodecList mediaCodecList = new MediaCodecList(1);
                        for (MediaCodecInfo codecInfo : mediaCodecList.getCodecInfos()) {
                            if (!codecInfo.isEncoder()) {
                                for (String supportedType : codecInfo.getSupportedTypes()) {
                                    // The H.265 flag is also set by a VP9 decoder, matching the
                                    // hevc-or-vp9 test in isH265HardwareSupported().
                                    if (supportedType.equalsIgnoreCase("video/hevc") ||
                                            supportedType.equalsIgnoreCase("video/x-vnd.on2.vp9")) {
                                        Log.i("isCodecSupportedAsync", "   get = " + supportedType);
                                        isH265HardwareSupported = 1;
                                    }
                                    if (supportedType.equalsIgnoreCase("video/hevc")) {
                                        Log.i("isCodecSupportedAsync", "   get = " + supportedType);
                                        isHEVCSupported = 1;
                                    }
                                    // VP9 counts video/webm as well, the same pair that
                                    // isVP9Supported() tests.
                                    if (supportedType.equalsIgnoreCase("video/x-vnd.on2.vp9") ||
                                            supportedType.equalsIgnoreCase("video/webm")) {
                                        Log.i("isCodecSupportedAsync", "   get = " + supportedType);
                                        isVP9Supported = 1;
                                    }
                                    if (supportedType.equalsIgnoreCase("video/x-vnd.on2.vp8")) {
                                        Log.i("isCodecSupportedAsync", "   get = " + supportedType);
                                        isVP8Supported = 1;
                                    }
                                    if (supportedType.equalsIgnoreCase("video/av01")) {
                                        Log.i("isCodecSupportedAsync", "   get = " + supportedType);
                                        isAV1Supported = 1;
                                    }
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Only failures from submit itself reach this catch; an exception thrown inside
                // the scan stays in the returned Future, which is not kept.
                e.printStackTrace();
            }
        }
    }

    /**
     * Free space is block size times available blocks, in bytes; 4096-byte blocks with 262144
     * available give 1073741824, the same value as the fallback.
     */
    public static long getAvailableBlockSize(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 82199, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        try {
            StatFs statfs = new StatFs(filePath);
            long blocSize = statfs.getBlockSizeLong();
            long availableBlocks = statfs.getAvailableBlocksLong();
            long mem = blocSize * availableBlocks;
            // Falls back to 1 GiB when the size cannot be determined
            if (mem == 0) {
                return 1073741824L;
            }
            return mem;
        } catch (Exception e) {
            e.printStackTrace();
            return 1073741824L;
        }
    }

    /**
     * Returns the app's native library directory path from the stored application context, not an
     * ABI name, so ContextUtils must be initialized.
     */
    public static String getCurrentAppArchitecture() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82209, new Class[0], String.class);
        return result.isSupported ? (String) result.result : ContextUtils.getApplicationContext().getApplicationInfo().nativeLibraryDir;
    }

    /**
     * Returns MemFree in the units /proc/meminfo uses, normally kB, or 0 when reading or parsing
     * fails; a value past Integer.MAX_VALUE also makes parseInt throw and gives 0.
     */
    public static long getFreeMemorySize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82198, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long memSize = 0;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/meminfo"), 2048);
            // The second line of /proc/meminfo holds MemFree
            br.readLine();
            String line = br.readLine();
            // substring starts at the label and replaceAll strips every non-digit, so "MemFree:
            // 523456 kB" becomes 523456; a line without the label makes indexOf return -1,
            // substring throw, and the catch leave 0.
            memSize = Integer.parseInt(line.substring(line.indexOf("MemFree:")).replaceAll("\\D+", ""));
            Log.i("handlerMessageTAG", "   handlerMessage totalMemorySize = " + memSize);
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions still close the reader, then propagate to the caller.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e12) {
                    e12.printStackTrace();
                }
            }
            throw th;
        }
        return memSize;
    }

    /**
     * Formats width and height in pixels as widthxheight, for example 1080x2340, and returns an
     * empty string when no WindowManager is available.
     */
    public static String getScreenResolution(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 82207, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
        }
        return "";
    }

    /**
     * Same parsing as getFreeMemorySize but on the MemTotal line: "MemTotal: 3891234 kB" yields
     * 3891234, and any failure yields 0.
     */
    public static long getTotalMemorySize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82197, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long totalMemory = 0;
        BufferedReader memoryReader = null;
        try {
            memoryReader = new BufferedReader(new FileReader("/proc/meminfo"), 2048);
            // The first line of /proc/meminfo holds MemTotal
            String line = memoryReader.readLine();
            totalMemory = Integer.parseInt(line.substring(line.indexOf("MemTotal:")).replaceAll("\\D+", ""));
            if (memoryReader != null) {
                try {
                    memoryReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (memoryReader != null) {
                try {
                    memoryReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (memoryReader != null) {
                try {
                    memoryReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return totalMemory;
    }

    /**
     * Runs a fresh query and blocks the caller for up to 500 ms; a timeout counts as unsupported
     * and returns 0.
     */
    public static int isAV1Supported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82206, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return isCodecSupportedAsync("video/av01") ? 1 : 0;
    }

    /**
     * Runs synchronously on the caller's thread; only decoders are checked, types compare
     * case-insensitively, and the first match ends the scan.
     */
    private static boolean isCodecSupported(String mediaType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaType}, null, changeQuickRedirect, true, 82200, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        for (MediaCodecInfo codecInfo : new MediaCodecList(1).getCodecInfos()) {
            if (!codecInfo.isEncoder()) {
                for (String supportedType : codecInfo.getSupportedTypes()) {
                    if (supportedType.equalsIgnoreCase(mediaType)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Blocks the calling thread for at most 500 ms and answers false on timeout, interruption or a
     * failed query, so false can mean unknown as well as unsupported.
     */
    public static boolean isCodecSupportedAsync(String mimeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mimeType}, null, changeQuickRedirect, true, 82208, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The codec query runs on the executor and is given up after 500 ms
        Future<Boolean> future = executor.submit(() -> {
            // The task body has its own patch hook, separate from the outer one.
            PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{mimeType}, null, changeQuickRedirect, true, 82210, new Class[]{String.class}, Boolean.class);
            if (innerResult.isSupported) {
                return (Boolean) innerResult.result;
            }
            return Boolean.valueOf(isCodecSupported(mimeType));
        });
        try {
            return future.get(500, TimeUnit.MILLISECONDS).booleanValue();
        } catch (TimeoutException e) {
            Log.i("isCodecSupportedAsync", "   TimeoutException = ");
            // cancel(true) requests interruption of the worker thread still running the query.
            future.cancel(true);
            return false;
        } catch (InterruptedException e2) {
            Log.i("isCodecSupportedAsync", "   InterruptedException = ");
            // Restores the interrupt flag that get cleared when it threw, so callers up the stack
            // still see the interruption.
            Thread.currentThread().interrupt();
            future.cancel(true);
            return false;
        } catch (ExecutionException e3) {
            Log.i("isCodecSupportedAsync", "   ExecutionException = ");
            // The task has already ended here, so no cancel is needed.
            return false;
        }
    }

    public static int isH265HardwareSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82202, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The VP9 query runs only when HEVC is not found, so the call can block for up to about
        // one second in total.
        if (isCodecSupportedAsync("video/hevc") || isCodecSupportedAsync("video/x-vnd.on2.vp9")) {
            return 1;
        }
        return 0;
    }

    public static int isHEVCSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82203, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return isCodecSupportedAsync("video/hevc") ? 1 : 0;
    }

    public static int isVP8Supported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82205, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return isCodecSupportedAsync("video/x-vnd.on2.vp8") ? 1 : 0;
    }

    public static int isVP9Supported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 82204, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Same shape as above: video/webm is queried only if VP9 is missing, for up to two 500 ms
        // waits.
        if (isCodecSupportedAsync("video/x-vnd.on2.vp9") || isCodecSupportedAsync("video/webm")) {
            return 1;
        }
        return 0;
    }
}
