/*
 * Marks file names with the current server day after a "time_" tag and deletes tagged entries once
 * their day is too old. The scan runs on a background task started by startCheckFile() and walks
 * the tree from scanPath, which defaults to DownPathConfig's base path. A tagged entry, file or
 * directory, is checked and either deleted whole or left alone, and is never descended into.
 * Untagged directories are searched recursively. The isRun flag keeps a second scan from starting
 * while one is running.
 */
package com.dradenor.yike.mvp.plugin.ppt.cache;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;

/**
 * 文件策略，主要：文件有效期限检查，清理过期文件
 **/
public class FileStrategy {
    private static final String TAG = "FileStrategy";
    public static final TaggedLogger L = new TaggedLogger("DownloadLog", true);

    /**
     * The holder class is loaded on the first getInstance() call, so the single instance is built
     * only then.
     */
    public static class SingletonHolder {
        private static FileStrategy entryHelper = new FileStrategy();

        private SingletonHolder() {
        }
    }

    private FileStrategy() {
        scanPath = DownPathConfig.getBasePath();
    }

    public static FileStrategy getInstance() {
        return SingletonHolder.entryHelper;
    }

    /**
     * One day in milliseconds, 86,400,000, which still fits in int arithmetic before widening to
     * long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;

    //默认两天的有效期
    private static long EFFECTIVE_TIME = 2 * DAY;
    private static final String TIME_SIGN = "time_";
    private long time;

    private String scanPath = "";
    private volatile boolean isRun = false;

    /* ----------------------------- API ----------------------------- */

    /**
     * 有效期设置
     */
    public static void setEffectiveTime(long time) {
        // Takes milliseconds, but expiry compares whole days after dividing by DAY. Any value
        // under one day therefore becomes 0, and every tagged entry whose day is not in the future
        // counts as expired.
        EFFECTIVE_TIME = time;
    }

    /**
     * 获取当前服务器时间，以天为单位
     */
    private static long getTime() {
        // Whole days since the epoch, truncated, taken from the approximate server clock.
        return DateUtils.getApproximateServerTimeMillis() / DAY;
    }

    /**
     * 设置文件的有效期时间
     */
    public static String setFileValidityTime(String name) {
        // For example, name "deck" on day 19000 becomes "decktime_19000", which
        // getFileValidityTime later reads back as "19000".
        String path = "";
        path += name;
        path += TIME_SIGN;
        path += getTime();
        L.e(TAG, " 设置文件有效期 path = [ " + path + " ]");
        return path;
    }

    /* ----------------------------- Business ----------------------------- */

    /**
     * 设置要扫描的路径，默认为 basePath
     */
    public void setScanPath(String path) {
        scanPath = path;
    }

    /**
     * 开始文件有效期检查
     */
    public void startCheckFile() {
        if (scanPath == null || TextUtils.isEmpty(scanPath)) {
            L.e(TAG, "要扫描文件路径为空，不扫描");
            return;
        }
        // While a scan is running, further calls return here; the worker clears the flag when it
        // finishes.
        if (isRun) {
            return;
        }
        isRun = true;
        time = System.currentTimeMillis();
        TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<Object>() {

            @Override
            public Object work() {
                L.e(TAG, "--------- 文件扫描线程，启动  ---------");
                try {
                    // Any Throwable is caught so that isRun is still reset below. Without that, no
                    // later scan could start.
                    fileScan(scanPath);
                } catch (Throwable e) {
                    L.e(TAG, " 文件扫描异常 e [ " + Log.getStackTraceString(e) + " ]");
                    e.printStackTrace();
                }
                L.e(TAG, "--------- 文件扫描线程，结束 time [ " + (System.currentTimeMillis() - time) + " ] ---------\n");
                isRun = false;
                return new Object();
            }

            @Override
            public void post(Object o) {

            }
        });

    }

    /**
     * 文件删除
     */
    private void fileDelete(String path) {
        if (path == null || TextUtils.isEmpty(path)) {
            L.e(TAG, " 文件过期，路径有问题，删除失败");
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            // Deletes the whole entry, so a tagged directory goes together with everything in it.
            FileUtils.deleteDir(file);
            L.e(TAG, " 文件过期，删除完成 \n");
        } else {
            L.e(TAG, " 文件过期，但不存在，删除失败");
        }
    }

    /**
     * 文件名是否带有效期标记
     */
    private boolean fileIsEffective(String fileName) {
        return fileName != null && !TextUtils.isEmpty(fileName) && fileName.contains(TIME_SIGN);
    }

    /**
     * 文件是否过期
     */
    private boolean fileIsInvalid(String fileName) {
        // An empty stamp, or one that is not all digits, comes back as "". The entry is then
        // treated as not expired and kept.
        String timeStr = getFileValidityTime(fileName);
        if (timeStr == null || TextUtils.isEmpty(timeStr)) {
            return false;
        }
        long fileTime = 0L;
        if (TextUtils.isDigitsOnly(timeStr)) {
            // A digit string too long for a long throws NumberFormatException, which ends the
            // whole scan at the worker's catch.
            fileTime = Long.parseLong(timeStr);
        }
        long currTime = getTime();
        long diffTime = currTime - fileTime;
        // Example: stamp 100, today 102, EFFECTIVE_TIME two days gives effectTime 2. diffTime is 2
        // and 2 >= 2, so the entry has expired.
        long effectTime = EFFECTIVE_TIME / DAY;
        L.e(TAG, " 文件时间比较 fileTime [ " + fileTime + " ] currTime [ " + currTime + " ] diffTime [ " + diffTime + " ] effectTime [ " + effectTime + " ]");
        if (diffTime >= effectTime) {
            return true;
        }
        return false;
    }

    /**
     * 文件有效期扫描
     */
    private void fileScan(String filePath) {
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        File dir = new File(filePath);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                String fileName = file.getName();
                String path = file.getAbsolutePath();
                // Only names containing the tag are judged. Recursion happens only for untagged
                // directories.
                if (fileIsEffective(fileName)) {
                    L.e(TAG, " 检查文件 path [ " + path + " ] fileName [ " + fileName + " ]");
                    if (fileIsInvalid(fileName)) {
                        fileDelete(path);
                    } else {
                        L.e(TAG, " 文件没有过期，不处理");
                    }
                } else if (file.isDirectory()) {
                    fileScan(path);
                }
            }
        }
    }

    /**
     * 获取文件的有效期时间
     */
    private String getFileValidityTime(String fileName) {
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        if (!fileName.contains(TIME_SIGN)) {
            return "";
        }
        // Takes everything after the first "time_". So "a_time_12" yields "12", while
        // "time_1time_2" yields "1time_2", which fails the digit check below.
        String time = fileName.substring(fileName.indexOf(TIME_SIGN) + TIME_SIGN.length());
        L.e(TAG, " 获取文件时间 fileName [ " + fileName + " ] time [ " + time + " ] ");
        if (TextUtils.isEmpty(time)) {
            L.e(TAG, " 获取文件有效期为空 fileName [ " + fileName + " ] time [ " + time + " ] ");
            return "";
        }
        if (!TextUtils.isDigitsOnly(time)) {
            L.e(TAG, " 获取文件有效期失败 fileName [ " + fileName + " ] time [ " + time + " ] ");
            return "";
        }
        return time;
    }

}
