/*
 * Keeps offline download tasks in one linked list, guarded by the instance lock, and wraps each
 * task info in a DownloadTaskRunnable that shares the queue's listener. enqueue drops duplicates
 * by task info equality and puts priority-2 tasks at the head, others at the tail. nextTask scans
 * from the head, updating stale statuses as it goes, and returns the first usable task without
 * removing it. clearTasks can set the list to null and insertTask recreates it, so each method
 * that reads the list treats null as empty. Each method first offers the call to PatchProxy and
 * returns the proxy's result when it reports the call handled.
 */
package com.baidu.media;

import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OfflineTaskQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed into each runnable that addTasks creates; setListener affects only runnables created
     * after it.
     */
    private ObserverList2 listener;
    private LinkedList<DownloadTaskRunnable> tasks = new LinkedList<>();

    public OfflineTaskQueue(ObserverList2 observer) {
        this.listener = observer;
    }

    /**
     * A negative index appends; enqueue passes only 0 or -1, and any other index must lie within 0
     * and size. Called while already holding the lock, which Java monitors allow re-entering.
     */
    private synchronized void insertTask(DownloadTaskRunnable taskRunnable, int index) {
        if (PatchProxy.proxy(new Object[]{taskRunnable, new Integer(index)}, this, changeQuickRedirect, false, 10784, new Class[]{DownloadTaskRunnable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list is null after clearTasks, so the first insert afterwards recreates it.
        if (this.tasks == null) {
            this.tasks = new LinkedList<>();
        }
        // A negative index appends at the end of the queue
        if (index < 0) {
            this.tasks.add(taskRunnable);
        } else {
            this.tasks.add(index, taskRunnable);
        }
    }

    public synchronized void clearTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty list stays in place; only a non-empty one is cleared and set to null.
        if (this.tasks != null && this.tasks.size() > 0) {
            this.tasks.clear();
            this.tasks = null;
        }
    }

    public synchronized void stopAllTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each task is cancelled but stays queued, and its status is not changed here.
        if (this.tasks != null && !this.tasks.isEmpty()) {
            Iterator<DownloadTaskRunnable> it = this.tasks.iterator();
            while (it.hasNext()) {
                it.next().cancel();
            }
        }
    }

    public void setListener(ObserverList2 observer) {
        this.listener = observer;
    }

    /**
     * Wraps each task info with the shared config and the current listener, then enqueues them in
     * list order. Duplicates are dropped, and priority-2 tasks go to the head one by one, so a
     * batch of A then B, both priority 2, ends up as B, A.
     */
    public synchronized void addTasks(List<OffLineTaskInfo> tasks, TaskConfig taskConfig) {
        if (PatchProxy.proxy(new Object[]{tasks, taskConfig}, this, changeQuickRedirect, false, 10781, new Class[]{List.class, TaskConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tasks != null && !tasks.isEmpty()) {
            List<DownloadTaskRunnable> runnables = new ArrayList<>();
            for (OffLineTaskInfo task : tasks) {
                runnables.add(new DownloadTaskRunnable(task, taskConfig, this.listener));
            }
            enqueueAll(runnables);
        }
    }


    /**
     * Counts every queued task whose status is not EXPIRED, DOWN_FAIL or UNZIP_FAIL, so COMPLETE
     * tasks count as pending too.
     */
    public synchronized int countPending() {
        int count = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10789, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.tasks == null) {
            return 0;
        }
        if (this.tasks.size() > 0) {
            Iterator<DownloadTaskRunnable> it = this.tasks.iterator();
            while (it.hasNext()) {
                OffLineTaskInfo taskInfo = it.next().getTaskInfo();
                if (!(taskInfo.getStatus() == DownloadStatus.EXPIRED || taskInfo.getStatus() == DownloadStatus.DOWN_FAIL || taskInfo.getStatus() == DownloadStatus.UNZIP_FAIL)) {
                    count++;
                }
            }
        }
        return count;
    }

    public synchronized void enqueueAll(List<DownloadTaskRunnable> tasks) {
        if (PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 10783, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list adds nothing; each task otherwise goes through enqueue's duplicate
        // and priority rules.
        if (tasks != null && !tasks.isEmpty()) {
            for (DownloadTaskRunnable task : tasks) {
                enqueue(task);
            }
        }
    }

    /**
     * Matches by equals on the task info, not by runnable identity; a null task or an empty queue
     * gives false.
     */
    public synchronized boolean containsTask(OffLineTaskInfo task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 10793, new Class[]{OffLineTaskInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (task == null) {
            return false;
        } else if (this.tasks == null || isEmpty()) {
            return false;
        } else {
            Iterator<DownloadTaskRunnable> it = this.tasks.iterator();
            while (it.hasNext()) {
                if (it.next().getTaskInfo().equals(task)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Counts queued tasks whose status is COMPLETE; a null list gives 0.
     */
    public synchronized int countCompleted() {
        int count = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10790, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.tasks == null) {
            return 0;
        }
        if (this.tasks.size() > 0) {
            Iterator<DownloadTaskRunnable> it = this.tasks.iterator();
            while (it.hasNext()) {
                if (it.next().getTaskInfo().getStatus() == DownloadStatus.COMPLETE) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns true only when the task was inserted. A null runnable gives false, and so does a
     * task info already queued, which is also logged.
     */
    public synchronized boolean enqueue(DownloadTaskRunnable taskRunnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{taskRunnable}, this, changeQuickRedirect, false, 10782, new Class[]{DownloadTaskRunnable.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (taskRunnable == null) {
            return false;
        } else if (containsTask(taskRunnable.getTaskInfo())) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("TaskQueue", "任务已存在, 不添加 taskNum [ " + taskRunnable.getTaskInfo().getTaskNum() + " ] ");
            return false;
        } else {
            // Priority 2 tasks go to the head of the queue
            if (taskRunnable.getTaskInfo().getPriority() == 2) {
                insertTask(taskRunnable, 0);
            } else {
                insertTask(taskRunnable, -1);
            }
            return true;
        }
    }

    public synchronized boolean isEmpty() {
        boolean empty = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10788, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.tasks == null) {
            empty = true;
        } else if (!this.tasks.isEmpty()) {
            empty = false;
        }
        return empty;
    }

    /**
     * Returns the first task from the head that passes isValidTask and none of the overdue,
     * download-error or unzip-error checks, or null. The task stays in the list, so a later call
     * may return it again.
     */
    public synchronized DownloadTaskRunnable nextTask() {
        DownloadTaskRunnable downloadTaskRunnable;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10785, new Class[0], DownloadTaskRunnable.class);
        if (result.isSupported) {
            return (DownloadTaskRunnable) result.result;
        }
        if (this.tasks == null) {
            return null;
        }
        if (this.tasks.size() > 0) {
            Iterator<DownloadTaskRunnable> it = this.tasks.iterator();
            while (true) {
                if (it.hasNext()) {
                    DownloadTaskRunnable next = it.next();
                    OffLineTaskInfo taskInfo = next.getTaskInfo();
                    // A COMPLETE task whose downloaded file is missing is reset to NORMAL before
                    // the checks, so it can be picked again.
                    if (taskInfo.getStatus() == DownloadStatus.COMPLETE && !new File(taskInfo.getDownPath()).exists()) {
                        OfflineDownloadConfig.OFFLINE_DOWN.e("TaskQueue", "已完成任务，但是文件不存在， taskNum [ " + taskInfo.getTaskNum() + " ] 更新为 normal ");
                        taskInfo.setStatus(DownloadStatus.NORMAL);
                    }
                    // Tasks that fail isValidTask are skipped with no status change. The three
                    // checks run in order, and the first that matches sets its failure status and
                    // moves on to the next task.
                    if (taskInfo.isValidTask()) {
                        if (taskInfo.isOverdueTask()) {
                            OfflineDownloadConfig.OFFLINE_DOWN.e("TaskQueue", "普通任务，但是过期， taskNum [ " + taskInfo.getTaskNum() + " ] 取下一个");
                            taskInfo.setStatus(DownloadStatus.EXPIRED);
                        } else if (taskInfo.isDownErrorTask()) {
                            OfflineDownloadConfig.OFFLINE_DOWN.e("TaskQueue", "普通任务，但是一直下载失败， taskNum [ " + taskInfo.getTaskNum() + " ] 取下一个");
                            taskInfo.setStatus(DownloadStatus.DOWN_FAIL);
                        } else if (taskInfo.isUnzipErrorTask()) {
                            OfflineDownloadConfig.OFFLINE_DOWN.e("TaskQueue", "普通任务，但是一直解压失败， taskNum [ " + taskInfo.getTaskNum() + " ]  取下一个");
                            taskInfo.setStatus(DownloadStatus.UNZIP_FAIL);
                        } else {
                            downloadTaskRunnable = next;
                            break;
                        }
                    }
                } else {
                    downloadTaskRunnable = null;
                    break;
                }
            }
        } else {
            downloadTaskRunnable = null;
        }
        // Logs the outcome, either that no task is left or which task was picked.
        if (downloadTaskRunnable == null) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("TaskQueue", "没有任务了");
        } else {
            OfflineDownloadConfig.OFFLINE_DOWN.e("TaskQueue", "取到任务 task [ " + downloadTaskRunnable.getTaskInfo() + " ]");
        }
        return downloadTaskRunnable;
    }

    /**
     * A null runnable is ignored. The status is written to the runnable's task info, which the
     * count methods and nextTask read.
     */
    public synchronized void setTaskStatus(DownloadTaskRunnable taskRunnable, DownloadStatus downloadStatus) {
        if (!PatchProxy.proxy(new Object[]{taskRunnable, downloadStatus}, this, changeQuickRedirect, false, 10791, new Class[]{DownloadTaskRunnable.class, DownloadStatus.class}, Void.TYPE).isSupported && taskRunnable != null) {
            taskRunnable.getTaskInfo().setStatus(downloadStatus);
        }
    }
}
