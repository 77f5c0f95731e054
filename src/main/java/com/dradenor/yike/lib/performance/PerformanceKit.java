/*
 * Keeps one performance collector per PerformanceType and drives their start, stop and periodic
 * upload from a single background Handler. The collectors are built by reflection from the class
 * map that CollectHelper supplies and are stored in sKitMap, which every bulk operation locks or
 * copies under its own monitor. init has to run first: it registers the lifecycle observer,
 * creates the collectors, posts a one-shot start after 1000 ms and posts two upload runnables that
 * re-post themselves. stopMonitor reverses all of this, and reset then releases and clears the
 * collectors.
 */
package com.dradenor.yike.lib.performance;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.media.LiveKvUtils;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.dot.DotManager;
import com.dradenor.yike.dot.DotUtils;
import com.dradenor.yike.lib.performance.base.ActivityLifecycleObserver;
import com.dradenor.yike.lib.performance.base.BaseMonitorCore;
import com.dradenor.yike.lib.performance.base.IPerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;
import com.dradenor.yike.lib.performance.config.ZbkApmConfig;
import com.dradenor.yike.lib.performance.utils.ThreadHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Performance Monitor Kit
 * Wrapper Outside Caller
 */
public class PerformanceKit {
    /**
     * Each method first passes its arguments to PatchProxy.proxy with this field; when the result
     * reports isSupported, the method returns at once (with result.result for non-void methods)
     * and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Handler is static and runs on ThreadHelper's background looper, so the three runnables
     * share one queue, and stopMonitor removes them from this same handler.
     */
    private static Handler mTimerHandler = new Handler(ThreadHelper.getBackgroundLooper());
    //特定设备不允许开启性能监控
    private static Set<String> mModelSet = new HashSet<>();
    private final String TAG = "PerformanceKit";
    private Application mApp;
    private TaggedLogger logger;
    /**
     * sKitMap is also the monitor for every synchronized block in this class, so it must stay the
     * same object; replacing it would split the locking.
     */
    private HashMap<PerformanceType, IPerformanceCollect> sKitMap;

    static {
        // HashSet string matching is case-sensitive, so each spelling that should match needs its
        // own entry.
        mModelSet.add("S5");
        mModelSet.add("s5");
    }

    /**
     * The constructor is private and only Holder calls it; it builds the logger and an empty map,
     * and no collectors exist until createKits runs.
     */
    private PerformanceKit() {
        logger = new TaggedLogger(TAG, true);
        sKitMap = new HashMap<>();
    }

    /**
     * Each map entry is wrapped in its own try, so one class that fails (for example, one with no
     * public no-arg constructor) is logged and skipped while the remaining types are still
     * created. Entries whose class is null are skipped, and put replaces any collector already
     * stored for that type.
     */
    private void createKits() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DotLog.i(TAG, "createKits()");
        Map<PerformanceType, Class<? extends IPerformanceCollect>> perfomanceK = CollectHelper.getCollectClass();
        Iterator<PerformanceType> it = perfomanceK.keySet().iterator();
        while (it.hasNext()) {
            try {
                PerformanceType key = it.next();
                Class<? extends IPerformanceCollect> collectClass = perfomanceK.get(key);
                if (collectClass != null) {
                    //此处因为用户自定义IPerformanceCollect实现类必须有一个无参空构造函数
                    IPerformanceCollect kit = collectClass.getConstructor().newInstance();
                    DotLog.d(TAG, "PerformanceKit: createKits, " + key.name() + " is created");
                    logger.i(TAG, "PerformanceKit: createKits, " + key.name() + " is created");
                    synchronized (sKitMap) {
                        sKitMap.put(key, kit);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                logger.e(TAG, "PerformanceKit: createKits Exception！");
                DotLog.e(TAG, "PerformanceKit: createKits Exception！");
            }
        }
    }

    /**
     * Holder's static field is set when the JVM first initializes Holder, so the singleton is
     * built lazily on the first call, and the JVM's class-initialization lock makes that single
     * creation thread-safe.
     */
    public static PerformanceKit getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60027, new Class[0], PerformanceKit.class);
        if (result.isSupported) {
            return (PerformanceKit) result.result;
        }
        return Holder.INSTANCE;
    }

    /**
     * 不需要的时候，释放资源
     */
    private void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.i(TAG, "release()");
        // Collectors are released and the map is cleared before ThreadHelper.release is called, so
        // no collector is left referring to the helper's threads after they are freed.
        reset();
        ThreadHelper.release();
    }

    private void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.i(TAG, "reset()");
        // Releasing and clearing happen under the same lock that startMonitor and stopMonitor use
        // when they copy the map, so a snapshot holds either all the collectors or none.
        synchronized (sKitMap) {
            Collection<IPerformanceCollect> collects = sKitMap.values();
            for (IPerformanceCollect collect : collects) {
                collect.release();
            }
            sKitMap.clear();
        }
    }

    /**
     * 初始化Kit，按配置创建所有的Kit，并延时开启性能采集与定时上报
     */
    public void init(Application app, ZbkApmConfig zbkApmConfig) {
        if (PatchProxy.proxy(new Object[]{app, zbkApmConfig}, this, changeQuickRedirect, false, 60028, new Class[]{Application.class, ZbkApmConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mModelSet.contains(Build.MODEL)) {
            // startTime is only logged. mApp is assigned before the null check, so it is set even
            // when the config turns out to be null.
            long startTime = System.currentTimeMillis();
            mApp = app;
            DotLog.d(TAG, "init()========> startTime = " + startTime);

            if (zbkApmConfig == null) {
                DotLog.d(TAG, "zbkApmConfig is null~~");
                return;
            }
            if (zbkApmConfig.getPf() != null) {
                // Only a match value of 1 enables collection. The configured time is stored in
                // PerformanceConstants before the collectors are created.
                if (zbkApmConfig.getPf().getMatch() == 1) {
                    PerformanceConstants.DEFAULT_PERFORMACE_COLLECTION_DURATION = zbkApmConfig.getPf().getTime();
                    mApp.registerActivityLifecycleCallbacks(ActivityLifecycleObserver.getInstance());
                    createKits();
                    //启动性能采集
                    mTimerHandler.postDelayed(mStartMonitorRunnable, 1000);
                }
            }
            if (zbkApmConfig.getUpload() != null && zbkApmConfig.getUpload().getPf() != null) {
                if (zbkApmConfig.getUpload().getPf().getMatch() == 1) {
                    // The same interval serves as the first delay and as the re-post period in
                    // mPfUploadRunnable. For example, a time of 60000 gives a first upload after
                    // 60 s and another every 60 s after that, because postDelayed takes
                    // milliseconds.
                    DotUtils.DEFAULT_UPLOAD_PERFORMANCE_DRUATION = zbkApmConfig.getUpload().getPf().getTime();
                    //启动性能上报
                    mTimerHandler.postDelayed(mPfUploadRunnable, DotUtils.DEFAULT_UPLOAD_PERFORMANCE_DRUATION);
                }
            }
            if (zbkApmConfig.getUpload() != null && zbkApmConfig.getUpload().getSignal() != null) {
                if (zbkApmConfig.getUpload().getSignal().getMatch() == 1) {
                    // This works like the performance upload but uses its own DotUtils field, so
                    // the two intervals are independent.
                    DotUtils.DEFAULT_UPLOAD_SIGNAL_DRUATION = zbkApmConfig.getUpload().getSignal().getTime();
                    //启动信令上报
                    mTimerHandler.postDelayed(mSignalUploadRunnable, DotUtils.DEFAULT_UPLOAD_SIGNAL_DRUATION);
                }
            }
            if (zbkApmConfig.getLaggyMonitor() != null) {
                // When the laggy-monitor section is absent, the flag keeps its earlier value,
                // which starts as false.
                PerformanceParamCache.mLaggyMonitor = zbkApmConfig.getLaggyMonitor().getMatch() == 1;
            }
        }
    }

    /**
     * 获取某一类性能数据的当前值
     *
     * @param type 业务方传入
     * @return 性能数值
     */
    public float getPerformanceType(PerformanceType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 60037, new Class[]{PerformanceType.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (sKitMap == null) {
            return 0;
        }
        // An empty map makes this call create the collectors, for example after reset or when init
        // never reached createKits. Reading a value therefore does not depend on init's collection
        // switch or on the device model check.
        if (sKitMap.size() == 0) {
            createKits();
        }
        try {
            IPerformanceCollect collect = sKitMap.get(type);
            if (collect == null) {
                return 0;
            }
            // A return of 0 covers a missing collector, a missing monitor core and a thrown
            // exception alike, so a real reading of 0 looks the same as an unavailable one.
            BaseMonitorCore monitorCore = collect.getMonitorCore();
            if (monitorCore != null) {
                return monitorCore.executeOnly();
            }
            return 0;
        } catch (Exception e) {
            logger.e(TAG, "获取性能数据失败" + e.getMessage());
            return 0;
        }
    }

    /*
     * 判断指定类型的监控是否在运行
     * @param type 业务方传入
     * @return boolean
     */
    public boolean isRunning(PerformanceType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 60034, new Class[]{PerformanceType.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        logger.i(TAG, type.name() + " isRunning()");
        // isRunning returns false when no collector is registered for the type.
        IPerformanceCollect collect = sKitMap.get(type);
        return collect != null && collect.isRunning();
    }

    /**
     * 指定的kit label就开启监控
     * Warning:在开启之前，必须先部署，否则没有对应的IPerformaceCollect
     *
     * @param type
     */
    public void startMonitor(PerformanceType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 60032, new Class[]{PerformanceType.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.i(TAG, type.name() + " startMonitor()");
        // Nothing happens until createKits has filled the map for this type.
        IPerformanceCollect collect = sKitMap.get(type);
        if (collect != null) {
            collect.startMonitor();
        }
    }


    /**
     * mStartMonitorRunnable runs this method 1000 ms after init. The map is copied under the lock
     * and the collectors are started outside it, so collector code never runs while the lock is
     * held. Afterwards it calls stopUpload and stopDot with false, while stopMonitor calls them
     * with true.
     */
    private void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<PerformanceType, IPerformanceCollect> copyMap = new ConcurrentHashMap<>();
        synchronized (sKitMap) {
            copyMap.putAll(sKitMap);
        }
        Collection<IPerformanceCollect> collects = copyMap.values();
        for (IPerformanceCollect collect : collects) {
            collect.startMonitor();
        }
        DotManager.getInstance().stopUpload(false);
        DataSourceManager.getInstance().stopDot(false);
    }

    /**
     * 指定的kit label就停止监控
     *
     * @param type
     */
    public void stopMonitor(PerformanceType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 60033, new Class[]{PerformanceType.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.i(TAG, type.name() + " stopMonitor()");
        IPerformanceCollect collect = sKitMap.get(type);
        if (collect != null) {
            collect.stopMonitor();
        }
    }

    /**
     * The order is: stop every collector from a snapshot, cancel the pending start and upload
     * runnables, unregister the observer, stop upload and dot with true, then reset to release and
     * clear the map. Any exception is printed and swallowed.
     */
    public void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mModelSet.contains(Build.MODEL)) {
            return;
        }
        try {
            Map<PerformanceType, IPerformanceCollect> copyMap = new ConcurrentHashMap<>();
            synchronized (sKitMap) {
                copyMap.putAll(sKitMap);
            }
            Collection<IPerformanceCollect> collects = copyMap.values();
            for (IPerformanceCollect collect : collects) {
                collect.stopMonitor();
            }
            mTimerHandler.removeCallbacks(mStartMonitorRunnable);
            // Both upload runnables re-post themselves from inside run, so removing them here is
            // the only place in this class that ends those repeating loops.
            mTimerHandler.removeCallbacks(mPfUploadRunnable);
            mTimerHandler.removeCallbacks(mSignalUploadRunnable);
            if (mApp != null) {
                mApp.unregisterActivityLifecycleCallbacks(ActivityLifecycleObserver.getInstance());
            }
            DotManager.getInstance().stopUpload(true);
            DataSourceManager.getInstance().stopDot(true);
            reset();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * init posts this runnable once; it does not re-post itself.
     */
    private Runnable mStartMonitorRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60039, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            startMonitor();
        }
    };

    private Runnable mPfUploadRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60040, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DotLog.e(TAG, "PerformanceUpload timerUpload : " + System.currentTimeMillis());
            // A missing or empty stored address falls back to the built-in performance endpoint,
            // so performance uploads go out on every tick either way.
            String url = LiveKvUtils.getString("dot_performance_upload_address");
            if (TextUtils.isEmpty(url)) {
                DotManager.getInstance().timerUpload("performance", "https://perf-upload.example/api/frontend/log/batch?logType=zbk_pf&authKey=AUTH_KEY_PLACEHOLDER", DotUtils.DEFAULT_UPLOAD_PERFORMANCE_DRUATION);
            } else {
                DotLog.e(TAG, "性能上报地址为 : " + url);
                DotManager.getInstance().timerUpload("performance", url, DotUtils.DEFAULT_UPLOAD_PERFORMANCE_DRUATION);
            }
            //每隔一段时间上传一次
            mTimerHandler.postDelayed(this, DotUtils.DEFAULT_UPLOAD_PERFORMANCE_DRUATION);
        }
    };

    private Runnable mSignalUploadRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60041, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Unlike the performance upload, signal data has no fallback address: with none
            // stored, each tick only logs and re-posts without uploading.
            DotLog.e(TAG, "SignalUpload timerUpload : " + System.currentTimeMillis());
            String url = LiveKvUtils.getString("dot_signal_upload_address");
            if (!TextUtils.isEmpty(url)) {
                DotLog.e(TAG, "信令上报地址为 : " + url);
                DotManager.getInstance().timerUpload("signal", url, DotUtils.DEFAULT_UPLOAD_SIGNAL_DRUATION);
            }
            //每隔一段时间上传一次
            mTimerHandler.postDelayed(this, DotUtils.DEFAULT_UPLOAD_SIGNAL_DRUATION);
        }
    };


    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The instance is created when Holder is first initialized, which happens on the first
         * getInstance call that is not redirected.
         */
        private static final PerformanceKit INSTANCE = new PerformanceKit();

        private Holder() {
        }
    }

}
