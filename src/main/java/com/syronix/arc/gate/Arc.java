/*
 * Wraps the ArcCoreGate log layer in static calls and adds archive upload of old log files.
 * register builds nine per-type configs and registerWithConfig turns them into ArcLogConfig
 * entries, registering at most once and setting isInit. Until isInit is true, the write and update
 * methods skip their ArcCoreGate calls. prepareScanByConfig stores a zip config, then walks each
 * process path and log type under the app's files directory. It packs small .arc.zip files into
 * archives in an output folder and uploads every .zip found there. The methods share static state:
 * isInit, mPid, mCurUserID, mLastLessonID and mArcZipSwitchConfig. register should run first,
 * because it sets mCurUserID, which chooses the folder the scan reads.
 */
package com.syronix.arc.gate;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.arc_core.arc_log.ArcCoreGate;
import com.welralix.arc_core.arc_log.ArcLogConfig;
import com.welralix.arc_core.arc_log.ArcLogHeaderInfo;
import com.syronix.arc.broadcast.SystemTimeChangeBroadcast;
import com.syronix.arc.config.ArcConfig;
import com.syronix.arc.config.ArcConfigLiveLog;
import com.syronix.arc.config.ArcZipMercuryConfig;
import com.syronix.arc.slaver.ArcSlaverOfUpload;
import com.syronix.arc.utils.DeviceUtil;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;
import com.dradenor.nlog.statistics.Statistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Arc {
    /**
     * Passed to the PatchProxy.proxy call at the top of most methods. When that call reports
     * isSupported, the method returns at once and skips its own body; createDeviceInfo returns
     * proxy.result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by prepareScanByConfig and null until then. realScanFolder reads its file-count trigger,
     * its size threshold in megabytes and its optional upload URL.
     */
    private static ArcZipMercuryConfig mArcZipSwitchConfig;
    /**
     * Compared with String.length(), so the cap is 107,520 characters, not bytes.
     */
    private static final int MAX_INFO_THRESHOLD = 105 * 1024;
    /**
     * When a write fails, the statistics event carries at most this many characters of the
     * content.
     */
    private static final int ERR_MSG_THRESHOLD = 100;
    /**
     * Name of the output folder inside each user data directory where archives are written. The
     * scan skips a lesson folder with this name, so earlier archives are never packed again.
     */
    private static String mSpecialRoomID = "100";
    /**
     * Starts as "233" and is replaced by the first config's user ID after a successful
     * registration. realScanFolder uses it as the last folder in the scanned path.
     */
    private static String mCurUserID = "233";
    private static final String TAG = "Arc";

    /**
     * Source-retention only, so these ints are checked by lint and passed to write_log unchanged.
     */
    @IntDef({LogLevel.VERBOSE, LogLevel.DEBUG, LogLevel.INFO, LogLevel.WARNING, LogLevel.ERROR, LogLevel.FATAL, LogLevel.NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
        int VERBOSE = 0;
        int DEBUG = 1;
        int INFO = 2;
        int WARNING = 3;
        int ERROR = 4;
        int FATAL = 5;
        int NONE = -1;
    }

    /**
     * The string values are the log type names handed to the core. writeLogWithType rewrites SELL
     * to HALL before writing, and videoGate uploads under DEFAULT, which is "live".
     */
    @StringDef({LogType.DEFAULT, LogType.HYBRID,LogType.DASH, LogType.SCREEN, LogType.HALL, LogType.ROOM, LogType.SELL,
            LogType.MVP, LogType.MVP_PLAYBACK, LogType.RTC, LogType.SCREEN_PLAYBACK, LogType.PRE_PLAYBACK, LogType.ARC_ACTION_INROOM, LogType.ARC_ACTION_OUTROOM,LogType.PRECLASS,LogType.LCS_RECORD,LogType.PRE_DOWNLOAD,LogType.HEAVY_STACK,LogType.PRECLASS_UPGRADE,LogType.DEER_ROOM,LogType.GPW,LogType.GVH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogType {
        String DEFAULT = "live";
        String HYBRID = "hybrid";
        String SCREEN = "screen";
        String HALL = "hall";
        String ROOM = "room";
        String SELL = "sell";
        String DASH = "dash";
        String MVP = "mvp";
        String MVP_PLAYBACK = "mvpPlayback";
        String RTC = "rtc";
        String SCREEN_PLAYBACK = "screen_playback";
        String PRE_PLAYBACK = "prePlayback";
        String PRECLASS = "preClass";
        String PRE_DOWNLOAD = "pre_Download";
        String PRECLASS_UPGRADE = "preClass_upgrade";
        String DEER_ROOM = "deer_room";

        String GPW = "gpw";

        String GVH = "gvh";
        String LCS_RECORD = "lcs_record";
        String ARC_ACTION_INROOM = "live_fe_in";
        String ARC_ACTION_OUTROOM = "live_fe_out";

        String HEAVY_STACK = "heavy_stack";
    }

    /**
     * registerWithConfig maps LOG to arcType 0 and any other value to 1.
     */
    @StringDef({ArcType.LOG, ArcType.ARROW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArcType {
        String LOG = "log";
        String ARROW = "arrow";
    }

    /**
     * In this class the flag is only stored by the setter and returned by the getter.
     */
    private static boolean canBackgroudUpload = false;

    public static void setBackgroudUpload(boolean canBackgroudUpload) {
        Arc.canBackgroudUpload = canBackgroudUpload;
    }

    public static boolean isBackgroudUpload() {
        return canBackgroudUpload;
    }

    /**
     * Volatile so every thread sees the flag once registration completes. It turns true only after
     * registerWithConfig finishes without an exception, and after that registerWithConfig returns
     * early.
     */
    private static volatile boolean isInit = false;

    // 当前课堂ID，课堂切换时需要更新
    private static long mLastLessonID = 0;

    // 当前进程ID
    private static long mPid = 0;

    /**
     * Gathers device fields from DeviceUtil and joins the app ID and version name with a space.
     * For example, ID "x" and version "1.2" give "x 1.2". The result is sent to log_set_header
     * once after registration.
     */
    private static ArcLogHeaderInfo createDeviceInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22348, new Class[0], ArcLogHeaderInfo.class);
        if (proxy.isSupported) {
            return (ArcLogHeaderInfo) proxy.result;
        }
        ArcLogHeaderInfo arcLogHeaderInfo = new ArcLogHeaderInfo();
        arcLogHeaderInfo.deviceName = DeviceUtil.getSystemDevice();
        arcLogHeaderInfo.deviceModel = DeviceUtil.getPhoneModel();
        arcLogHeaderInfo.systemVersion = DeviceUtil.getOS();
        arcLogHeaderInfo.deviceBrand = DeviceUtil.getDeviceBrand();
        arcLogHeaderInfo.deviceCPU = DeviceUtil.getCpuArch();
        arcLogHeaderInfo.screenSize = DeviceUtil.getScreenSize(BaseAppManager.getApplication());
        arcLogHeaderInfo.deviceDiskTotalSize = DeviceUtil.getStorageInfo(BaseAppManager.getApplication());
        arcLogHeaderInfo.deviceMemoryTotalSize = DeviceUtil.getSysMemoryInfo(BaseAppManager.getApplication());
        arcLogHeaderInfo.appVersion = BaseAppManager.getAppId() + " " + BaseAppManager.getVersionName();
        arcLogHeaderInfo.webkitInfo = DeviceUtil.getWebViewInfo(BaseAppManager.getApplication());
        return arcLogHeaderInfo;
    }

    /**
     * 注册 ARC 入口，须在进行log相关操作前完成注册
     *
     * @param userID 【可选】用户ID，没有可传 -1 或 0
     */
    public static void register(Long userID) {
        if (PatchProxy.proxy(new Object[]{userID}, null, changeQuickRedirect, true, 22340, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        // String.valueOf gives "null" for a null ID, and that text is not matched below, so it
        // passes through unchanged.
        String strUserID = String.valueOf(userID);
        // -1 and 0 become "233", the same value as the default mCurUserID, so an anonymous user's
        // logs land in the default user folder.
        if ("-1".equals(strUserID) || "0".equals(strUserID)) {
            strUserID = "233";
        }

        // The nine configs differ only in log type and console switch. Console output follows
        // isQaOrDebug2 for the first six built and is off for deer_room, gpw and gvh. Every lesson
        // ID starts as "233" until logUpdateLessonID changes it.
        try {

            //步骤1、创建配置信息 Arc
            // Arc info
            ArcConfigLiveLog arcConfigInfo = new ArcConfigLiveLog.Builder()
                    .setAppID(BaseAppManager.getAppId())
                    .setContext(BaseAppManager.getApplication())
                    .setArcType(ArcType.LOG)
                    .setLogType(LogType.ROOM)
                    .setSource("android")
                    .setUserID(strUserID)
                    .setLessonID("233") // 直播间课堂ID
                    .setType(LogType.ROOM)
                    .setConsoleLogOpen(LiveCommonHelper.isQaOrDebug2())
                    .build();

            // Arc info
            ArcConfigLiveLog arcConfigInfoDash = new ArcConfigLiveLog.Builder()
                    .setAppID(BaseAppManager.getAppId())
                    .setContext(BaseAppManager.getApplication())
                    .setArcType(ArcType.LOG)
                    .setLogType(LogType.DASH)
                    .setSource("android")
                    .setUserID(strUserID)
                    .setLessonID("233") // 直播间课堂ID
                    .setType(LogType.DASH)
                    .setConsoleLogOpen(LiveCommonHelper.isQaOrDebug2())
                    .build();

            // Arc info
            ArcConfigLiveLog arcHallConfigInfo = new ArcConfigLiveLog.Builder()
                    .setAppID(BaseAppManager.getAppId())
                    .setContext(BaseAppManager.getApplication())
                    .setArcType(ArcType.LOG)
                    .setLogType(LogType.HALL)
                    .setSource("android")
                    .setUserID(strUserID)
                    .setLessonID("233") // 直播间课堂ID
                    .setType(LogType.HALL)
                    .setConsoleLogOpen(LiveCommonHelper.isQaOrDebug2())
                    .build();

            ArcConfigLiveLog configLiveInStatus = new ArcConfigLiveLog.Builder()
                    .setAppID(BaseAppManager.getAppId())
                    .setContext(BaseAppManager.getApplication())
                    .setArcType(ArcType.LOG)
                    .setLogType(LogType.ARC_ACTION_INROOM)
                    .setSource("android")
                    .setLessonID("233") // 直播间课堂ID
                    .setUserID(strUserID)
                    .setType(LogType.ARC_ACTION_INROOM)
                    .setConsoleLogOpen(LiveCommonHelper.isQaOrDebug2())
                    .build();

            ArcConfigLiveLog configLiveOutStatus = new ArcConfigLiveLog.Builder()
                    .setAppID(BaseAppManager.getAppId())
                    .setContext(BaseAppManager.getApplication())
                    .setArcType(ArcType.LOG)
                    .setLogType(LogType.ARC_ACTION_OUTROOM)
                    .setSource("android")
                    .setLessonID("233") // 直播间课堂ID
                    .setUserID(strUserID)
                    .setType(LogType.ARC_ACTION_OUTROOM)
                    .setConsoleLogOpen(LiveCommonHelper.isQaOrDebug2())
                    .build();

            ArcConfigLiveLog configHeavyStack = new ArcConfigLiveLog.Builder()
                    .setAppID(BaseAppManager.getAppId())
                    .setContext(BaseAppManager.getApplication())
                    .setArcType(ArcType.LOG)
                    .setLogType(LogType.HEAVY_STACK)
                    .setSource("android")
                    .setLessonID("233") // 直播间课堂ID
                    .setUserID(strUserID)
                    .setType(LogType.HEAVY_STACK)
                    .setConsoleLogOpen(LiveCommonHelper.isQaOrDebug2())
                    .build();

            ArcConfigLiveLog deerGisAio = new ArcConfigLiveLog.Builder()
                    .setAppID(BaseAppManager.getAppId())
                    .setContext(BaseAppManager.getApplication())
                    .setArcType(ArcType.LOG)
                    .setLogType(LogType.DEER_ROOM)
                    .setSource("android")
                    .setLessonID("233") // 直播间课堂ID
                    .setUserID(strUserID)
                    .setType(LogType.DEER_ROOM)
                    .setConsoleLogOpen(false)
                    .build();

            ArcConfigLiveLog arcGpwConfigInfo = new ArcConfigLiveLog.Builder()
                    .setAppID(BaseAppManager.getAppId())
                    .setContext(BaseAppManager.getApplication())
                    .setArcType(ArcType.LOG)
                    .setLogType(LogType.GPW)
                    .setSource("android")
                    .setLessonID("233")
                    .setUserID(strUserID)
                    .setType(LogType.GPW)
                    .setConsoleLogOpen(false)
                    .build();

            ArcConfigLiveLog arcGvhConfigInfo = new ArcConfigLiveLog.Builder()
                    .setAppID(BaseAppManager.getAppId())
                    .setContext(BaseAppManager.getApplication())
                    .setArcType(ArcType.LOG)
                    .setLogType(LogType.GVH)
                    .setSource("android")
                    .setLessonID("233")
                    .setUserID(strUserID)
                    .setType(LogType.GVH)
                    .setConsoleLogOpen(false)
                    .build();

            // 步骤2、注册配置信息 Arc
            Arc.registerWithConfig(arcConfigInfo, arcHallConfigInfo, configLiveInStatus, configLiveOutStatus, configHeavyStack, deerGisAio, arcConfigInfoDash, arcGpwConfigInfo, arcGvhConfigInfo);
        } catch (Exception e) {
            // Only exceptions from building the configs reach here, because registerWithConfig
            // catches its own. isInit keeps its value, so a later register call can try again.
            Log.e(TAG, "ERROR00:" + e.getMessage());
        }
    }

    /**
     * Hands the path straight to the uploader under the "live" type. Unlike the log methods, it
     * does not check isInit.
     */
    public static void videoGate(String localPath) {
        if (PatchProxy.proxy(new Object[]{localPath}, null, changeQuickRedirect, true, 22345, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ArcSlaverOfUpload.getInstance().localToCloud(LogType.DEFAULT, localPath);
    }

    public static void logWannaToCloudWithType(@NonNull String liveTgzPath) {
        if (PatchProxy.proxy(new Object[]{liveTgzPath}, null, changeQuickRedirect, true, 22344, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // 事件埋点
            Statistics.INSTANCE.onNlogStatEvent("arc_wanna_to_cloud");

            // The statistics event above fires on every call. The core is asked to upload only
            // after registration and only for a non-empty path.
            if (isInit && liveTgzPath != null && liveTgzPath.length() > 0)
                ArcCoreGate.log_local_to_cloud(liveTgzPath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 更新课堂号，课堂切换时需要更新
    public static void logUpdateLessonID(@NonNull String strLessonID) {
        if (PatchProxy.proxy(new Object[]{strLessonID}, null, changeQuickRedirect, true, 22346, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Statistics.INSTANCE.onNlogStatEvent("arc_update_room_id");

            // A non-numeric ID makes parseLong throw; the catch below swallows it and
            // mLastLessonID stays unchanged.
            if (isInit && strLessonID != null && strLessonID.length() > 0) {
                long curLessonID = Long.parseLong(strLessonID);

                // Repeats are filtered: calling twice with "42" sends one update. Because
                // mLastLessonID starts at 0, a first call with "0" sends nothing.
                if (curLessonID != mLastLessonID) {
                    ArcCoreGate.log_update_room_id(curLessonID);
                }
                mLastLessonID = curLessonID;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 更新用户ID
    public static void logUpdateUserID(@NonNull String strUserID) {
        if (PatchProxy.proxy(new Object[]{strUserID}, null, changeQuickRedirect, true, 22347, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {

            Statistics.INSTANCE.onNlogStatEvent("arc_update_user_id");

            // A non-numeric ID throws in parseLong and is swallowed by the catch, so the user ID
            // stays as it was.
            if (isInit && strUserID != null && strUserID.length() > 0)
                ArcCoreGate.log_update_user_id(Long.parseLong(strUserID));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 写日志无错误码
    public static void writeLogWithEvent(String logType, int level, String tag, String content, String extraTag, String extraMsg, String filePath) {
        if (PatchProxy.proxy(new Object[]{logType, new Integer(level), tag, content, extraTag, extraMsg, filePath}, null, changeQuickRedirect, true, 22343, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Unlike writeLogWithType, this path does not truncate, does not map SELL to HALL and
            // does not report a failed write status. It passes 0 and the process ID recorded at
            // registration.
            if (isInit) {
                //不支持write空字符串
                if (!TextUtils.isEmpty(content))
                    ArcCoreGate.write_log(logType, level, tag, content, extraTag, extraMsg, 0, mPid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*
    * 写日志：内容超过 MAX_INFO_THRESHOLD 个字符时先截断再写；
    * 写入失败时上报埋点，错误信息只取前 ERR_MSG_THRESHOLD 个字符
    */
    public static void writeLogWithType(String type, int level, String tag, String strContent, String extraTag, String extraMsg, String pushType) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(level), tag, strContent, extraTag, extraMsg, pushType}, null, changeQuickRedirect, true, 22342, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (isInit) {
                // A null type throws here and is swallowed by the catch, so nothing is written.
                // SELL entries go into the hall log.
                if (type.equals(LogType.SELL))
                    type = LogType.HALL;
                if (!TextUtils.isEmpty(strContent)) {
                    int validLen = strContent.length();
                    // For example, 200,000 characters are cut to the first 107,520 before writing.
                    if (validLen > MAX_INFO_THRESHOLD) {
                        validLen = MAX_INFO_THRESHOLD;
                        strContent = strContent.substring(0, validLen);
                    }
                    int writeStatus = ArcCoreGate.write_log(type, level, tag, strContent, extraTag, extraMsg, 0, mPid);
                    // Any non-zero status counts as a failure. The content sent with the event is
                    // cut again, for example from 107,520 to 100 characters.
                    if (writeStatus != 0) {
                        if (strContent.length() > ERR_MSG_THRESHOLD)
                            strContent = strContent.substring(0, ERR_MSG_THRESHOLD);
                        Statistics.INSTANCE.onNlogStatEvent("arc_write_log", new String[]{"write_status", writeStatus + "", "write_error_tag", tag, "write_error_info", strContent});
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 把列表中存在的文件压缩到 outFile/endFix，压缩后删除原文件
     *
     * @param targetFileList 需要压缩的文件列表
     * @param outFile        压缩后的输出目录
     * @param endFix         压缩后的文件名
     * @throws IOException 创建输出文件失败时抛出
     */
    public static void realCompressZipAndUpload(String strLogType, List<String> targetFileList, String outFile, String endFix) throws IOException {
        if (PatchProxy.proxy(new Object[]{strLogType, targetFileList, outFile, endFix}, null, changeQuickRedirect, true, 22352, new Class[]{String.class, List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Files are copied into the archive 1 KB at a time.
        final int BUFFER = 1024; // 定义了一个常量，缓冲区的大小
        int origin = 0;
        byte[] data = new byte[BUFFER];
        // The path is plain text joined with "/", so outFile must not already end in a separator
        // to avoid a doubled one.
        File outFileObj = new File(outFile + "/" + endFix);
        // An IOException from createNewFile is thrown before the try below, so it reaches the
        // caller instead of being caught here.
        if (!outFileObj.exists()) {
            outFileObj.createNewFile();
        }
        // 开始压缩
        List<File> zippedFiles = new ArrayList<>();
        try (FileOutputStream dest = new FileOutputStream(outFileObj); // 初始化一个压缩到目标文件的文件输出流
             ZipOutputStream out = new ZipOutputStream(dest)) { // 初始化一个zip压缩类
            int fileCount = 0;
            // Walks the list from last to first, so archive entries appear in reverse list order.
            for (int i = targetFileList.size() - 1; i >= 0; i--) {
                String s = targetFileList.get(i);
                File fileObj = new File(s);
                // Paths that no longer exist are skipped without a log line and are not counted.
                if (fileObj.exists()) {
                    // Entries are named by file name only. Two listed files with the same name
                    // make putNextEntry throw, and the partial archive is then removed.
                    ZipEntry entry = new ZipEntry(fileObj.getName()); // 创建putentry
                    out.putNextEntry(entry);
                    try (FileInputStream fi = new FileInputStream(fileObj)) { // 转化为文件输入流
                        // Each packed file is noted in the hall log before its bytes are copied.
                        writeLogWithType(LogType.HALL, LogLevel.INFO, "ArcZipCompress", "realCompressZipAndUpload, 压缩当前文件 " + fileObj.getName(), "", "", "");
                        while ((origin = fi.read(data)) > 0) {
                            out.write(data, 0, origin); // 输出到压缩文件内
                        }
                        out.closeEntry();
                    }
                    fileCount += 1;
                    // Source files are deleted only after the whole archive has been closed. On a
                    // failure the sources are kept and the partial archive is removed.
                    zippedFiles.add(fileObj);
                }
            }
            // Closed explicitly so the archive is complete before any source is deleted. The later
            // automatic close on an already closed stream has no effect. With no entries written,
            // java.util.zip throws ZipException on close, and the catch then removes the empty
            // archive.
            out.close();
            for (File zipped : zippedFiles) {
                zipped.delete();
            }
            writeLogWithType(LogType.HALL, LogLevel.INFO, "ArcZipCompress", "realCompressZipAndUpload, " + fileCount + " 个文件完成压缩", "", "", "");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            outFileObj.delete();
        }
    }


    /**
     * Builds a name from the current millisecond count and steps it up until it is free. For
     * example, if 5000_compress.zip exists, the result is 5001_compress.zip.
     */
    private static String uniqueZipName(String outLogPath) {
        long stamp = System.currentTimeMillis();
        while (new File(outLogPath, stamp + "_compress.zip").exists()) {
            stamp++;
        }
        return stamp + "_compress.zip";
    }

    private static void realScanFolder(String sdkProcessPath, String strType) {

        if (PatchProxy.proxy(new Object[]{sdkProcessPath, strType}, null, changeQuickRedirect, true, 22351, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Converts megabytes to bytes: a threshold of 2 gives 2,097,152. Here the config is
            // dereferenced without a null check; prepareScanByConfig only calls in with a non-null
            // config.
            int thresholdInByte = mArcZipSwitchConfig.arc_zip_compress_threshold * 1024 * 1024;
            // For example, process path "live_process/", type "room" and user "233" give
            // <filesDir>/arc/live_process/log/room/data/233. An empty process path gives
            // <filesDir>/arc/log/room/data/233.
            String logDataPath = BaseAppManager.getApplication().getFilesDir() + "/arc/" + sdkProcessPath + "log/" + strType + "/data/" + mCurUserID;
            writeLogWithType(LogType.HALL, LogLevel.INFO, "ArcZipCompress",
                    "realScanFolder, logDataPath = " + logDataPath, "", "", "");
            File userFolder = new File(logDataPath);
            if (userFolder.isDirectory()) {
                for (File file : userFolder.listFiles()) {
                    if (file == null) {
                        continue;
                    }
                    // Only subfolders, one per lesson, are examined; loose files in the user
                    // folder are ignored.
                    if (!file.isDirectory()) {
                        continue;
                    }
                    // 输出目录不压缩
                    if (mSpecialRoomID.equals(file.getName())) {
                        continue;
                    }
                    // 对每个课堂下的文件进行分析
                    File[] fileList = file.listFiles();
                    if (fileList == null || fileList.length == 0) {
                        continue;
                    }
                    // 文件数达到配置的数量才压缩
                    if (mArcZipSwitchConfig == null || fileList.length < mArcZipSwitchConfig.arc_zip_count)
                        continue;
                    List<String> arcDailyLogFileList = new ArrayList<>();
                    long sumFileSize = 0;
                    // 遍历这个课程号下的文件要进行分析。
                    for (File roomFile : fileList) {
                        long fileLength = roomFile.length();
                        // 单个文件已达到阈值的跳过
                        if (fileLength >= thresholdInByte) {
                            continue;
                        }
                        if (roomFile.isFile() && roomFile.getAbsolutePath().endsWith(".arc.zip")) {
                            arcDailyLogFileList.add(roomFile.getAbsolutePath());
                        }
                        sumFileSize = sumFileSize + fileLength;
                        //累计达到一个门限，就开始压缩并删除
                        if (sumFileSize >= thresholdInByte) {
                            List<String> roomFileList = new ArrayList<>();
                            // The list is copied before it is cleared, so the archive gets its own
                            // list while collection continues in the original.
                            roomFileList.addAll(arcDailyLogFileList);
                            arcDailyLogFileList.clear();
                            String outLogPath = logDataPath + "/" + mSpecialRoomID;
                            //创建这个分支目录
                            File outLogFolder = new File(outLogPath);
                            if (!outLogFolder.exists()) {
                                outLogFolder.mkdirs();
                            }
                            realCompressZipAndUpload(strType, roomFileList, outLogPath, uniqueZipName(outLogPath));
                            sumFileSize = 0;
                        }
                    }
                    String outLogPath = logDataPath + "/" + mSpecialRoomID;
                    //创建这个分支目录
                    File outLogFolder = new File(outLogPath);
                    if (!outLogFolder.exists()) {
                        outLogFolder.mkdirs();
                    }
                    // Files left after the last full batch are packed too, even if their total is
                    // below the threshold. An empty list produces an archive that is created and
                    // then deleted.
                    realCompressZipAndUpload(strType, arcDailyLogFileList, outLogPath, uniqueZipName(outLogPath));
                }
            }
            // 对已有的zip文件进行上传
            String outLogPath = logDataPath + "/" + mSpecialRoomID;
            //创建这个分支目录
            File outLogFolder = new File(outLogPath);
            if (!outLogFolder.exists()) {
                outLogFolder.mkdirs();
            }
            if (outLogFolder.isDirectory()) {
                for (File uploadFile : outLogFolder.listFiles()) {
                    //文件压缩完毕，上传log
                    if (uploadFile.isFile() && uploadFile.getAbsolutePath().endsWith(".zip")) {
                        // 事件埋点
                        Statistics.INSTANCE.onNlogStatEvent("arc_upload", new String[]{"upload_status", "0", "upload_filename", uploadFile.getAbsolutePath()});

                        // With no network, the archive stays in place and is picked up by a later
                        // scan.
                        if (NetUtils.isNetworkConnected()) {
                            // 没返回url，就走直接上传
                            if (mArcZipSwitchConfig == null || TextUtils.isEmpty(mArcZipSwitchConfig.upload_url)) {
                                ArcSlaverOfUpload.getInstance().localToCloud(strType, uploadFile.getAbsolutePath());
                            } else {
                                ArcSlaverOfUpload.getInstance().uploadFile(strType, mArcZipSwitchConfig.upload_url, uploadFile);
                            }
                        }
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void prepareScanProcess(String... sdkProcessPaths) {
        if (PatchProxy.proxy(new Object[]{sdkProcessPaths}, null, changeQuickRedirect, true, 22350, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (String sdkProcessPath : sdkProcessPaths) {
            // The trailing slash is added so the path reads "live_process/log/...". The empty path
            // reads "log/..." directly under arc.
            if ("live_process".equals(sdkProcessPath)) {
                sdkProcessPath = sdkProcessPath + "/";
            }
            writeLogWithType(LogType.HALL, LogLevel.INFO,
                    "ArcZipCompress", "prepareScanProcess, processPath = " + sdkProcessPath, "", "", "");
            // Two process paths times these seven types give fourteen folder scans, run one after
            // another on the calling thread.
            String[] strTypes = new String[]{"live", "sell", "hall", "room", "dash", "gpw", "gvh"};
            for (String strType : strTypes) {
                realScanFolder(sdkProcessPath, strType);
            }
        }

    }

    public static void prepareScanByConfig(ArcZipMercuryConfig arcZipSwitch) {
        if (PatchProxy.proxy(new Object[]{arcZipSwitch}, null, changeQuickRedirect, true, 22349, new Class[]{ArcZipMercuryConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The config is stored even when it disables scanning, so a null or zero config turns
        // later scans off as well. isInit is not checked, so before registration the folder of
        // user "233" is scanned.
        mArcZipSwitchConfig = arcZipSwitch;
        if (mArcZipSwitchConfig == null || mArcZipSwitchConfig.arc_zip_count == 0 || mArcZipSwitchConfig.arc_zip_compress_threshold == 0)
            return;

        prepareScanProcess("", "live_process");
    }

    private static void registerWithConfig(ArcConfig... arcConfigs) {
        if (PatchProxy.proxy(new Object[]{arcConfigs}, null, changeQuickRedirect, true, 22341, new Class[]{ArcConfig[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the first successful call registers. A failed attempt leaves isInit false, so it
        // can be retried.
        if (arcConfigs == null || arcConfigs.length == 0 || isInit) {
            return;
        }

        try {
            final int ARC_LOG_CNT = arcConfigs.length;
            ArcLogConfig[] arcLogConfigs = new ArcLogConfig[ARC_LOG_CNT];

            // 步骤1、填写配置信息 Arc
            for (int i = 0; i < ARC_LOG_CNT; i++) {

                // Every config must be an ArcConfigLiveLog. Any other subclass throws
                // ClassCastException, which is caught below as a registration failure.
                ArcConfigLiveLog configInfo = (ArcConfigLiveLog) arcConfigs[i];
                ArcLogConfig configInfoSdk = new ArcLogConfig();
                configInfoSdk.bundleID = BaseAppManager.getApplication().getPackageName();
                configInfoSdk.logType = configInfo.getLogType();
                // log 类型为 0，其他为 1
                configInfoSdk.arcType = configInfo.getArcType().equals(ArcType.LOG) ? 0 : 1;
                configInfoSdk.cacheDir = configInfo.getCachePath();
                configInfoSdk.dataDir = configInfo.getArcPath();
                configInfoSdk.appVersion = BaseAppManager.getVersionName();
                configInfoSdk.cuid = BaseAppManager.getCuid();

                configInfoSdk.appID = configInfo.getAppID();
                configInfoSdk.source = configInfo.getSource();
                configInfoSdk.userID = configInfo.getUserID();
                // The config's lesson ID is sent to the core as its room ID.
                configInfoSdk.roomID = configInfo.getLessonID();
                configInfoSdk.fileSize = configInfo.getFileMaxSize();
                configInfoSdk.bufferSize = configInfo.getBufSize();

                configInfoSdk.printLogSwitch = configInfo.getConsoleLogOpen();
                configInfoSdk.expiredTime = configInfo.getExpiredTime();
                configInfoSdk.toDiskPeriod = configInfo.getWriteDiskPeriod();

                configInfoSdk.formatSwitch = configInfo.getFormatSwitch();
                configInfoSdk.headerSwitch = configInfo.getHeaderSwitch();

                arcLogConfigs[i] = configInfoSdk;
            }

            // 步骤2、请求注册配置文件信息 Arc
            System.currentTimeMillis();
            // reg_ret only goes to the statistics event. isInit below becomes true whenever no
            // exception is thrown, whatever value reg_ret holds.
            int reg_ret = ArcCoreGate.register_with_configs(arcLogConfigs);
            // 事件埋点，上报注册结果
            Statistics.INSTANCE.onNlogStatEvent("arc_register", new String[]{"reg_status", reg_ret + "", "reg_channel", ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication())});
            // 步骤3、请求设置本地日志的header信息 Arc
            // header 内含手机的信息
            ArcCoreGate.log_set_header(createDeviceInfo());
            // 步骤4，上传器初始化
            ArcSlaverOfUpload.getInstance().setUploadListener();

            // The first config sets the current user. In register that is the room config, and its
            // ID also names the folder realScanFolder scans.
            ArcCoreGate.log_update_user_id(arcLogConfigs[0].userID);
            mCurUserID = String.valueOf(arcLogConfigs[0].userID);

            // 记录当前进程ID
            mPid = android.os.Process.myPid();
        } catch (Throwable e) {
            if (YKPocess.isLiveProcess()) {
                writeLogWithType(LogType.ROOM, LogLevel.ERROR, "Arc", "register exception " + e.getMessage(), "", "", "");
            } else {
                writeLogWithType(LogType.HALL, LogLevel.ERROR, "Arc", "register exception " + e.getMessage(), "", "", "");
            }
            // 初始化失败
            Statistics.INSTANCE.onNlogStatEvent("arc_register", new String[]{"reg_status", "-100", "reg_channel", ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication())});
            Log.e(TAG, "ERROR:" + e.getMessage());
            isInit = false;
            return;
        }
        // 成功初始化
        isInit = true;
        ServerConnectObserver.getInstance().register(LiveProcessActiveTask.getInstance());
        SystemTimeChangeBroadcast broadcast = new SystemTimeChangeBroadcast();
        broadcast.register(BaseAppManager.getApplication());

    }

}
