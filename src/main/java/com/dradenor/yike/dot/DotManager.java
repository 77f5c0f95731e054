/*
 * Runs periodic uploads of stored signal and performance records on one background thread.
 * getInstance() lazily builds the manager, which takes the DotUploadThread singleton, names it and
 * starts it. timerUpload() fills a pooled DotRequest and offers it to the thread's queue. The
 * thread blocks on that queue, reads the records for the request's key, hands them to DotUpload,
 * and returns the request to a pool that keeps up to 10 idle objects. stopUpload(true) clears both
 * singletons and interrupts the thread; the static isStop flag is checked before each wait, and a
 * later getInstance() builds a new manager and thread.
 */
package com.dradenor.yike.dot;

import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.baidu.homework.common.utils.DateUtils;
import com.dradenor.yike.dot.database.base.DotData;
import com.dradenor.yike.dot.database.dao.PerformanceDaoImpl;
import com.dradenor.yike.dot.database.dao.SignalDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 聚合打点管理类
 */
public final class DotManager {

    private static final String TAG = "DotManager";

    private static volatile DotManager mDotManager; // 线程安全
    private volatile DotUploadThread mDotUploadThread;
    /**
     * Static so the upload thread's loop can read it. It is reset when a new DotManager is
     * built, so a new thread started after stopUpload(true) processes its requests.
     */
    private static volatile boolean isStop; // 终止上报

    /**
     * Reached only through getInstance() under the class lock, so a manager and its thread are
     * created together.
     */
    private DotManager() {
        mDotUploadThread = DotUploadThread.getInstance();
        isStop = false;
        DotLog.v(TAG, "init(), mDotUploadThread = " + mDotUploadThread + ", isStop = " + isStop);
        mDotUploadThread.setName(DotUtils.DOT_THREAD_NAME);
        // Starting a Thread object twice throws IllegalThreadStateException; this holds because
        // stopUpload(true) clears the thread singleton along with the manager, so the next manager
        // gets a fresh, unstarted thread.
        mDotUploadThread.start();
    }

    public static DotManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built manager, and the second check inside the lock stops two callers from both
        // constructing one and starting the thread twice.
        if (mDotManager == null) {
            synchronized (DotManager.class) {
                if (mDotManager == null) {
                    mDotManager = new DotManager();
                }
            }
        }
        return mDotManager;
    }

    /**
     * 停止Dot线程，请慎重执行！！！
     */
    public void stopUpload(boolean isStopRequest) {
        // Drops both singletons and the queued requests. The released thread is interrupted, so a
        // thread waiting in take() leaves its loop.
        if (isStopRequest && mDotUploadThread != null) {
            mDotManager = null;
            mDotUploadThread.release();
            mDotUploadThread = null;

        }
        // With false this only clears the flag; it does not rebuild a released thread, which takes
        // a new getInstance() call.
        isStop = isStopRequest;
    }

    /**
     * 定时打点
     */
    public void timerUpload(@NonNull String key, String url, int period) {
        // After stopUpload(true) this instance no longer has a thread, so its requests are dropped
        // silently; callers need a fresh getInstance().
        if (mDotUploadThread == null) {
            return;
        }
        try {
            // A reused request may still hold period and dotOperate from its last use, since
            // releaseRequest() does not clear them; both are overwritten here.
            DotRequest request = mDotUploadThread.obtainRequest();
            request.key = key;
            request.url = url;
            request.period = period;
            request.method = DotUtils.DotUploadMethod.POST;
            request.dotOperate = DotUtils.DotPostType.EVENT_TIMER_UPLOAD;
            mDotUploadThread.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static class DotUploadThread extends Thread {
        private LinkedBlockingQueue<DotRequest> mQueue;
        private DotUpload mDotUpload;
        private Pools.SynchronizedPool<DotRequest> mRequestPool;

        /**
         * Cleared by release(), which makes getInstance() build a new thread and lets the old loop
         * see that it is no longer the current instance.
         */
        private static DotUploadThread mInstance;

        public static DotUploadThread getInstance() {
            if (mInstance == null) {
                synchronized (DotUploadThread.class) {
                    if (mInstance == null) {
                        mInstance = new DotUploadThread();
                    }
                }
            }
            return mInstance;
        }

        private DotUploadThread() {
            mQueue = new LinkedBlockingQueue<>();
            // Keeps at most 10 idle requests; obtainRequest() allocates when the pool is empty,
            // and returns beyond 10 are not kept.
            mRequestPool = new Pools.SynchronizedPool<>(10);
            mDotUpload = new DotUpload();
        }

        private void enqueue(DotRequest request) {
            // offer() on an unbounded LinkedBlockingQueue does not reject, so the queue grows with
            // every request not yet taken.
            mQueue.offer(request);
        }

        private void release() {
            mInstance = null;
            // Pending requests are discarded rather than returned to the pool, and interrupt()
            // wakes a thread waiting in take().
            mQueue.clear();
            interrupt();
        }

        /**
         * Asks the DAO for records using approximate server time minus a window as the limit:
         * 10000 ms for signal and 60000 ms for performance, so a server time of 1,000,000 gives
         * limits of 990,000 and 940,000. A failed query returns null and an unknown key returns an
         * empty list; DotUpload stops on both without sending.
         */
        private List<? extends DotData> getDotList(String key) {
            List<? extends DotData> list = new ArrayList<>();
            long startTime = System.currentTimeMillis();
            switch (key) {
                case DotUtils.DotSourceType.SIGNAL:
                    long limitTime = DateUtils.getApproximateServerTimeMillis() - DotUtils.DEFAULT_UPLOAD_SIGNAL_DRUATION;
                    try {
                        list = SignalDaoImpl.getInstance().getSignalList(limitTime);
                        DotLog.d(TAG, key + "查询 " + list.size() + " 条数据成功，耗时" + (System.currentTimeMillis() - startTime) + "ms");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, key + "查询数据失败，耗时" + (System.currentTimeMillis() - startTime) + "ms");
                        list = null;
                    }
                    break;
                case DotUtils.DotSourceType.PERFORMANCE:
                    long limitTimePF = DateUtils.getApproximateServerTimeMillis() -
                            DotUtils.DEFAULT_UPLOAD_PERFORMANCE_DRUATION;
                    try {
                        list = PerformanceDaoImpl.getInstance().getPerformanceList(limitTimePF);
                        DotLog.d(TAG, key + "查询 " + list.size() + " 条数据成功，耗时" + (System.currentTimeMillis() - startTime) + "ms");
                    } catch (Exception e) {
                        Log.e(TAG, key + "查询数据失败，耗时" + (System.currentTimeMillis() - startTime) + "ms");
                        e.printStackTrace();
                        list = null;
                    }
                    break;
            }
            return list;
        }

        private DotRequest obtainRequest() {
            DotRequest request = mRequestPool.acquire();
            if (request == null) {
                request = new DotRequest();
            }
            return request;
        }

        private void releaseRequest(DotRequest request) {
            request.dotData = null;
            request.key = null;
            request.method = null;
            request.url = null;
            mRequestPool.release(request);
        }

        @Override
        public void run() {
            // setThreadPriority() applies to the calling thread, which inside run() is this upload
            // thread.
            super.run();
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            DotLog.v(TAG, "DotUploadThread, time = " + System.currentTimeMillis());

            // The flag is read only before each take(), so a thread blocked waiting after
            // stopUpload(true) leaves through the interrupt from release(), not through this
            // check.
            while (!isStop) {
                DotLog.d(TAG, "停止上报？" + isStop + "， 队列大小Queue.size() = " + mQueue.size());
                DotRequest request = null;
                try {
                    request = mQueue.take(); // 返回并删除队头；队列为空时阻塞
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (mInstance != this) break;
                }
                // An interrupt of a released thread ends the loop; otherwise request stays null
                // and the loop waits again.
                if (request == null) continue;

                switch (request.dotOperate) {
                    case DotUtils.DotPostType.EVENT_TIMER_UPLOAD:
                        DotLog.v(TAG, "开始累积上报, time = " + System.currentTimeMillis());
                        // The query and the batch post run here, keeping database and network work
                        // off the thread that called timerUpload().
                        mDotUpload.addDotTime(request.key, getDotList(request.key), request.method, request.url);
                        break;
                    case DotUtils.DotPostType.EVENT_ADD_DOT_FORCE:
                        DotLog.v(TAG, "开始实时上报, time = " + System.currentTimeMillis());
                        // Immediate requests use the fixed DotUtils.URL and ignore request.url.
                        mDotUpload.addDotForce(request.dotData, request.method, DotUtils.URL);
                        break;
                }

                releaseRequest(request);
            }
        }

    }
}
