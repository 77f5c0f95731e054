/*
 * Wraps the shared DownloadExecutor in static helpers that report free threads and queue length,
 * submit TaskRunnable jobs only while a core thread is idle, and shut the executor down. Class
 * loading runs init, which fetches the executor and clears the released flag. release sets that
 * flag, after which every query returns false or -1 and nothing is submitted until init runs
 * again. submitIdleTasks drives the normal path: it snapshots the idle count, pulls that many
 * tasks from a DownloadManager5 and hands each to submitTask, which marks the task DOWNING before
 * queuing it and records it as lastTask.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.control.task.TaskRunnable;

/**
 * 管理下载线程池：初始化、提交下载任务、释放线程池。
 */
public class DownloadThreadPool {
    /**
     * Hook read by the Robust PatchProxy calls below; when a patch handles a method, its result is
     * returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 线程池工具类
     */
    private static DownloadExecutor pool;

    /**
     * 线程池是否已经释放
     */
    private static volatile boolean released = false;

    /**
     * 最后一个被放入到下载队列中的任务
     */
    private static TaskRunnable lastTask;

    static {
        // Runs at class load, so pool is set before any static method is first used.
        init();
    }

    public static TaskRunnable getLastTask() {
        // Only a successful submitTask sets this, and release resets it to null.
        return lastTask;
    }

    /**
     * 检测是否还有空闲线程
     */
    public static boolean hasIdleThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25541, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Once released, this answers false without touching the executor; only init clears the
        // flag.
        if (released) {
            TaskDownloadService.logger.error("down_threadPool", "hasIdleThread 线程池被释放了 return ");
            return false;
        }
        //判断服务是否已经存在，如果不存在重新初始化线程池
        ensureService();
        // Relies on getIdleCount, so a core size of 4 with 4 active threads gives 0 and therefore
        // false.
        return getIdleCount() > 0;
    }

    /**
     * 检测线程池是否为空，为空时重新初始化.
     */
    private static void ensureService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25536, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Recreates the pool only when the reference is null; it is reached only while not
        // released.
        if (pool == null) {
            TaskDownloadService.logger.error("down_threadPool", "checkService service is null init ");
            init();
        }
    }

    /**
     * 释放线程池， 此处调用底层线程池释放接口
     */
    public static void release() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25543, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        TaskDownloadService.logger.error("down_threadPool", "releaseService ");
        try {
            // The flag and lastTask change only after releaseService returns; if it throws, the
            // exception is logged and released keeps its old value.
            DownloadExecutor.releaseService();
            lastTask = null;
            released = true;
        } catch (Exception e) {
            TaskDownloadService.logger.error("down_threadPool", "releaseService error [ " + Log.getStackTraceString(e) + " ] ");
        }
    }

    /**
     * 返回空闲线程的个数，线程池已释放时返回 -1
     */
    public static int getIdleCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25540, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // -1 marks a released pool, as distinct from 0, which means every core thread is busy.
        if (released) {
            TaskDownloadService.logger.error("down_threadPool", "getIdleCount 线程池被释放了 return ");
            return -1;
        }
        //判断服务是否已经存在，如果不存在重新初始化线程池
        ensureService();
        int idleCount = 0;
        if (pool != null) {
            // Core size minus active threads: core 3 with 1 running gives 2; if active threads
            // outnumber core threads the result is negative, which hasIdleThread treats as no free
            // thread.
            idleCount = pool.getCorePoolSize() - pool.getActiveCount();
        }
        return idleCount;
    }

    /**
     * 有空闲线程时添加任务
     *
     * @return 任务是否已提交
     */
    public static boolean submitTask(TaskRunnable task, DownloadManager5 manager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, manager}, null, changeQuickRedirect, true, 25538, new Class[]{TaskRunnable.class, DownloadManager5.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (released) {
            TaskDownloadService.logger.error("down_threadPool", "submitTask2 线程池被释放了 return ");
            return false;
        }
        // manager is not null-checked here, so callers must pass a non-null one; it is used once
        // an idle thread is found.
        if (task == null) {
            TaskDownloadService.logger.error("down_threadPool", "submitTask 任务为空 ");
            return false;
        }

        try {
            ensureService();
            // Rechecks idleness, so a task is handed to the executor only while a core thread is
            // free; otherwise false is returned.
            if (hasIdleThread()) {
                TaskDownloadService.logger.error("down_threadPool", "submitTask 有空闲线程，添加成功. ");
                // Status is set before submission, so the task is already recorded as DOWNING when
                // a worker thread starts it.
                manager.updateTaskStatus(task, TaskState.DOWNING);
                pool.submit(task);
                lastTask = task;
                return true;
            } else {
                TaskDownloadService.logger.error("down_threadPool", "submitTask 没有空闲线程，不添加了. ");
            }
        } catch (Exception e) {
            // Any exception from the manager or executor is logged and reported as not submitted.
            TaskDownloadService.logger.error("down_threadPool", "submitTask2 error [ " + Log.getStackTraceString(e) + " ] ");
        }

        return false;
    }

    /**
     * 初始化线程池
     */
    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25535, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        TaskDownloadService.logger.error("down_threadPool", "initThreadPool ");
        // Clearing the flag here is what lets a released pool be used again.
        released = false;
        // ensureService calls init again whenever this reference is null.
        pool = DownloadExecutor.getInstance();

        TaggedLogger log = TaskDownloadService.logger;
        log.error("DownThreadPool", "实际核心线程数：" + pool.getCorePoolSize() + ", 实际最大线程数：" + pool.getMaximumPoolSize());
    }

    /**
     * 获取等待执行的任务个数，线程池已释放或为空时返回 -1
     */
    public static int getWaitTaskCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25542, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (released) {
            TaskDownloadService.logger.error("down_threadPool", "getWaitTaskCount 线程池被释放了 return ");
            return -1;
        }

        ensureService();
        if (pool != null) {
            return pool.getQueue().size();
        }

        // Reached only if ensureService left pool null.
        return -1;
    }

    /**
     * 按空闲线程个数从下载管理中取任务并提交.
     */
    public static void submitIdleTasks(DownloadManager5 manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 25537, new Class[]{DownloadManager5.class}, Void.TYPE).isSupported) {
            return;
        }

        if (released) {
            TaskDownloadService.logger.error("down_threadPool", "submitTask1 线程池被释放了 return ");
            return;
        }

        // With auto-download turned off in DownloadSettings, nothing is pulled from the manager.
        if (!DownloadSettings.isAutoDownloadEnabled()) {
            TaskDownloadService.logger.error("down_threadPool", "测试模式：关闭自动下载");
            return;
        }

        // Both a null manager and a true result from startNextTask end the method, so tasks are
        // pulled only when startNextTask returns false.
        if (manager == null || manager.startNextTask()) {
            TaskDownloadService.logger.error("down_threadPool", "下载任务为空");
            return;
        }

        try {
            ensureService();
            // Free threads are counted once; a result of -1 or 0 skips the loop entirely.
            int freeCount = getIdleCount();
            TaggedLogger logger2 = TaskDownloadService.logger;
            logger2.error("down_threadPool", "开始取任务, 空闲线程 [ " +
                    freeCount + " ] awaitTaskSize [ " + getWaitTaskCount() + " ]");
            // Each pass asks for one task, so with 2 free threads at most 2 tasks are taken; a
            // null task or a failed submit still uses up its pass.
            for (int count = 0; count < freeCount; count++) {
                TaskRunnable task = manager.getNextTask();
                // submitTask rechecks idleness, so if threads became busy after the snapshot, the
                // remaining passes submit nothing.
                if (task != null && submitTask(task, manager)) {
                    TaggedLogger logger3 = TaskDownloadService.logger;
                    logger3.error("down_threadPool", "添加一个任务 TaskNum [ " + task.getTaskInfo().getTaskNum() + " ]  " +
                            "awaitTaskSize [ " + getWaitTaskCount() + " ]");
                }
            }
        } catch (Exception e) {
            TaskDownloadService.logger.error("down_threadPool", "submitTask1 error [ " + Log.getStackTraceString(e) + " ] ");
        }
    }
}
