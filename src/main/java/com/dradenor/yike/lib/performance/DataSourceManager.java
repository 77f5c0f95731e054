/*
 * Turns performance snapshots and signal events into database rows on one background worker.
 * Callers on any thread use the singleton manager's add methods, which take a pooled SourceData,
 * fill it and put it on the worker's queue. The worker takes items in order and builds a
 * PerformanceEntity or SignalEntity from the item plus the shared PerformanceParamCache values. It
 * then inserts the row through the DAO singletons and returns the holder to the pool.
 * stopDot(true) tears down both singletons, so the next getInstance call starts a fresh manager
 * and worker.
 */
package com.dradenor.yike.lib.performance;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.baidu.media.DebugSwitches;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;
import com.dradenor.net.IpUtils;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.dot.database.dao.PerformanceDaoImpl;
import com.dradenor.yike.dot.database.dao.SignalDaoImpl;
import com.dradenor.yike.dot.database.table.PerformanceEntity;
import com.dradenor.yike.dot.database.table.SignalEntity;
import com.dradenor.yike.lib.performance.cpu.CpuFrequenceHelper;
import com.dradenor.yike.lib.performance.ext.PerformanceExt;
import com.dradenor.yike.lib.performance.ext.SignalExt;
import com.dradenor.yike.lib.performance.signal.SignalCustomEnum;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSourceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DataSourceManager";
    /**
     * Manager singleton, published by double-checked locking in getInstance; volatile so another
     * thread never sees a half-built instance. stopDot(true) sets it back to null.
     */
    private volatile static DataSourceManager mSignalMontiorManager;
    /**
     * Read by the worker loop before each take, so setting it true ends the loop after the current
     * item.
     */
    private static volatile boolean isStop;
    /**
     * Worker owned by this manager; it is null once stopDot(true) has run, and every add method
     * then returns without queuing.
     */
    private volatile DataProviderThread mDataProviderThread;

    /**
     * Single consumer thread that drains the queue and writes rows; producers hand it work only
     * through obtainRequest and enqueue.
     */
    public static class DataProviderThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Current worker; besides serving getInstance, it marks which thread may keep looping,
         * since run exits once this no longer points at itself.
         */
        private static volatile DataProviderThread mInstance;
        /**
         * Recycles up to 10 SourceData holders across threads; holders released while the pool is
         * full are not kept.
         */
        private Pools.SynchronizedPool<SourceData> mRequestPool = new Pools.SynchronizedPool<>(10);
        /**
         * Unbounded FIFO queue, so offer does not block producers and items are written in the
         * order they were added.
         */
        private LinkedBlockingQueue<SourceData> mQueue = new LinkedBlockingQueue<>();

        private DataProviderThread() {
        }

        /**
         * Lazily creates the worker with double-checked locking; after release clears mInstance,
         * the next call builds a new Thread object, which matters because a Thread can be started
         * only once.
         */
        public static DataProviderThread getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60016, new Class[0], DataProviderThread.class);
            if (proxy.isSupported) {
                return (DataProviderThread) proxy.result;
            }
            if (mInstance == null) {
                synchronized (DataProviderThread.class) {
                    if (mInstance == null) {
                        mInstance = new DataProviderThread();
                    }
                }
            }
            return mInstance;
        }

        /**
         * Detaches this worker: nulling mInstance makes the run loop condition fail, and clearing
         * the queue drops items not yet written. The caller must still interrupt the thread to
         * wake a blocked take.
         */
        private void release() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60017, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mInstance = null;
            mQueue.clear();
        }

        /**
         * Reuses a pooled holder when one is free, otherwise allocates; fields the caller does not
         * set keep whatever values the holder had from its earlier use.
         */
        private SourceData obtainRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60018, new Class[0], SourceData.class);
            if (proxy.isSupported) {
                return (SourceData) proxy.result;
            }
            SourceData acquire = mRequestPool.acquire();
            return acquire == null ? new SourceData() : acquire;
        }

        private void enqueue(SourceData sourceData) {
            if (PatchProxy.proxy(new Object[]{sourceData}, this, changeQuickRedirect, false, 60019, new Class[]{SourceData.class}, Void.TYPE).isSupported) {
                return;
            }
            mQueue.offer(sourceData);
        }

        private void releaseRequest(SourceData sourceData) {
            if (PatchProxy.proxy(new Object[]{sourceData}, this, changeQuickRedirect, false, 60020, new Class[]{SourceData.class}, Void.TYPE).isSupported) {
                return;
            }
            mRequestPool.release(sourceData);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60021, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.run();
            // Background priority lowers this thread's scheduling weight so database writes
            // compete less with foreground threads.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The loop ends when isStop is set or release has made another instance (or null)
            // current; both are checked only between items, so an item already taken is still
            // written.
            while (!isStop && mInstance == this) {
                SourceData sourceData = null;
                try {
                    // Blocks until an item arrives; an interrupt from stopDot makes take throw,
                    // leaving sourceData null so the loop re-checks its condition.
                    sourceData = mQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    DotLog.e(TAG, e.getMessage());
                }
                if (sourceData == null) {
                    continue;
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    String key = sourceData.key;
                    // Key "signal" writes a signal row and "performance" a performance row; any
                    // other key writes nothing, but its holder is still returned to the pool
                    // below.
                    if (!key.equals("signal")) {
                        if (key.equals("performance")) {
                            try {
                                // Base fields (ids, app, device, course and event counters) come
                                // from createPerformance; the collector readings below are laid on
                                // top of them.
                                PerformanceEntity performanceEntity = createPerformance();
                                if (performanceEntity == null) {
                                    DotLog.e(TAG, " performanceEntity is null~");
                                    return;
                                }
                                performanceEntity.setThc(PerformanceParamCache.mThreadCount);// 线程数
                                performanceEntity.setFd(PerformanceParamCache.mFdCount); // fd文件句柄
                                performanceEntity.setCp(PerformanceParamCache.mCpuRate);// cpu使用率
                                performanceEntity.setOm(PerformanceParamCache.mMemoryUsed); // 内存使用大小
                                performanceEntity.setN(PerformanceParamCache.mNetWorkType); // 网络类型
                                performanceEntity.setFp(PerformanceParamCache.mCurFps); // fps
                                performanceEntity.setMtt(PerformanceParamCache.mMainThreadTime);

                                // Entrance status comes from the event's enum when given, else
                                // from the cached value; cot is set only when the event carries a
                                // non-zero value, so zero leaves the entity default.
                                if (sourceData.performanceExt != null) {
                                    if (sourceData.performanceExt.getEntracneRoomEnum() != null) {
                                        performanceEntity.setHi(sourceData.performanceExt.getEntracneRoomEnum().getValue());
                                    } else {
                                        performanceEntity.setHi(PerformanceParamCache.mEntranceRoomStaus);
                                    }
                                    if (sourceData.performanceExt.getCoton() != 0) {
                                        performanceEntity.setCot(sourceData.performanceExt.getCoton());
                                    }
                                }

                                PerformanceDaoImpl.getInstance().insert(performanceEntity);

                            } catch (Exception e) {
                                // A failed insert is logged with the time elapsed since the item
                                // was taken, and the loop goes on; the cache is still cleared
                                // below.
                                DotLog.d(TAG, "performance数据插入失败，耗时 = " +
                                        (System.currentTimeMillis() - currentTimeMillis) + "ms");
                            }

                            // Runs after every performance item, failed or not, so event counters
                            // such as caton and black-white screen go into one row each and the
                            // next row starts from zero.
                            clearCache();

                        }
                    } else {
                        try {
                            // Items without a SignalExt are skipped; holders filled by the
                            // two-argument addData always carry one.
                            if (sourceData.signalExt != null) {
                                SignalEntity signalData = createSignalData(sourceData.signalExt, sourceData.dotDataStr);
                                SignalDaoImpl.getInstance().insert(signalData);
                            }
                        } catch (Exception e) {
                            DotLog.d(TAG, "signal数据插入失败，耗时 = " +
                                    (System.currentTimeMillis() - currentTimeMillis) + "ms");
                        }
                    }
                }
                releaseRequest(sourceData);
            }
        }
    }

    /**
     * Resets the per-interval event fields of PerformanceParamCache and the pfCrashInfo flag after
     * they were copied into a row. User, course, lesson and room fields are left as they are.
     */
    private static void clearCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PerformanceParamCache.mBlackWhiteScreen = 0;
        PerformanceParamCache.mCourseWareDownLoadTime = 0L;
        PerformanceParamCache.mCaton = 0;
        PerformanceParamCache.mStreamConn = 0;
        PerformanceParamCache.mCourseWareName = "";
        PerformanceParamCache.mCourseWareId = "";
        PerformanceParamCache.mCourseWareUnzipStatus = 0;
        PerformanceParamCache.mCourseWareDownloadStatus = 0;
        PerformanceParamCache.mExitLiveRoom = 0;
        PerformanceParamCache.mLowBattery = 0;
        PerformanceParamCache.mMainThreadTime = 0;
        DebugSwitches.setFlag("pfCrashInfo", false); // 字段重置
    }

    /**
     * Builds a row from the current cache and device state with a fresh 13-digit lid and the
     * approximate server time. It only reads the cache, so a call outside run takes a snapshot
     * without clearing the event counters.
     */
    public static PerformanceEntity createPerformance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60007, new Class[0], PerformanceEntity.class);
        if (proxy.isSupported) {
            return (PerformanceEntity) proxy.result;
        }
        PerformanceEntity performanceEntity = new PerformanceEntity();
        performanceEntity.setLi(generateLid(13));
        performanceEntity.setT(String.valueOf(DateUtils.getApproximateServerTimeMillis()));
        performanceEntity.setI(BaseAppManager.getCuid());
        performanceEntity.setAn(PerformanceParamCache.APP_NAME);
        performanceEntity.setAv(PerformanceParamCache.APP_VERSION);
        performanceEntity.setSi(PerformanceParamCache.mLiveRoomId);
        performanceEntity.setV("1");
        performanceEntity.setSp("Android");
        performanceEntity.setSv(Build.VERSION.RELEASE);
        performanceEntity.setUid(String.valueOf(PerformanceParamCache.mUserId));
        // The crash field becomes 1 while pfCrashInfo is set and 0 otherwise; clearCache turns the
        // flag off after each row.
        performanceEntity.setCr(DebugSwitches.getFlag("pfCrashInfo") ? 1 : 0);
        performanceEntity.setLag(PerformanceParamCache.mCaton);
        performanceEntity.setNy(Build.BRAND + " " + Build.MODEL);
        performanceEntity.setKj(PerformanceParamCache.mCourseWareDownLoadTime);
        performanceEntity.setCo(PerformanceParamCache.mCourseWareName);
        performanceEntity.setCd(PerformanceParamCache.mCourseId);
        performanceEntity.setLd(PerformanceParamCache.mLessonId);
        performanceEntity.setUz(PerformanceParamCache.mCourseWareUnzipStatus);
        performanceEntity.setDs(PerformanceParamCache.mCourseWareDownloadStatus);
        performanceEntity.setIp(IpUtils.getIpAddress(BaseAppManager.getApplication()));
        performanceEntity.setBwt(PerformanceParamCache.mBlackWhiteScreen);
        performanceEntity.setHt(1);
        performanceEntity.setMlt(PerformanceParamCache.mStreamConn);
        performanceEntity.setLb(PerformanceParamCache.mLowBattery);
        performanceEntity.setQlr(PerformanceParamCache.mExitLiveRoom);

        performanceEntity.setCrcl(PerformanceParamCache.mUseContainer);
        performanceEntity.setMemt(PerformanceParamCache.MEMORY_TOTAL);
        performanceEntity.setMemc(PerformanceParamCache.mMemoryCur);
        performanceEntity.setCc(CpuFrequenceHelper.mCores);

        //接口并发当前未统计
        performanceEntity.setAcc(0);

        performanceEntity.setCrt(PerformanceParamCache.mCurRoomType);

        //课程阶段
        performanceEntity.setCrs(PerformanceParamCache.mCurRoomStatus);

        return performanceEntity;
    }

    /**
     * Starts from the Gson-parsed payload, then overrides or adds fields from the SignalExt and
     * the cache; dotDataStr is also parsed with JSONObject to read the nested "c" object.
     */
    private static SignalEntity createSignalData(SignalExt signalExt, String dotDataStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalExt, dotDataStr}, null, changeQuickRedirect, true, 60006, new Class[]{SignalExt.class, String.class}, SignalEntity.class);
        if (proxy.isSupported) {
            return (SignalEntity) proxy.result;
        }
        DotLog.d(TAG, dotDataStr);
        String coid = "";
        // Signal number "34000" gives xt "2"; any other value, including null, gives "1".
        String xt = "34000".equals(signalExt.getSigNo()) ? "2" : "1";
        int pn = 0;
        try {
            SignalEntity signalEntity = GsonUtils.fromJsonSafe(dotDataStr, SignalEntity.class);
            JSONObject jsonObject = new JSONObject(dotDataStr);
            // With payload {"c":{"pg":"p7","i":3}}, coid becomes "p7" and pn becomes 3. Without a
            // "c" object they stay "" and 0, and keys missing inside it also give "" and 0 through
            // optString and optInt.
            if (jsonObject.optJSONObject("c") != null) {
                coid = jsonObject.optJSONObject("c").optString("pg");
                pn = jsonObject.optJSONObject("c").optInt("i");
            }

            if (!TextUtils.isEmpty(signalExt.getTraceId())) {
                signalEntity.setTrd(signalExt.getTraceId());
            }

            signalEntity.setUid(PerformanceParamCache.mUserId);
            signalEntity.setCuid(BaseAppManager.getCuid());
            // Message, course, lesson and room fields and a new lid are written only when the
            // signal carries a non-empty signal number.
            if (!TextUtils.isEmpty(signalExt.getSigNo())) {
                signalEntity.setMg(signalExt.getSigNo());
                signalEntity.setSmt(String.valueOf(signalExt.getSmt()));
                signalEntity.setCd(PerformanceParamCache.mCourseId);
                signalEntity.setLd(PerformanceParamCache.mLessonId);
                signalEntity.setSi(PerformanceParamCache.mLiveRoomId);
                signalEntity.setNu("0");
                signalEntity.setNo("3");
                signalEntity.setMid("");
                signalEntity.setLi(generateLid(13));
            }

            // Role is set only when the custom type maps to a non-empty platform name; otherwise
            // the value parsed from the payload stays.
            if (!TextUtils.isEmpty(SignalCustomEnum.getPlatformName(signalExt.getSignalCustomType()))) {
                signalEntity.setRo(SignalCustomEnum.getPlatformName(signalExt.getSignalCustomType()));
            }

            signalEntity.setT(String.valueOf(signalExt.getServerTimeMillis()));
            signalEntity.setXt(xt);
            signalEntity.setCoid(coid);
            signalEntity.setPn(String.valueOf(pn));
            signalEntity.setCrcl(PerformanceParamCache.mUseContainer);
            signalEntity.setPl(signalExt.getPl());
            signalEntity.setAv(PerformanceParamCache.APP_VERSION);
            signalEntity.setSp("Android");

            signalEntity.setCrt(PerformanceParamCache.mCurRoomType);

            //课程阶段
            signalEntity.setCrs(PerformanceParamCache.mCurRoomStatus);

            return signalEntity;
        } catch (JSONException e) {
            e.printStackTrace();
            return new SignalEntity();
        }
    }

    /**
     * Each digit is nextInt(9)+1, so it runs from 1 to 9 and is never 0. For length 13 the result
     * is 13 digits with no leading zero, between 1111111111111 and 9999999999999. A length of 0 or
     * less gives an empty string.
     */
    public static String generateLid(int length) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(length)}, null, changeQuickRedirect, true, 60004, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();

        for (int index = 0; index < length; index++) {
            sb.append(new Random().nextInt(9) + 1);
        }
        return sb.toString();
    }

    /**
     * With true, detaches the singleton and its worker: release stops the loop and drops queued
     * items, interrupt wakes a blocked take, and nulling the field makes this instance's add
     * methods return early. With false, only the flag is cleared.
     */
    public void stopDot(boolean isStop) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60013, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isStop) {
            mSignalMontiorManager = null;
            mDataProviderThread.release();
            mDataProviderThread.interrupt();
            mDataProviderThread = null;
        }
        // isStop is static and outlives the instance cleared above. A new manager clears it
        // before starting its worker.
        DataSourceManager.isStop = isStop;
    }
    private DataSourceManager() {

        // Takes the worker singleton, which is a new thread after stopDot(true) because release
        // cleared it.
        mDataProviderThread = DataProviderThread.getInstance();
        mDataProviderThread.setName("DataSourceProviderhread");
        DataSourceManager.isStop = false;
        mDataProviderThread.start();
    }

    /**
     * Double-checked lazy singleton; the first call, and the first call after stopDot(true),
     * builds a manager whose constructor starts a worker.
     */
    public static DataSourceManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60005, new Class[0], DataSourceManager.class);
        if (proxy.isSupported) {
            return (DataSourceManager) proxy.result;
        }
        if (mSignalMontiorManager == null) {
            synchronized (DataSourceManager.class) {
                if (mSignalMontiorManager == null) {
                    mSignalMontiorManager = new DataSourceManager();
                }
            }
        }
        return mSignalMontiorManager;
    }

    /**
     * Queues a signal item whose SignalExt holds only the approximate server time, taken at
     * enqueue time rather than at write time.
     */
    public void addData(String key, String dotDataStr) {
        if (PatchProxy.proxy(new Object[]{key, dotDataStr}, this, changeQuickRedirect, false, 60008, new Class[]{String.class, String.class}, Void.TYPE).isSupported || mDataProviderThread == null) {
            return;
        }
        try {
            // An exception while filling or enqueueing is printed, and the item is dropped.
            SourceData obtainRequest = mDataProviderThread.obtainRequest();
            obtainRequest.key = key;
            obtainRequest.signalExt = new SignalExt.Builder().setServerTimeMillis(DateUtils.getApproximateServerTimeMillis()).build();
            obtainRequest.dotDataStr = dotDataStr;
            mDataProviderThread.enqueue(obtainRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut for a performance event tagged ENTRACNE_ROOM, which run writes to hi instead of the
     * cached entrance status.
     */
    public void addData(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 60009, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        addDataByEvent(key,
                new PerformanceExt.Builder().setEntracneRoomEnum(EntracneRoomEnum.ENTRACNE_ROOM).build());
    }

    /**
     * Queues a performance item; performanceExt may be null, in which case run sets neither hi nor
     * cot from it.
     */
    public void addDataByEvent(String key, PerformanceExt performanceExt) {
        if (PatchProxy.proxy(new Object[]{key, performanceExt}, this, changeQuickRedirect, false, 60010, new Class[]{String.class, PerformanceExt.class}, Void.TYPE).isSupported) {
            return;
        }
        DotLog.d(TAG, "addDataByEvent()===> key = " + key + ", performanceExt = " + performanceExt);
        if (mDataProviderThread == null) {
            return;
        }
        try {
            SourceData obtainRequest = mDataProviderThread.obtainRequest();
            obtainRequest.key = key;
            obtainRequest.performanceExt = performanceExt;
            mDataProviderThread.enqueue(obtainRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a signal item with a caller-built SignalExt, whose sig number, trace id, custom type
     * and pl drive createSignalData; a null signalExt makes run skip the item.
     */
    public void addData(String key, SignalExt signalExt, String dotDataStr) {
        if (PatchProxy.proxy(new Object[]{key, signalExt, dotDataStr}, this, changeQuickRedirect, false, 60011, new Class[]{String.class, SignalExt.class, String.class}, Void.TYPE).isSupported || mDataProviderThread == null) {
            return;
        }
        try {
            SourceData obtainRequest = mDataProviderThread.obtainRequest();
            obtainRequest.key = key;
            obtainRequest.signalExt = signalExt;
            obtainRequest.dotDataStr = dotDataStr;
            mDataProviderThread.enqueue(obtainRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
