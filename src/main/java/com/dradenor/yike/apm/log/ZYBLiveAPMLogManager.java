/*
 * Builds APM log records for a live classroom and pushes them into two queues supplied from
 * outside: periodic performance samples, event-driven performance records and signaling records.
 * prepareToLaunch must run before launch, because launch posts the runnable created there onto a
 * static producer-thread handler, and that runnable then reposts itself every configured interval.
 * Each performance record merges the static device info, the latest monitor report and the stored
 * room and courseware models, then applies the situation's overrides. Signaling records are parsed
 * from JSON on the same thread and tagged with room fields. Sustained high CPU, memory and thread
 * readings can trigger thread stack dumps on a second looper.
 */
package com.dradenor.yike.apm.log;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.DebugSwitches;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DateUtils;
import com.syronix.arc.gate.Arc;
import com.dradenor.gson.GsonUtils;
import com.dradenor.net.IpUtils;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMBusinessBaseModel;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMCoursewareModel;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSystemInformationModel;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.datamodel.store.ZYBLiveAPMPerformanceModel;
import com.dradenor.yike.apm.datamodel.store.ZYBLiveAPMSignalingModel;
import com.dradenor.yike.apm.dispatch.ZYBLiveAPMDispatchManager;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorManager;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfMediaCartonModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMMonitorReportModel;
import com.dradenor.yike.lib.performance.utils.PackageUtils;
import com.dradenor.yike.apm.util.ZYBLiveAPMThreadHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * 课件APM上报数据生产管理
 *
 */
public class ZYBLiveAPMLogManager {
    /**
     * Static and bound to the producer looper, so all record building and queue offers run on one
     * thread in post order. stop() sets it to null, which makes later generate calls do nothing,
     * and launch() creates it again.
     */
    private static Handler mLogHandler = new Handler(ZYBLiveAPMThreadHelper.getProducerLooper());
    /**
     * Created only in prepareToLaunch. After stop() its isRunning stays false, so a restart needs
     * prepareToLaunch again to get a runnable that keeps reposting.
     */
    private PerformanceProducerRunnable mPerformanceProducerRunnable;

    /**
     * Static and replaced by reference in collectCoursewareInforamtion, so every record reads
     * whatever object was passed last, at the moment the record is assembled.
     */
    private static ZYBLiveAPMCoursewareModel mCoursewareModel = new ZYBLiveAPMCoursewareModel();//课件信息

    private static ZYBLiveAPMBusinessBaseModel mRoomModel = new ZYBLiveAPMBusinessBaseModel();//上课User信息
    /**
     * Holds the last status parsed for situation 11 and is stamped as lps on every later record,
     * periodic samples included, until another situation 11 changes it.
     */
    private int mLiveProcessStatus;//上课进程状态

    /**
     * Device and app fields that stay the same for the process lifetime, filled once in the static
     * block and copied into each performance record.
     */
    private static ZYBLiveAPMSystemInformationModel mSysModel = new ZYBLiveAPMSystemInformationModel();

    /**
     * Supplied by prepareToLaunch and drained elsewhere. offer never blocks, so if a bounded queue
     * is full the record is silently dropped.
     */
    private static LinkedBlockingQueue<ZYBLiveAPMPerformanceModel> mAPMCachedPerformanceQueue;
    private static LinkedBlockingQueue<ZYBLiveAPMSignalingModel> mAPMCachedSignalingQueue;

    static {
        mSysModel.i = BaseAppManager.getCuid();
        mSysModel.an = PackageUtils.getAppName(BaseAppManager.getApplication());
        mSysModel.av = PackageUtils.getVersionName(BaseAppManager.getApplication());
        mSysModel.sp = "Android";
        mSysModel.sv = android.os.Build.VERSION.RELEASE;
        mSysModel.ny = android.os.Build.BRAND + " " + android.os.Build.MODEL;
        mSysModel.v = "1";
    }

    /**
     * Counts periodic samples. With mDefCount of 60 and the default 1000 ms delay, a heartbeat
     * line is logged about once a minute.
     */
    private int mIncreCount = 0;
    private final int mDefCount = 60;

    /**
     * Source-only int constants, so they are absent at runtime and only document the allowed
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZYBLiveAPMToDBTimerSpeed {
        //Timer触发速度
        int FULLSPEED = 0, HALFSPEED = 1, LOWSPEED = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ZYBLiveAPMLogResultCode {
        //结果返回码
        int NORMAL = 0, ERROR = 1;
    }


    /**
     * 单例模式初始化
     */
    public static class ZYBLiveAPMLogManagerHolder {
        /**
         * Holder-class idiom: the JVM creates the instance when getInstance first touches this
         * class.
         */
        private static ZYBLiveAPMLogManager INSTANCE = new ZYBLiveAPMLogManager();

        private ZYBLiveAPMLogManagerHolder() {
        }
    }

    private ZYBLiveAPMLogManager() {
    }

    /**
     * Number of consecutive samples in which CPU, memory and thread count were all at or above
     * their thresholds. Any sample below a threshold resets it to 0.
     */
    private volatile int mAccumulateTime = 0;//记录连续超限的次数

    /**
     * These defaults apply only until launch() finds a heavy_stack config, which replaces all of
     * them.
     */
    private int mCollectCountThreshold = 10;//重线程收集的临界值

    private float mCpuThreshold = 90;//cpu 90%
    private int mThreadhreshold = 150;//150个线程
    private int mMemoryThreshold = 500;//500m
    private int mFDThreshold = 500;//500

    /**
     * Stack dumps run on this separate looper so that walking every thread does not delay sampling
     * on the producer thread.
     */
    private Handler mHandler = new Handler(ZYBLiveAPMThreadHelper.getWoodpeckerLooper());
    private volatile boolean isHeavyStackOpen;

    public static ZYBLiveAPMLogManager getInstance() {
        return ZYBLiveAPMLogManagerHolder.INSTANCE;
    }


    /**
     * 准备APM log manager
     */
    public void prepareToLaunch(LinkedBlockingQueue<ZYBLiveAPMPerformanceModel> performance, LinkedBlockingQueue<ZYBLiveAPMSignalingModel> signaling) {
        // Stored in static fields, so a second prepareToLaunch redirects every producer, including
        // already posted runnables, to the new queues.
        mAPMCachedPerformanceQueue = performance;
        mAPMCachedSignalingQueue = signaling;
        mPerformanceProducerRunnable = new PerformanceProducerRunnable(this);
    }

    /**
     * 启动APM生产者
     */
    public void launch() {
        // Read once per launch, so threshold changes made later take effect only on the next
        // launch. match == 1 is the only value that enables stack collection.
        if (ZYBLiveAPMConfigManager.getInstance().getSwitchConfig() != null) {
            ZYBLiveAPMSwitchModel.ZYBLiveAPMHeavyStackSwitchItem heavyConfig = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().heavy_stack;
            if (heavyConfig != null) {
                isHeavyStackOpen = heavyConfig.match == 1;
                mCollectCountThreshold = heavyConfig.collect_count;
                mCpuThreshold = heavyConfig.cpu;
                mMemoryThreshold = heavyConfig.mem;
                mThreadhreshold = heavyConfig.thread;
                mFDThreshold = heavyConfig.fd;
            }

        }

        // Needed after stop(), which nulls the handler.
        if (mLogHandler == null) {
            mLogHandler = new Handler(ZYBLiveAPMThreadHelper.getProducerLooper());
        }
        //启动stg性能 Runnable
        mLogHandler.post(mPerformanceProducerRunnable);
    }

    /**
     * APM stg runnable 结束生产者
     */
    public void stop() {
        // The flag is cleared first so that a run already in progress does not repost, and then
        // any queued run is removed.
        if (mPerformanceProducerRunnable != null) {
            mPerformanceProducerRunnable.stop();
        }

        if (mLogHandler != null) {
            mLogHandler.removeCallbacksAndMessages(null);
            mLogHandler = null;
        }
    }

    /**
     * 收集课件信息
     * zybLiveAPMCoursewareModel
     */
    public void collectCoursewareInforamtion(ZYBLiveAPMCoursewareModel zybLiveAPMCoursewareModel) {
        // Stores the reference without copying, so later changes the caller makes to this object
        // appear in later records.
        this.mCoursewareModel = zybLiveAPMCoursewareModel;
    }

    /**
     * 收集课前信息
     * businessBaseModel
     */
    public void collectBusinessBaseInformation(ZYBLiveAPMBusinessBaseModel businessBaseModel) {
        this.mRoomModel = businessBaseModel;
    }

    /**
     * 标记用户进入课堂
     */
    public void userEnterRoom() {
        if (mRoomModel != null) {
            // Copied into every later record's hi unless an event overrides it: situation 4 gives
            // -1, 6 gives 2, 7 gives 3 and 8 gives 4.
            mRoomModel.hi = 1;//停留在该课件
        }
    }

    /**
     * 标记用户离开课堂
     */
    public void userLeaveRoom() {
        if (mRoomModel != null) {
            // Copied into each later record as qlr. Nothing shown here resets it to 0.
            mRoomModel.qlr = 1;
        }
    }

    /**
     * 生产者生产事件型数据
     */
    @SuppressWarnings("unused")
    public void generatePerformanceEventWithSituation(final int situation, final Map<String, String> data) {
        //启动上传
        if (ZYBLiveAPMDispatchManager.getInstance().getStatus() != 1) {
            // Events are dropped, not queued, unless the dispatcher status is 1 at call time.
            return;
        }

        if (mLogHandler != null) {
            // Posting keeps event records ordered with the periodic samples on the producer
            // thread. If the handler is null after stop(), the event is dropped.
            mLogHandler.post(new Runnable() {
                @Override
                public void run() {
                    ZYBLiveAPMPerformanceModel log = generatePerformanceWithEvent(situation, data);
                    if (mAPMCachedPerformanceQueue != null) {
                        mAPMCachedPerformanceQueue.offer(log);

                        //事件 8 入队后暂停上报任务
                        if (8 == situation) {
                            // The pause comes after the offer, so the situation 8 record is
                            // already queued when dispatch stops.
                            ZYBLiveAPMDispatchManager.getInstance().pause();
                        }
                    }
                }
            });
        }
    }

    /**
     * 按事件类型生成性能数据
     */
    private synchronized ZYBLiveAPMPerformanceModel generatePerformanceWithEvent(final int situation, final Map<String, String> data) {
        // Synchronized together with the counters it updates, mLiveProcessStatus and
        // mAccumulateTime, in case a caller outside the producer thread invokes it.
        ZYBLiveAPMPerformanceModel log = new ZYBLiveAPMPerformanceModel();
        //组装日志
        assemblePerformanceRecord(log);

        // Assembly fills the defaults first and the situation then overrides one field. Situation
        // 0, used by the periodic loop, and any unlisted value leave the record as assembled.
        switch (situation) {
            case 1:
                log.cr = 1;
                break;

            case 2:
                log.lag = 1;
                break;

            case 3:
                log.bwt = 1;
                break;

            case 4:
                log.hi = -1;
                break;

            case 5:
                log.mlt = -1;
                break;

            case 6:
                log.hi = 2;
                break;

            case 7:
                log.hi = 3;
                break;

            case 8:
                log.hi = 4;
                break;

            case 11:
                try {
                    if (data != null && data.containsKey("status")) {
                        // A missing key or a non-numeric status such as "abc" leaves the previous
                        // status in place, because the parse exception is caught.
                        mLiveProcessStatus = Integer.parseInt(data.get("status"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

        log.lps = mLiveProcessStatus;//补充课程进程状态
        // Clears the crash switch after every record, so a crash flag read during assembly appears
        // in only one record.
        clearCache();
        return log;
    }

    /**
     * 生产者生产信令数据
     */
    public void generateEventWithSignalingData(final String data, final int activeChannel,
                                               final int ro, final Map<String, String> pathExtValueMap) {
        if (mLogHandler != null) {
            mLogHandler.post(new Runnable() {
                @Override
                public void run() {
                    // activeChannel 0 means native signaling, 1 means FE signaling, and any other
                    // value produces nothing.
                    switch (activeChannel) {
                        //底层信令
                        case 0: {
                            try {
                                // The same string is parsed twice, once by Gson into the model and
                                // once below by JSONObject to read the nested c object. A null
                                // pathExtValueMap or invalid JSON throws, and the catch below logs
                                // it.
                                ZYBLiveAPMSignalingModel signalingModel = GsonUtils.fromJsonSafe(data.toString(), ZYBLiveAPMSignalingModel.class);
                                Arc.writeLogWithType("room", Log.VERBOSE, "ReceiveSignal", "ro = " + ro + " " + "Native:" + data, "", "", "");
                                String xt = "1";
                                //34000 号信令的 xt 为 2，其余为 1
                                if ("34000".equals(pathExtValueMap.get("sigNo"))) {
                                    xt = "2";
                                }
                                String coid = "";
                                int page = 0;
                                // From c, pg becomes coid and i becomes the page. A missing c
                                // leaves coid empty and page 0, which is reported as pn "0".
                                JSONObject c = new JSONObject(data).optJSONObject("c");
                                if (c != null) {
                                    coid = c.optString("pg");
                                    page = c.optInt("i");
                                }
                                String traceId = pathExtValueMap.get("traceID");
                                if (!TextUtils.isEmpty(traceId)) {
                                    signalingModel.trd = traceId;
                                }
                                signalingModel.uid = mRoomModel.userID;
                                signalingModel.cuid = BaseAppManager.getCuid();
                                // Room and sequence fields are filled only when sigNo is present.
                                // Otherwise the model keeps whatever values Gson parsed.
                                if (!TextUtils.isEmpty(pathExtValueMap.get("sigNo"))) {
                                    signalingModel.mg = pathExtValueMap.get("sigNo");
                                    signalingModel.smt = pathExtValueMap.get("smt");
                                    signalingModel.cd = mRoomModel.cd;
                                    signalingModel.ld = mRoomModel.ld;
                                    signalingModel.si = mRoomModel.si;
                                    signalingModel.nu = "0";
                                    signalingModel.no = "3";
                                    signalingModel.mid = "";//置空
                                    // Each signaling record gets a fresh 13-digit key, independent
                                    // of the performance records.
                                    signalingModel.li = generateLid(13);//随机13位的log主键
                                }
                                signalingModel.ro = String.valueOf(ro);

                                //数据埋到信令的时间  ts
                                String sigTime = pathExtValueMap.get("sigTime");
                                // Prefers the time carried with the signal and falls back to the
                                // approximate server time now.
                                if (TextUtils.isEmpty(sigTime)) {
                                    signalingModel.t = String.valueOf(DateUtils.getApproximateServerTimeMillis());
                                } else {
                                    signalingModel.t = sigTime;
                                }
                                signalingModel.xt = xt;
                                signalingModel.coid = coid;
                                signalingModel.pn = String.valueOf(page);
                                signalingModel.crcl = mRoomModel.crcl;
                                //上报信令pl字段
                                signalingModel.pl = pathExtValueMap.get("pl");
                                signalingModel.av = PackageUtils.getVersionName(BaseAppManager.getApplication());
                                signalingModel.sp = "Android";
                                signalingModel.crt = mRoomModel.roomType;
                                signalingModel.crs = mRoomModel.roomStatus;

                                if (mAPMCachedSignalingQueue != null) {
                                    mAPMCachedSignalingQueue.offer(signalingModel);
                                }
                            } catch (Exception e) {
                                // Any failure drops this one signal, and the loop and later
                                // signals are unaffected.
                                Arc.writeLogWithType("room", Log.INFO, "ReceiveSignal", e.getMessage(), "", "", "");
                                e.printStackTrace();
                            }
                            break;
                        }

                        //FE信令
                        case 1: {
                            // FE signals are used as parsed. Only time, platform, version and room
                            // state are added.
                            ZYBLiveAPMSignalingModel signalingModel = GsonUtils.fromJsonSafe(data.toString(), ZYBLiveAPMSignalingModel.class);
                            Arc.writeLogWithType("room", Log.VERBOSE, "ReceiveSignal", "ro = " + ro + " " + "FE:" + data, "", "", "");
                            // A null parse result skips the enqueue, but the raw data has already
                            // been logged above.
                            if (signalingModel == null) {
                                break;
                            }
                            signalingModel.t = String.valueOf(DateUtils.getApproximateServerTimeMillis());
                            signalingModel.sp = "Android";
                            signalingModel.av = PackageUtils.getVersionName(BaseAppManager.getApplication());
                            if (mRoomModel != null) {
                                signalingModel.crt = mRoomModel.roomType;
                                signalingModel.crs = mRoomModel.roomStatus;
                                signalingModel.crcl = mRoomModel.crcl;
                            }
                            if (mAPMCachedSignalingQueue != null) {
                                mAPMCachedSignalingQueue.offer(signalingModel);
                            }
                            break;
                        }

                        default: {
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * The crash switch acts as a one-shot flag: assembly reads it as cr and this method turns it
     * off.
     */
    private void clearCache(){
        DebugSwitches.setSwitch("pfCrashInfo", false);
    }

    /**
     * 组装日志数据
     */
    private void assemblePerformanceRecord(ZYBLiveAPMPerformanceModel log) {
        // With no report, the method returns before any field is set, so the record keeps the
        // model's defaults and only the situation override and lps are added.
        ZYBLiveAPMMonitorReportModel report = ZYBLiveAPMMonitorManager.getInstance().getMonitorData();
        if (report == null) {
            return;
        }

        // Digits 1 to 9 only, so the key never has a leading zero.
        log.li = generateLid(13);//随机13位的log主键
        log.t = String.valueOf(DateUtils.getApproximateServerTimeMillis());//客户端记录统计数据的ts
        log.i = mSysModel.i;
        log.an = mSysModel.an;
        log.av = mSysModel.av;
        log.v = mSysModel.v;
        log.sp = mSysModel.sp;
        log.sv = mSysModel.sv;
        log.ny = mSysModel.ny;
        log.ip = IpUtils.getIpAddress(BaseAppManager.getApplication());

        log.fp = report.fps;//上报数据
        log.thc = report.threadCount;
        // The float is truncated, so 93.7 becomes 93, which still passes a 90 threshold, while
        // 89.9 becomes 89 and fails it.
        log.cp = (int) report.calcedCpuUsage;
        log.om = (int) report.percentOfAppUsedMemory;
        log.memc = report.memoryOfAppUsed;
        log.memt = report.memoryOfSystem;
        log.lag = report.lag;

        log.lb = report.lowBattery;
        log.cc = report.coresCount;
        log.acc = report.activeCoresCount;
        log.mtt = (int) report.mainThreadTime;

        log.n = report.netType;
        log.fd = report.fdCount;
        log.utc = report.userScreenRecord;
        log.uts = report.userScreenShot;

        //成像数据
        ZYBLiveAPMEyeOfMediaCartonModel cartonModel = report.mediaCartonModel;
        log.hot = cartonModel.hot;
        log.kr = cartonModel.kr;
        log.kg = cartonModel.kg;
        log.ks = cartonModel.ks;
        log.met = cartonModel.met;
        log.mrt = cartonModel.mrt;
        log.mes = cartonModel.mes;
        log.ltc = cartonModel.ltc;

        log.jc = cartonModel.jc;
        log.bjc = cartonModel.bjc;
        log.mfps = cartonModel.mfps;
        log.tst = cartonModel.tst;
        log.gfc = cartonModel.gfc;
        log.mer = cartonModel.mer;
        log.mut = cartonModel.mut;

        //业务数据
        log.uid = mRoomModel.userID;
        log.si = mRoomModel.si;
        log.ld = mRoomModel.ld;
        log.crcl = mRoomModel.crcl;
        log.qlr = mRoomModel.qlr;
        log.crt = mRoomModel.roomType;
        log.crs = mRoomModel.roomStatus;
        // Takes the room state set by userEnterRoom. Event situations may overwrite it afterwards.
        log.hi = mRoomModel.hi;
        log.kj = mCoursewareModel.kj;
        log.co = mCoursewareModel.co;
        log.cd = mRoomModel.cd;
        log.uz = mCoursewareModel.uz;
        log.ds = mCoursewareModel.ds;
        //这两个值固定为1
        log.ht = 1;
        log.mlt = 1;

        //crash 标记
        log.cr = DebugSwitches.isSwitchOn("pfCrashInfo") ? 1 : 0;

        //无效值
        log.wk = 0;
        log.bwt = 0;
        log.cot = 0;
        try {
            if (isHeavyStackOpen) {
                // All three limits must hold at once. With the defaults, cp 95, memc 600 and thc
                // 160 count, but thc 149 resets the streak.
                if (log.cp >= mCpuThreshold && log.memc >= mMemoryThreshold && log.thc >= mThreadhreshold) {
                    mAccumulateTime++;
                } else {
                    mAccumulateTime = 0;
                }

                // Once the streak reaches the threshold, each further over-limit sample posts
                // another dump. With a threshold of 10 and 1000 ms sampling, dumps start after 10
                // seconds and then repeat every second while the limits hold.
                if (mAccumulateTime >= mCollectCountThreshold) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            outputStackTrace();
                        }
                    });
                }
            }
        } catch (Exception e) {
            Arc.writeLogWithType("room", Log.INFO, "stacktrace", e.getMessage(), "", "", "");
        }
    }

    /**
     * Takes a snapshot of all live threads and writes one heavy_stack log line per thread, with
     * its frames joined by newlines.
     */
    private void outputStackTrace() {
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        Set<Thread> thread = map.keySet();
        for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
            StringBuffer stackTraceDetail = new StringBuffer();
            StackTraceElement[] stackTraceElements = entry.getValue();
            for (StackTraceElement stackTrace : stackTraceElements) {
                stackTraceDetail.append(stackTrace).append("\n");
            }
            Arc.writeLogWithType("heavy_stack", Log.INFO, "stacktrace", "threadName = " + entry.getKey().getName() + ", " + "StackTraceDetail = " + stackTraceDetail, "", "", "");
        }
    }

    /**
     * 清理课件信息
     */
    private void clearCoursewareData() {
        // Resets the fields in place and keeps the same object, so later records read the zeroed
        // values.
        if (mCoursewareModel != null) {
            mCoursewareModel.kj = 0;
            mCoursewareModel.co = "";
            mCoursewareModel.cd = "";
            mCoursewareModel.uz = 0;
            mCoursewareModel.ds = 0;
        }
    }

    /**
     * 生产者生产性能类型数据
     */
    public static class PerformanceProducerRunnable implements Runnable {
        private final String TAG = "ZYBLiveAPMPerformanceRunnable";
        /**
         * Volatile because stop() is called from another thread while run() executes on the
         * producer looper.
         */
        private volatile boolean isRunning = true;

        /**
         * Weak, so that a collected manager makes run() skip sampling while it still reposts
         * itself.
         */
        private WeakReference<ZYBLiveAPMLogManager> mZYBLiveAPMLogManager;

        PerformanceProducerRunnable(ZYBLiveAPMLogManager logManager) {
            mZYBLiveAPMLogManager = new WeakReference<>(logManager);
        }

        public void stop() {
            isRunning = false;
        }

        @Override
        public void run() {
            try {
                ZYBLiveAPMLogManager logManager = mZYBLiveAPMLogManager.get();
                try {
                // Samples only while the dispatcher status is 1. Otherwise the loop keeps ticking
                // without producing records.
                if (logManager != null && 1 == ZYBLiveAPMDispatchManager.getInstance().getStatus()) {
                    ZYBLiveAPMPerformanceModel log = logManager.generatePerformanceWithEvent(0, null);

                    logManager.mIncreCount++;
                    // The modulo gives one heartbeat every 60 samples.
                    if (logManager.mIncreCount % logManager.mDefCount == 0) {
                        Arc.writeLogWithType("room", Log.VERBOSE, TAG, "APM性能采集中", "", "", "");
                    }
                    // Records whose uid is "-1" are not queued.
                    if (mAPMCachedPerformanceQueue != null && log != null && !"-1".equals(log.uid)) {
                        mAPMCachedPerformanceQueue.offer(log);
                    }
                }
                } catch (Exception e) {
                    Arc.writeLogWithType("room", Log.INFO, TAG, e.getMessage(), "", "", "");
                }

                int delay = 1000;
                try {
                    // Falls back to 1000 ms when the config or its pf entry is missing, because
                    // the resulting exception is caught.
                    delay = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().pf.time;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reposting itself keeps the sampling loop going until stop() is called. When
                // mLogHandler is null after stop(), this throws, the outer catch swallows it, and
                // the loop ends.
                if (isRunning) {
                    mLogHandler.postDelayed(this, delay);
                }
            } catch (Exception e) {
                //stop() 后 mLogHandler 为 null，循环在此结束
            }
        }
    }

    /**
     * 生成指定长度的随机数字串
     */
    public static String generateLid(int length) {
        // Builds the string one digit at a time. For length 13 the result has 13 characters, each
        // from 1 to 9.
        StringBuilder seed = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(9) returns 0 to 8, and the +1 shifts this to 1 to 9.
            seed.append((new Random().nextInt(9)) + 1);
        }
        return seed.toString();
    }

}
