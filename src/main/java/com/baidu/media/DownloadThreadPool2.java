/*
 * Feeds download tasks into the executor from DownloadExecutor.getInstance(), one per idle core
 * thread. submitTasks asks getIdleCount how many core threads are free, pulls that many runnables
 * from a TaskConfig and passes each to submitTask. submitTask checks again for an idle thread
 * before submitting and marks the task DOWNING through the config. The volatile released flag
 * makes every operation refuse work after releaseService: submits return early or false, and
 * counts return -1. Only initThreadPool clears it again. Exceptions from the executor or the
 * config are logged and never propagated.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DownloadThreadPool2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled lazily from DownloadExecutor.getInstance(); releaseService does not clear it, so a
     * later initThreadPool keeps the same reference.
     */
    private DownloadExecutor threadPool;

    /**
     * Set to the last task that submitTask handed to the executor and cleared by releaseService.
     */
    private DownloadTaskRunnable currentTask;

    /**
     * Volatile so a release on one thread is seen at once by threads that submit or query. When
     * true, no task is submitted and the counts return -1.
     */
    private volatile boolean released = false;

    public DownloadThreadPool2() {
        initThreadPool();
    }

    public void initThreadPool(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "initThreadPool ");
        // Clears the released flag, so calling this after releaseService re-enables submissions.
        this.released = false;
        if (threadPool == null){
            threadPool = DownloadExecutor.getInstance();
        }
    }

    private void ensureThreadPool() {
        // Re-initialises only when no executor reference is held; when a patch handles the call,
        // this check is skipped entirely.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10870, new Class[0], Void.TYPE).isSupported && this.threadPool == null) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "checkService service is null init ");
            initThreadPool();
        }
    }

    public void submitTasks(TaskConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 10871, new Class[]{TaskConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.released) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "submitTask1 线程池被释放了 return ");
            return;
        }
        if (config == null || config.isEmpty()) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "下载任务为空");
            return;
        }
        try {
            ensureThreadPool();
            // The idle count is taken once, before the loop. If it is 0, or -1 after a release, no
            // task is pulled.
            int idleCount = getIdleCount();
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "开始取任务, 空闲线程 [ " + idleCount + " ] awaitTaskSize [ " + getWaitTaskCount() + " ]");
            // Example: with 4 core threads and 1 active, the loop runs 3 times and pulls up to 3
            // tasks from the config.
            for (int i = 0; i < idleCount; i++) {
                DownloadTaskRunnable runnable = config.nextTask();
                if (runnable != null) {
                    if (submitTask(runnable, config)) {
                        OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "添加一个任务 TaskNum [ " + runnable.getTaskInfo().getTaskNum() + " ]  awaitTaskSize [ " + getWaitTaskCount() + " ]");
                    }
                } else {
                    // Called once for each remaining iteration in which nextTask gives null. With
                    // 3 idle threads and 1 queued task, and nextTask staying null, it runs twice.
                    config.onQueueDrained();
                }
            }
        } catch (Exception e) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "submitTask1 error [ " + Log.getStackTraceString(e) + " ] ");
        }
    }

    /**
     * Returns true only when the task reached the executor. A released pool, a null task, no idle
     * core thread or an exception all yield false.
     */
    public boolean submitTask(DownloadTaskRunnable task, TaskConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, config}, this, changeQuickRedirect, false, 10872, new Class[]{DownloadTaskRunnable.class, TaskConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.released) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "submitTask2 线程池被释放了 return ");
            return false;
        }
        if (task == null) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "submitTask 任务为空 ");
            return false;
        }
        try {
            ensureThreadPool();
            // Submission is gated on a free core thread, so this path does not add to the
            // executor's wait queue while every core thread is busy.
            if (hasIdleThread()) {
                OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "submitTask 有空闲线程，添加成功. ");
                threadPool.submit(task);
                currentTask = task;
                // The status is updated after submit, so the task may already be running when it
                // is marked DOWNING.
                config.updateTaskStatus(task, DownloadStatus.DOWNING);
                return true;
            }
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "submitTask 没有空闲线程，不添加了. ");
        } catch (Exception e) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "submitTask2 error [ " + Log.getStackTraceString(e) + " ] ");
        }
        return false;
    }

    public boolean hasIdleThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10875, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.released) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "hasIdleThread 线程池被释放了 return ");
            return false;
        }
        ensureThreadPool();
        // Zero idle threads gives false, and so does a pool with no executor reference, because
        // getIdleCount then returns 0.
        return getIdleCount() > 0;
    }

    public int getIdleCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10874, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.released) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "getIdleCount 线程池被释放了 return ");
            return -1;
        }
        int i = 0;
        ensureThreadPool();
        DownloadExecutor iThreadPool = this.threadPool;
        if (iThreadPool != null) {
            // Idle count is core size minus threads currently executing a task. For example, core
            // size 3 with 2 active gives 1.
            i = iThreadPool.getCorePoolSize() - this.threadPool.getActiveCount();
        }
        return i;
    }

    public int getWaitTaskCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10876, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.released) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "getWaitTaskCount 线程池被释放了 return ");
            return -1;
        }
        ensureThreadPool();
        DownloadExecutor iThreadPool = this.threadPool;
        if (iThreadPool != null) {
            // Number of tasks waiting in the executor's queue. Returns -1 when released or when no
            // executor reference is held.
            return iThreadPool.getQueue().size();
        }
        return -1;
    }


    public void releaseService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "releaseService ");
        try {
            // The released flag and currentTask change only if the executor release succeeds. If
            // it throws, the pool stays usable and the error is logged.
            DownloadExecutor.releaseService();
            this.currentTask = null;
            this.released = true;
        } catch (Exception e) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("down_threadPool", "releaseService error [ " + Log.getStackTraceString(e) + " ] ");
        }
    }
}
