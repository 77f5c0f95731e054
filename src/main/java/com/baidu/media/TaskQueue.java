/*
 * Keeps an ordered list of download TaskRunnables guarded by one monitor; every public method is
 * synchronized, so adds, counts, scans and moves on one queue never interleave. Tasks enter
 * through addTask or the bulk adders, which reject duplicates and put priority-2 tasks at the
 * head. pollNextTask scans from the head for the first usable task and corrects statuses as it
 * goes, without removing anything. cancelAll releases every task and drops the list, which the
 * insert path later rebuilds.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.syronix.down.control.task.TaskRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TaskQueue {

    /** 任务队列 */
    private LinkedList<TaskRunnable> tasks = new LinkedList<>();

    /**
     * 添加任务
     */
    public synchronized boolean addTask(TaskRunnable task) {
        if (task == null) {
            return false;
        }

        // Duplicates are found by TaskInfo.equals against each queued task's info, so a second
        // runnable for an equal TaskInfo is refused and false is returned.
        if (containsTask(task.getTaskInfo())) {
            Logger9.logger.e("TaskQueue", "任务已存在, 不添加 taskNum [ " + task.getTaskInfo().getTaskNum() + " ] ");
            return false;
        }

        // A priority-2 task is inserted at index 0, ahead of earlier tasks, while any other
        // priority is appended; e.g. with [A,B] queued, a priority-2 C gives [C,A,B].
        if (task.getTaskInfo().getPriority() == 2) {
            insertTask(task, 0);
        } else {
            insertTask(task, -1);
        }
        return true;
    }

    /**
     * 增加任务
     */
    private synchronized void insertTask(TaskRunnable task, int index) {
        // Rebuilds the list that cancelAll set to null, so adding works again after a cancel.
        if (tasks == null) {
            tasks = new LinkedList<>();
        }

        // A negative index means append; addTask passes only 0 or -1.
        if (index < 0) {
            tasks.add(task);
        } else {
          tasks.add(index, task);
        }
    }


    /**
     * 清空
     */
    public synchronized void cancelAll() {
        if (tasks != null && tasks.size() > 0) {
            for (TaskRunnable task : tasks) {
                // Each task is released before the list is cleared, so no queued runnable is
                // dropped without release.
                task.release();
            }

            tasks.clear();
            // Setting null instead of keeping an empty list is why readers test for null; on an
            // already empty list nothing is released and the list is kept.
            tasks = null;
        }
    }

    /**
     * Despite its name this method only pauses the queued tasks; it leaves the list itself
     * unchanged.
     */
    public synchronized void startAll() {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        // Reached only from the service's stopTasks (DownloadManager4.startAll: "stop downloading" on a lost
        // network or a failed task), so each task stops here; restarting them made a failed download start
        // every task again, without end.
        for (TaskRunnable task : tasks) {
          task.pause();
        }
    }


    /**
     * 添加任务
     */
    public synchronized void addTasks(List<TaskInfo> list, DownloadManager5 manager) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Wraps every TaskInfo in a new TaskRunnable bound to the manager, then adds them through
        // addTask, so the duplicate and priority rules apply to each task.
        List<TaskRunnable> arrays = new ArrayList<>();
        for (TaskInfo task : list) {
          arrays.add(new TaskRunnable(task, manager));
        }

        addAllTasks(arrays);
    }

    /**
     * 添加任务
     */
    public synchronized void addAllTasks(List<TaskRunnable> list) {

        if (list == null || list.isEmpty()) {
            return;
        }

        // The result of addTask is ignored, so duplicates and null entries are skipped without
        // notice.
        for (TaskRunnable task : list) {
            addTask(task);
        }
    }


    /**
     * 统计已完成的任务
     */
    public synchronized int countCompleted() {
        int count = 0;
        if (tasks == null) {
            return count;
        }

        if (tasks.size() > 0) {
            for (TaskRunnable task : tasks) {
                // Only COMPLETE counts here; DOWNED tasks are counted by countDownloaded.
                if (task.getTaskInfo().getStatus() == TaskState.COMPLETE) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 统计已下载的任务
     */
    public synchronized int countDownloaded() {
        int count = 0;
        if (tasks == null) {
            return count;
        }

        if (tasks.size() > 0) {
            for (TaskRunnable task : tasks) {
                TaskInfo info = task.getTaskInfo();
                // A COMPLETE task also counts as downloaded, so for the same queue state this is
                // never below countCompleted.
                if (info.getStatus() == TaskState.DOWNED || info.getStatus() == TaskState.COMPLETE) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * 统计有效任务
     */
    public synchronized int countActive() {
        int count = 0;
        if (tasks == null) {
            return count;
        }

        if (tasks.size() > 0) {
            for (TaskRunnable task : tasks) {
                TaskInfo info = task.getTaskInfo();
                // Every status except these three counts as active, including NORMAL and COMPLETE;
                // e.g. [NORMAL, EXPIRED, COMPLETE] gives 2.
                if (info.getStatus() == TaskState.EXPIRED
                        || info.getStatus() == TaskState.DOWN_FAIL
                        || info.getStatus() == TaskState.UNZIP_FAIL) {
                    continue;
                }
                count++;
            }
        }
        return count;
    }

    public synchronized TaskRunnable findTask(String taskNumber) {
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }

        // Returns the first task in queue order whose file name equals the argument by
        // TextUtils.equals; tasks with no info are skipped, and null is returned when nothing
        // matches.
        for (TaskRunnable task : tasks) {
            TaskInfo taskInfo = task.getTaskInfo();
            if (taskInfo == null) {
              continue;
            }

            if (TextUtils.equals(taskInfo.getFileName(), taskNumber)) {
              return task;
            }
        }

        return null;
    }

    /**
     * 获取数据
     */
    public synchronized LinkedList<TaskRunnable> getTasks() {
        // Returns a new list that holds the same task objects, so a caller can iterate or change
        // it without holding the lock; the tasks themselves stay shared.
        LinkedList<TaskRunnable> array = new LinkedList<>();
        if (tasks != null && !tasks.isEmpty()) {
            array.addAll(tasks);
        }

        return array;
    }

    /**
     * 是否包含任务
     */
    public synchronized boolean containsTask(TaskInfo task) {
        if (task == null) {
            return false;
        }

        // The null check guards the loop below against a list dropped by cancelAll.
        if (tasks == null || isQueueEmpty()) {
            return false;
        }

        for (TaskRunnable task2 : tasks) {
            // What counts as a duplicate depends entirely on TaskInfo's equals.
            if (task2.getTaskInfo().equals(task)) {
                return true;
            }
        }

        return false;
    }


    public synchronized boolean moveTask(int i, TaskRunnable task) {
        if (task == null) {
            return false;
        }

        TaskInfo taskInfo = task.getTaskInfo();
        if (taskInfo == null) {
            return false;
        }

        if (tasks != null && !tasks.isEmpty()) {
            // The index must name an existing slot from 0 to size-1; otherwise false is returned
            // and nothing moves.
            if (i < 0 || i >= tasks.size()) {
                Logger9.logger.e("TaskQueue", "moveTask index 不合法 "
                        + " index [ " + i + " ] "
                        + " task [ " + taskInfo + " ]");
                return false;
            }

            TaskRunnable task1 = tasks.get(i);
            // The task is already at that index, so nothing changes and true is returned.
            if (task.equals(task1)) {
                Logger9.logger.e("TaskQueue", "moveTask index 相等 "
                        + " index [ " + i + " ] "
                        + " task [ " + taskInfo + " ]");
                return true;
            }

            // On [A,B,C], moveTask(0, C) removes C and then inserts it at 0, giving [C,A,B]; a
            // task that is not yet queued is inserted without a removal, so the list grows.
            if (tasks.contains(task)) {
                Logger9.logger.e("TaskQueue", "moveTask 包含任务，先移除再添加 "
                        + " index [ " + i + " ] "
                        + " task [ " + taskInfo + " ]");
                tasks.remove(task);
                tasks.add(i, task);
            } else {
                Logger9.logger.e("TaskQueue", "moveTask 不包含任务，直接添加 "
                        + " index [ " + i + " ] "
                        + " task [ " + taskInfo + " ]");
                tasks.add(i, task);
            }
        }

        return true;
    }

    /**
     * Set任务状态
     */
    public synchronized void setStatus(TaskRunnable task, TaskState status) {
        if (task == null) {
            return;
        }

        // Writes the status straight onto the task's info; the task need not be in this queue.
        task.getTaskInfo().setStatus(status);
    }

    public synchronized boolean isQueueEmpty() {
        // A null list counts as empty, so callers need not tell a cancelled queue from an empty
        // one.
        if (tasks == null) {
            return true;
        }

        return tasks.isEmpty();
    }

    /**
     * 取出一个任务后，并不从队列中删除
     */
    public synchronized TaskRunnable pollNextTask() {
        if (tasks == null) {
            return null;
        }

        TaskRunnable theTask = null;
        // The scan runs from the head, so priority-2 tasks inserted at index 0 are checked first,
        // and it changes the status of the tasks it passes.
        if (tasks.size() > 0) {
            for (TaskRunnable task : tasks) {
                TaskInfo info = task.getTaskInfo();
                // A COMPLETE task whose file at getDownPath is gone is reset to NORMAL, so this
                // same pass can pick it.
                if (info.getStatus() == TaskState.COMPLETE && !new File(info.getDownPath()).exists()) {
                    Logger9.logger.e("TaskQueue", "已完成任务，但是文件不存在， taskNum [ "
                            + info.getTaskNum() + " ] 更新为 normal ");
                    info.setStatus(TaskState.NORMAL);
                }

                // Any task that is still not normal after that repair, such as COMPLETE with its
                // file present, is skipped.
                if (!info.isStatusNormal()) {
                    continue;
                }

                // This check and the next two give the task a final status and move on, so
                // countActive stops counting it.
                if (info.isTimeout()) {
                    Logger9.logger.e("TaskQueue", "普通任务，但是过期，"
                            + " taskNum [ " + info.getTaskNum() + " ] 取下一个");
                    info.setStatus(TaskState.EXPIRED);
                    continue;
                }

                if (info.isDownErrorExceeded()) {
                    Logger9.logger.e("TaskQueue", "普通任务，但是一直下载失败，"
                            + " taskNum [ " + info.getTaskNum() + " ] 取下一个");
                    info.setStatus(TaskState.DOWN_FAIL);
                    continue;
                }

                if (info.isLargeFile()) {
                    Logger9.logger.e("TaskQueue", "普通任务，但是一直解压失败，"
                            + " taskNum [ " + info.getTaskNum() + " ] "
                            + " 取下一个");
                    info.setStatus(TaskState.UNZIP_FAIL);
                    continue;
                }

                // The first task that passes every check is returned but stays in the queue;
                // unless the caller changes its status, the next call may return it again.
                theTask = task;
                break;
            }
        }

        if (theTask == null) {
            Logger9.logger.e("TaskQueue", "没有任务了");
        } else {
            Logger9.logger.e("TaskQueue", "取到任务 task [ " + theTask.getTaskInfo() + " ]");
        }
        return theTask;
    }

}
