/*
 * Checks whether the app's cache storage has room for a download and formats byte sizes as short
 * strings for the space dialog. Free space is measured at getPath, the external cache directory or
 * the internal one when that is null. It is compared strictly against a requirement in bytes built
 * from a megabyte size. That requirement comes from one of two getNeedSpace forms: one rounds up
 * to a 300 MB floor, the other multiplies by a count with no floor. spaceSubDownLoadIsEnough also
 * counts already-downloaded files as reclaimable space. unzipNoSpace reads an error message for
 * out-of-space markers. Each method except the two getNeedSpace forms first offers its arguments
 * to PatchProxy and returns its result instead when isSupported is true.
 */
package com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload;

import android.text.TextUtils;

import com.baidu.media.TaskInfo;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveLogDownloadTask;
import com.baidu.media.StorageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 控制存储空间做剩余空间检查
 */

public class StorageSpaceChecker {
    /**
     * Binary units: K_SIZE is 1024 and M_SIZE is 1048576 bytes.
     */
    public static final long K_SIZE = 1024;
    public static final long M_SIZE = K_SIZE * K_SIZE;
    /**
     * Markers searched for in error text by unzipNoSpace.
     */
    private static final String ERROR_ENOSPC = "ENOSPC";
    private static final String ERROR_NP_SPACE = "No space left on device";
    /**
     * Used in spaceIsEnoughKb as SPACE_SIZE * 40 * M_SIZE, which is a 200 MB margin.
     */
    public static final long SPACE_SIZE = 5;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean checkStorageEnough(TaskInfo downloadTaskInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadTaskInfo}, null, changeQuickRedirect, true, 77039, new Class[]{TaskInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null task counts as enough space. Otherwise getGroupId is divided by 1024 in long
        // arithmetic before the float cast and is then treated as megabytes. For example, 512000
        // gives 500.0, so 500 MB is required.
        return downloadTaskInfo == null || spaceSubDownLoadIsEnough((float) (downloadTaskInfo.getGroupId() / K_SIZE));
    }

    /**
     * Scales by 1024 into B, K, M or G, with up to two decimals rounded HALF_DOWN. For example,
     * 1536 gives "1.5K" and 3221225472 gives "3G". Negative sizes fall into the byte branch.
     */
    public static String format(long size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 77038, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        if (size == 0) {
            // Zero is reported as "0K", not "0B".
            return "0K";
        }
        if (size < K_SIZE) {
            return decimalFormat.format(size) + "B";
        } else if (size < M_SIZE) {
            double value = size * 1.0d;
            double unit = K_SIZE;
            return decimalFormat.format(value / unit) + "K";
        } else if (size < M_SIZE * K_SIZE) {
            double value = size * 1.0d;
            double unit = M_SIZE;
            return decimalFormat.format(value / unit) + "M";
        } else {
            double value = size * 1.0d;
            double unit = M_SIZE * K_SIZE;
            return decimalFormat.format(value / unit) + "G";
        }
    }

    public static String getAvailableStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 77036, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return format(StorageUtils.getAvailableSpace(getPath()));
    }

    /**
     * Raises anything below 300 MB to 300 and drops the fraction before scaling. For example, 100
     * gives 314572800 bytes, and 450.7 gives 450 * 1048576 = 471859200.
     */
    public static long getNeedSpace(float size) {
        if (size < 300.0f) {
            size = 300.0f;
        }
        return ((long) size) * M_SIZE;
    }

    public static String getNeedSpaceStr(float size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(size)}, null, changeQuickRedirect, true, 77035, new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return format(getNeedSpace(size));
    }

    private static String getPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 77037, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        File externalCacheDir = LiveCommonHelper.getApplication().getExternalCacheDir();
        if (externalCacheDir == null) {
            externalCacheDir = LiveCommonHelper.getApplication().getCacheDir();
        }
        // Uses the internal cache directory when no external cache directory is available.
        return externalCacheDir.getPath();
    }

    public static boolean spaceIsEnoughByte(float size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(size)}, null, changeQuickRedirect, true, 77031, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long needSpace = getNeedSpace(size);
        // Equal free space and requirement counts as not enough, because the comparison is strict.
        return StorageUtils.getAvailableSpace(getPath()) > needSpace;
    }

    public static boolean spaceIsEnoughKb(long sizeKb, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(sizeKb), new Integer(i)}, null, changeQuickRedirect, true, 77033, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long availableSpace = StorageUtils.getAvailableSpace(getPath());
        // Converts i copies of sizeKb kilobytes into bytes and adds the 200 MB margin. For
        // example, sizeKb 1024 and i 3 give 3145728 + 209715200 = 212860928 bytes.
        long needSpace = (i * sizeKb * K_SIZE) + (SPACE_SIZE * 40 * M_SIZE);
        return availableSpace > needSpace;

    }

    /**
     * Logs the size of the base download folder before the comparison.
     */
    public static boolean spaceSubDownLoadIsEnough(float size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(size)}, null, changeQuickRedirect, true, 77034, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long needSpace = getNeedSpace(size);
        long availableSpace = StorageUtils.getAvailableSpace(getPath());
        long downloadSpace = StorageUtils.getFolderSize(DownPathConfig.getBasePath());

        String logStr = "已下载大小为：" + format(downloadSpace);
        LiveLogDownloadTask.INSTANCE.log(logStr);

        // Free space at the cache path and the size of the downloaded files, which a clean can
        // free, are summed before comparing.
        return (availableSpace + downloadSpace) > needSpace;
    }

    /**
     * Unlike the one-argument form, this has no 300 MB floor and no margin. For example, size 2.5
     * and i 2 need 5242880 bytes.
     */
    public static boolean spaceIsEnoughByte(float size, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(size), new Integer(i)}, null, changeQuickRedirect, true, 77032, new Class[]{Float.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long needSpace = getNeedSpace(size, i);
        long availableSpace = StorageUtils.getAvailableSpace(getPath());
        boolean result = availableSpace > needSpace;

        return result;
    }

    public static long getNeedSpace(float size, int i) {
        // The product is computed in float, so very large sizes lose precision before the cast to
        // long. 1048576.0f equals M_SIZE.
        return (long) (size * i * 1048576.0f);
    }

    public static boolean unzipNoSpace(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 77040, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null or empty text returns false. Otherwise the text matches if it contains either
        // marker anywhere, with case kept as written.
        if (!TextUtils.isEmpty(str)) {
            return str.contains(ERROR_ENOSPC) || str.contains(ERROR_NP_SPACE);
        }
        return false;
    }
}
