/*
 * Wraps a TaskQueue of download tasks with counting, lookup, progress and lifecycle methods, and
 * turns task events into queue-wide completion notices. The constructor registers a listener with
 * DownloadListenerHub; its complete and retry handlers call checkCompletion. checkCompletion
 * compares counts from the queue with the statuses of all DownloadTaskInfo entries before
 * notifying the hub. Every method except the constructor first calls PatchProxy.proxy and, when
 * the result isSupported, returns that result instead of running its own body. After release,
 * cancelled stays true and taskQueue is null, so the methods that check cancelled return -1, null
 * or false, or do nothing.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.control.task.TaskRunnable;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 下载管理器
 * <p>
 * 管理一组下载任务
 */
public class DownloadManager5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否已经取消的下载
     */
    private volatile boolean cancelled = false;

    /**
     * 队列维护
     */
    private TaskQueue taskQueue = new TaskQueue();
    /**
     * Set by setTotalSize; getProgress divides the summed task values by this times 1024, and
     * falls back to DownloadProgress when it is zero or negative.
     */
    private long totalSize;

    /**
     * The listener field has no initializer, so the value assigned here during registration is
     * kept even though the field is declared further down.
     */
    public DownloadManager5() {
        DownloadListenerHub.getInstance().addListener(this.listener = new EmptyDownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Error and failure events only pass through to the base listener and never trigger a
            // completion check.
            @Override
            public void onTaskError(TaskRunnable taskRunnable, Exception e) {
                if (PatchProxy.proxy(new Object[]{taskRunnable, e}, this, changeQuickRedirect, false, 25503, new Class[]{TaskRunnable.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskError(taskRunnable, e);
            }

            @Override
            public void onTaskFailed(TaskRunnable taskRunnable, Exception e) {
                if (PatchProxy.proxy(new Object[]{taskRunnable, e}, this, changeQuickRedirect, false, 25502, new Class[]{TaskRunnable.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskFailed(taskRunnable, e);
            }

            @Override
            public void onTaskComplete(TaskRunnable taskRunnable) {
                // Events that arrive after release are ignored here, and checkCompletion checks
                // cancelled again while holding the lock.
                if (PatchProxy.proxy(new Object[]{taskRunnable}, this, changeQuickRedirect, false, 25501, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported || cancelled) {
                    return;
                }
                // A completed task passes true, which skips the download-finished notice and tests
                // only for full completion.
                checkCompletion(true);
            }

            @Override
            public void onTaskRetry(TaskRunnable taskRunnable) {
                if (PatchProxy.proxy(new Object[]{taskRunnable}, this, changeQuickRedirect, false, 25500, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported || cancelled) {
                    return;
                }
                // A retry passes false, so the download-finished notice can fire as well as the
                // full-completion notice.
                checkCompletion(false);
            }
        });
    }

    /**
     * 回调监听
     */
    private DownloadCallback6 listener;

    /**
     * 检测队列完成,报告
     *
     * @param isCompleteTask 是否完成了一个任务
     */
    private synchronized void checkCompletion(boolean isCompleteTask) {
        // Synchronized together with the block in release, so once cancelled is seen as false the
        // queue cannot be nulled partway through this check.
        if (PatchProxy.proxy(new Object[]{new Byte(isCompleteTask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25476, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.cancelled) {
            return;
        }
        // The three counts come from different queue methods: countCompleted, countDownloaded and
        // countActive.
        int doneCount = getDoneCount();
        int finishedCount = getFinishedCount();
        int totalCount = getTotalCount();
        // With an empty queue every count is 0 and the status loops find nothing to reject, so
        // both conditions hold.
        if (!isCompleteTask && finishedCount >= totalCount && allTasksDownloaded()) {
            TaskDownloadService.logger.e("completeCheck", "所有资源下载成功通知");
            DownloadListenerHub.getInstance().notifyDownloadComplete();
        }
        if (doneCount >= totalCount && allTasksComplete()) {
            TaskDownloadService.logger.e("completeCheck", "所有资源下载并解压成功通知");
            // The flag passed on is whether any task has isForceDownload set.
            DownloadListenerHub.getInstance().notifyNetworkChanged(hasAnyPending());
        }
    }

    /**
     * 已经下载完成的数量
     *
     * @return -1代表已经被取消了
     */
    private int getFinishedCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25478, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.cancelled) {
            return -1;
        }
        return this.taskQueue.countDownloaded();
    }

    /**
     * 检查所有任务是否都已下载完成
     */
    private boolean allTasksDownloaded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25477, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Iterator<DownloadTaskInfo> it = getTaskInfos().iterator();
        while (it.hasNext()) {
            TaskState status = it.next().getStatus();
            // A task counts as downloaded when its status is DOWNED or COMPLETE; TaskInfo objects
            // that are not DownloadTaskInfo are left out of the check.
            if (status != TaskState.COMPLETE && status != TaskState.DOWNED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查所有任务是否都已完成
     */
    private boolean allTasksComplete() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25479, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Iterator<DownloadTaskInfo> it = getTaskInfos().iterator();
        while (it.hasNext()) {
            TaskState status = it.next().getStatus();
            // Stricter than allTasksDownloaded, since only COMPLETE passes.
            if (status != TaskState.COMPLETE) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否有任务的 isForceDownload 为 true
     */
    private boolean hasAnyPending() {
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25480, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Iterator<DownloadTaskInfo> it = getTaskInfos().iterator();
        while (true) {
            if (it.hasNext()) {
                // Stops at the first forced task; an empty list gives false.
                if (it.next().isForceDownload()) {
                    z = true;
                    break;
                }
            } else {
                break;
            }
        }
        return z;
    }

    /**
     * 启动全部
     */
    public void startAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25495, new Class[0], Void.TYPE).isSupported && !this.cancelled) {
            TaskQueue taskQueue = this.taskQueue;
            // taskQueue is null after release, so this check comes on top of the cancelled test.
            if (taskQueue != null) {
                taskQueue.startAll();
            }
        }
    }

    /**
     * 全部数量
     */
    public int getTotalCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25493, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.cancelled) {
            return -1;
        }
        return this.taskQueue.countActive();
    }

    public void addTasks(List<DownloadTaskInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 25484, new Class[]{List.class}, Void.TYPE).isSupported || this.cancelled || list == null) {
            return;
        }
        // The list is copied into a new ArrayList typed as TaskInfo, and this manager is passed
        // along with it.
        this.taskQueue.addTasks(new java.util.ArrayList<TaskInfo>(list), this);
    }

    /**
     * 获取下载进度
     *
     * @return 返回下载进度值(0-100)
     */
    public float getProgress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25497, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Falls back to DownloadProgress times 100 when no positive total is set or the queue has
        // been released.
        if (this.totalSize <= 0 || this.taskQueue == null) {
            return DownloadProgress.getProgress() * 100.0f;
        }
        AbstractCollection<TaskRunnable> tasks = this.taskQueue.getTasks();
        long i = 0;
        for (TaskRunnable taskRunnable : tasks) {
            if (taskRunnable != null && taskRunnable.getTaskInfo() != null) {
                // Tasks without a TaskInfo are skipped instead of breaking the sum.
                i = i + taskRunnable.getTaskInfo().getElapsedTime();
            }
        }
        // Example: with totalSize 2048 and a sum of 1048576, 1048576 * 100 / (2048 * 1024) = 50;
        // any result above 100 is clamped to 100.
        float f = (float) ((i * 100.0d) / (this.totalSize * 1024));
        return f > 100.0f ? 100.0f : f;
    }

    /**
     * 清扫全部资源和状态
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // cancelAll runs before the queue is dropped, and the synchronized block waits for any
        // running checkCompletion so that call never sees a null queue.
        if (this.taskQueue != null) {
            this.taskQueue.cancelAll();
            synchronized (this) {
                this.cancelled = true;
                this.taskQueue = null;
            }
        }
        // Also set when the queue was already null, so a second release only clears the listener
        // again.
        this.cancelled = true;
        this.listener = null;
    }

    /**
     * 在特定索引位置添加任务
     *
     * @param index 指定位置
     * @param task  TaskRunnable
     */
    public boolean addTask(int index, final TaskRunnable task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(index), task}, this, changeQuickRedirect, false, 25492, new Class[]{Integer.TYPE, TaskRunnable.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.cancelled) {
            return false;
        }
        // Delegates to moveTask with the given index and returns its result.
        return this.taskQueue.moveTask(index, task);
    }

    /**
     * @return 队列状态
     */
    public boolean startNextTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25489, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.cancelled) {
            return false;
        }
        // Returns the queue's isQueueEmpty result and does not start or remove any task.
        return this.taskQueue.isQueueEmpty();
    }

    /**
     * 已经完成的数量
     *
     * @return -1代表已经被取消了
     */
    public int getDoneCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25494, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.cancelled) {
            return -1;
        }
        return this.taskQueue.countCompleted();
    }

    /**
     * 获取所有任务的信息列表
     */
    public LinkedList<DownloadTaskInfo> getTaskInfos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25488, new Class[0], LinkedList.class);
        if (proxy.isSupported) {
            return (LinkedList) proxy.result;
        }
        if (this.cancelled) {
            return null;
        }
        // Builds a new list on each call that holds only the DownloadTaskInfo entries; after
        // release callers get null instead.
        AbstractCollection<TaskRunnable> tasks = this.taskQueue.getTasks();
        LinkedList<DownloadTaskInfo> linkedList = new LinkedList<>();
        Iterator<TaskRunnable> it = tasks.iterator();
        while (it.hasNext()) {
            TaskInfo info = it.next().getTaskInfo();
            if (info instanceof DownloadTaskInfo) {
                linkedList.add((DownloadTaskInfo) info);
            }
        }
        return linkedList;
    }

    /**
     * 设置服务器资源总大小
     */
    public void setTotalSize(long size) {
        if (PatchProxy.proxy(new Object[]{new Long(size)}, this, changeQuickRedirect, false, 25498, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.totalSize = size;
        TaskDownloadService.logger.e("serverTotalResourceSize", "设置总大小:" + size);
    }

    /**
     * 按 key 查找任务
     */
    public TaskRunnable getTaskByKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 25491, new Class[]{String.class}, TaskRunnable.class);
        if (proxy.isSupported) {
            return (TaskRunnable) proxy.result;
        }
        if (this.cancelled) {
            return null;
        }
        return this.taskQueue.findTask(key);
    }

    /**
     * 获取下一个任务
     *
     * @return 可能返回null
     */
    public TaskRunnable getNextTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25486, new Class[0], TaskRunnable.class);
        if (proxy.isSupported) {
            return (TaskRunnable) proxy.result;
        }
        if (this.cancelled) {
            return null;
        }
        return this.taskQueue.pollNextTask();
    }

    /**
     * 更新任务状态
     *
     * @param task   目标任务
     * @param status 状态
     */
    public void updateTaskStatus(TaskRunnable task, TaskState status) {
        if (PatchProxy.proxy(new Object[]{task, status}, this, changeQuickRedirect, false, 25485, new Class[]{TaskRunnable.class, TaskState.class}, Void.TYPE).isSupported || this.cancelled) {
            return;
        }
        this.taskQueue.setStatus(task, status);
    }
}
