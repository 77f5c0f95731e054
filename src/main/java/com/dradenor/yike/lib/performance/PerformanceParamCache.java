package com.dradenor.yike.lib.performance;

import com.baidu.homework.base.BaseAppManager;
import com.dradenor.yike.lib.performance.utils.DeviceUtils;
import com.dradenor.yike.lib.performance.utils.PackageUtils;

/**
 * Process-wide values are held in public statics with no synchronization. Readers on other threads
 * may see stale values.
 */
public class PerformanceParamCache {
    public static String mLiveRoomId; // 直播房间id 任意
    public static String mUserId = "-1";//用户id
    public static String mLessonId = "";//直播课id
    public static String mCourseWareName = "";//当前课件名字
    public static String mCourseWareId = "";//当前课件id
    public static String mCourseId = "";//直播业务线id
    public static boolean mSignalMatch = false;//信令监控命中标识

    public static int mStreamConn;//流连接状态
    /**
     * This is set by PerformanceKit.init() only when the config has a laggyMonitor section.
     */
    public static boolean mLaggyMonitor = false;
    /******** others ********/
    public static String mNetWorkType;//当前网络类型 任意
    public static int mUseContainer;//使用容器直播 直播
    public static final String SYSTEM_PLATFORM = "Android";//系统平台
    public static float mRefreshRate = 60;//屏幕刷新频率
    /**
     * This runs once, on first class load, so BaseAppManager must already hold the application by
     * then.
     */
    public static String APP_NAME = PackageUtils.getAppName(BaseAppManager.getApplication());//APP名称
    public static String APP_VERSION = PackageUtils.getVersionName(BaseAppManager.getApplication());//当前APP版本号
    /**
     * Float division, then truncation toward zero. For example, 4194304 becomes 4096 and 1500
     * becomes 1.
     */
    public static int MEMORY_TOTAL = (int) (DeviceUtils.getTotalMemorySize()*1.0f/1024);//机器物理内存总大小

    public static int mCpuRate;//cpu占用率
    public static int mThreadCount;//线程数
    public static int mFdCount;//文件句柄数量
    public static int mMainThreadTime;//主线程卡顿总时间

    public static int mMemoryCur;//物理内存占用量 直播
    public static int mMemoryUsed;//已使用内存占用量 任意

    public static int mCurFps;// 当前Fps 任意
    public static int mCaton;// 当前Caton 任意

    public static int mCurRoomType;//直播间类型
    public static int mCurRoomStatus;//当前房间连接状态
    public static int mEntranceRoomStaus;//是否在进房间
    public static int mExitLiveRoom;//是否退出直播间
    public static int mBlackWhiteScreen;//黑白屏检测
    public static int mLowBattery;//低电量


    /** 课件下载、压缩、解压 */
    public static int mCourseWareDownloadStatus;//课件下载状态
    public static int mCourseWareUnzipStatus;//课件解压状态
    public static long mCourseWareDownLoadTime;//课件下载落地时间
}
