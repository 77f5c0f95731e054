/*
 * Deletes downloaded files and folders whose names carry an expired day stamp. buildExpiringName
 * appends "time_" and the current server day to a name. Later, startScan walks the base download
 * directory on a background worker. Each entry whose name contains "time_" has its stamp read by
 * parseExpireTime, is judged by isExpired, and is removed by deleteExpiredFile once it is two or
 * more days old. Unstamped directories are walked recursively. One shared instance comes from
 * getInstance, and the volatile scanning flag stops overlapping startScan calls from launching a
 * second walk.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Scans the download directory and deletes entries whose "time_" day stamp has expired.
 */
public class ExpiredFileCleaner {
    /**
     * Hook read by each PatchProxy.proxy call in this class; when a patch reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger LOG = new TaggedLogger("DownloadLog", true);
    /**
     * Lifetime of a stamped entry: 172800000 ms divided by 86400000 ms per day gives the two-day
     * threshold used in isExpired.
     */
    private static long EXPIRY_MILLIS = 172800000;
    /**
     * Wall-clock time when the current scan began, used only to log how long the scan took.
     */
    private long scanStartTime;
    /**
     * Root of the scan, set in the constructor from DownloadPathHelper.getBaseDir(); startScan
     * does nothing while it is null or empty.
     */
    private String scanPath = "";
    /**
     * True from when startScan hands work to the worker until that worker finishes; volatile so
     * the worker's reset is seen by the calling thread.
     */
    private volatile boolean scanning = false;

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when SingletonHolder is first loaded, which happens on the first getInstance
         * call, so class loading provides lazy one-time initialization.
         */
        private static ExpiredFileCleaner INSTANCE = new ExpiredFileCleaner();
    }

    private void deleteExpiredFile(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 21881, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty path is only logged; no File is built from it.
        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                FileUtils.deleteDir(file);
                LOG.e("FileStrategy", " 文件过期，删除完成 \n");
                return;
            }
            LOG.e("FileStrategy", " 文件过期，但不存在，删除失败");
            return;
        }
        LOG.e("FileStrategy", " 文件过期，路径有问题，删除失败");
    }

    /** Current server time in whole days. */
    private static long currentDay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21886, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Integer division truncates to whole days, so age counts day boundaries crossed, not full
        // 24-hour periods; a file stamped just before a boundary is already one day old moments
        // later.
        return DateUtils.getApproximateServerTimeMillis() / 86400000;
    }

    public static String buildExpiringName(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 21885, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // No separator precedes the marker, so "clip.mp4" on day 19000 becomes
        // "clip.mp4time_19000"; parseExpireTime later reads everything after the first "time_".
        String str = fileName + "time_" + currentDay();
        LOG.e("FileStrategy", " 设置文件有效期 path = [ " + str + " ]");
        return str;
    }

    private boolean isExpired(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 21883, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String parseExpireTime = parseExpireTime(fileName);
        // parseExpireTime returns an empty string for any unusable stamp, so such names are never
        // treated as expired.
        if (parseExpireTime != null && !TextUtils.isEmpty(parseExpireTime)) {
            long fileDay = 0;
            if (TextUtils.isDigitsOnly(parseExpireTime)) {
                fileDay = Long.parseLong(parseExpireTime);
            }
            // Example: stamp 19000 on current day 19002 gives diffDays 2, which meets the two-day
            // effectDays and counts as expired; on day 19001 the entry is kept.
            long diffDays = currentDay() - fileDay;
            long effectDays = EXPIRY_MILLIS / 86400000;
            TaggedLogger taggedLogger = LOG;
            taggedLogger.e("FileStrategy", " 文件时间比较 fileTime [ " + fileDay + " ] currTime [ " + currentDay() + " ] diffTime [ " + diffDays + " ] effectTime [ " + effectDays + " ]");
            if (diffDays >= effectDays) {
                return true;
            }
        }
        return false;
    }

    private String parseExpireTime(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 21884, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        if (!fileName.contains("time_")) {
            return "";
        }
        // Adding 5 skips the five characters of "time_"; only the first occurrence counts, so the
        // stamp must run to the end of the name.
        String substring = fileName.substring(fileName.indexOf("time_") + 5);
        TaggedLogger taggedLogger = LOG;
        taggedLogger.e("FileStrategy", " 获取文件时间 fileName [ " + fileName + " ] time [ " + substring + " ] ");
        if (TextUtils.isEmpty(substring)) {
            taggedLogger.e("FileStrategy", " 获取文件有效期为空 fileName [ " + fileName + " ] time [ " + substring + " ] ");
            return "";
        } else if (!TextUtils.isDigitsOnly(substring)) {
            taggedLogger.e("FileStrategy", " 获取文件有效期失败 fileName [ " + fileName + " ] time [ " + substring + " ] ");
            return "";
        } else {
            return substring;
        }
    }

    private boolean isExpiringFileName(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 21882, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the marker's presence is checked, so an entry whose stamp later fails parsing still
        // counts as stamped; scanDirectory then neither deletes it nor descends into it.
        return (fileName == null || TextUtils.isEmpty(fileName) || !fileName.contains("time_")) ? false : true;
    }

    public static ExpiredFileCleaner getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21878, new Class[0], ExpiredFileCleaner.class);
        if (proxy.isSupported) {
            return (ExpiredFileCleaner) proxy.result;
        }
        return SingletonHolder.INSTANCE;
    }

    private void scanDirectory(String dirPath) {
        if (PatchProxy.proxy(new Object[]{dirPath}, this, changeQuickRedirect, false, 21880, new Class[]{String.class}, Void.TYPE).isSupported || dirPath == null || TextUtils.isEmpty(dirPath)) {
            return;
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        // listFiles returns null when the path is not a readable directory, which ends this branch
        // of the walk.
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File child : listFiles) {
            String name = child.getName();
            String absolutePath = child.getAbsolutePath();
            // Stamped entries are judged whole, whether files or folders; only unstamped
            // directories are descended into.
            if (isExpiringFileName(name)) {
                TaggedLogger taggedLogger = LOG;
                taggedLogger.e("FileStrategy", " 检查文件 path [ " + absolutePath + " ] fileName [ " + name + " ]");
                if (isExpired(name)) {
                    deleteExpiredFile(absolutePath);
                } else {
                    taggedLogger.e("FileStrategy", " 文件没有过期，不处理");
                }
            } else if (child.isDirectory()) {
                scanDirectory(absolutePath);
            }
        }
    }

    public void startScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String str = this.scanPath;
        if (str == null || TextUtils.isEmpty(str)) {
            LOG.e("FileStrategy", "要扫描文件路径为空，不扫描");
        } else if (this.scanning) {
        } else {
            this.scanning = true;
            this.scanStartTime = System.currentTimeMillis();
            TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.work.TaskUtils.AsyncWorker
                public void post(Object data) {
                }

                @Override // com.baidu.homework.common.work.TaskUtils.AsyncWorker
                public Object work() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21888, new Class[0], Object.class);
                    if (proxy.isSupported) {
                        return proxy.result;
                    }
                    ExpiredFileCleaner.LOG.e("FileStrategy", "--------- 文件扫描线程，启动  ---------");
                    try {
                        // Any Throwable from the walk is caught and logged, so the flag below is
                        // still cleared and later scans can start.
                        ExpiredFileCleaner.this.scanDirectory(ExpiredFileCleaner.this.scanPath);
                    } catch (Throwable th) {
                        TaggedLogger taggedLogger = ExpiredFileCleaner.LOG;
                        taggedLogger.e("FileStrategy", " 文件扫描异常 e [ " + Log.getStackTraceString(th) + " ]");
                        th.printStackTrace();
                    }
                    ExpiredFileCleaner.LOG.e("FileStrategy", "--------- 文件扫描线程，结束 time [ " + (System.currentTimeMillis() - ExpiredFileCleaner.this.scanStartTime) + " ] ---------\n");
                    ExpiredFileCleaner.this.scanning = false;
                    return new Object();
                }
            });
        }
    }

    /**
     * Private so the holder's instance is the only one; the scan root is fixed here.
     */
    private ExpiredFileCleaner() {
        this.scanPath = DownloadPathHelper.getBaseDir();
    }
}
