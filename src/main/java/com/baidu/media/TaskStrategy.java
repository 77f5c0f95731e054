/*
 * A download listener that decides what follows each task event. Completion, pause and onTaskRetry
 * each schedule idle tasks 30 ms later on the main thread. Download and unzip failures either
 * pause the whole service, move on to other tasks, or resubmit the same task, depending on
 * DownloadSettings and the task's TaskInfo. onNetworkChanged stops the service after 300 ms when
 * auto release is enabled. prioritizeTask moves a task to the head of the queue. release removes
 * pending callbacks and clears the handler, queue and service fields.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import com.syronix.down.control.task.TaskRunnable;

/**
 * 负责任务的一些策略,
 * 根据不同的情况选择不同的处理逻辑
 *
 */
public class TaskStrategy extends EmptyDownloadListener {

    /**
     * Bound to the main looper, so every delayed step runs on the UI thread whatever thread the
     * callback arrived on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DownloadManager5 taskQueue;
    private TaskDownloadService downloadService;

    public TaskStrategy(DownloadManager5 queue, TaskDownloadService service) {
        taskQueue = queue;
        downloadService = service;
    }

    //延时后开始下一个任务
    private void scheduleNextTask(final String reason) {
        // The reason string is only logged. After 30 ms, submitIdleTasks is handed the taskQueue
        // field as it stands at run time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskDownloadService.logger.e("down_TaskStrategy", "" + reason);
                DownloadThreadPool.submitIdleTasks(taskQueue);
            }
        }, 30);
    }


    /**
     * 任务暂停
     */
    @Override
    public void onTaskPaused(TaskRunnable task) {
        TaskDownloadService.logger.e("down_TaskStrategy", "任务取消成功 task [ " + task.getTaskInfo() + " ]");
        // A paused task leads to the same 30 ms rescheduling as a finished one.
        scheduleNextTask("任务取消， 开始继续取任务");
    }

    @Override
    public void onNetworkChanged(boolean isConnect) {
        // isConnect is never read, so every call takes the same path.
        TaskDownloadService.logger.e("down_TaskStrategy", "------------- 所有资源下载成功 -------------");

        //如果不需要自动释放资源则直接返回
        if (!DownloadSettings.getInstance().isAutoReleaseEnabled()) {
            TaskDownloadService.logger.e("down_TaskStrategy", "不自动释放资源");
            return;
        }

        //延时300毫秒后停止服务
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (downloadService != null) {
                    downloadService.stopService();
                }

                TaskDownloadService.logger.e("down_TaskStrategy",
                        "------------------ 所有资源下载成功， 自动 release ------------------ ");

            }
        }, 300);

    }

    /**
     * 下载失败
     *
     * @param task    任务
     * @param ex      e 异常信息
     */
    @Override
    public void onTaskError(TaskRunnable task, Exception ex) {
        TaskDownloadService.logger.e("down_TaskStrategy", "下载失败 " + ex + " task [ " + task.getTaskInfo() + " ]");
        //根据自动重试策略，使用不同的处理逻辑
        TaskInfo info = task.getTaskInfo();

        //如果下载失败，直接停止所有的任务
        if (DownloadSettings.getInstance().isStopAllOnError()) {
            TaskDownloadService.logger.e("down_TaskStrategy", "下载失败，直接停止所有的任务");
            downloadService.pause();
        } else if (info.isDownErrorExceeded()) {
            //下载失败切换任意一个任务
            scheduleNextTask("继续开始 ，取其他任务");
        } else {
            if (DownloadThreadPool.submitTask(task, taskQueue)) {
                TaskDownloadService.logger.e("down_TaskStrategy", "下载失败，再下一次  TaskNum [ " + task.getTaskInfo().getTaskNum() + " ]");
            }
        }
        TaskDownloadService.logger.e("down_TaskStrategy", "\n");
    }

    /**
     * 解压失败
     *
     * @param task 任务
     */
    @Override
    public void onTaskFailed(TaskRunnable task, Exception ex) {
        TaskDownloadService.logger.e("down_TaskStrategy", "解压失败 " + ex + " task [ " + task.getTaskInfo() + " ]");
        //根据自动重试策略，使用不同的处理逻辑
        TaskInfo info = task.getTaskInfo();

        //如果解压失败，直接停止所有的任务
        if (DownloadSettings.getInstance().isStopAllOnUnzipError()) {
            TaskDownloadService.logger.e("down_TaskStrategy", "解压失败，直接停止所有的任务");
            downloadService.pause();
        } else if (info.isLargeFile()) {
            scheduleNextTask("继续开始 ，取其他任务 ");
        } else {
            if (DownloadThreadPool.submitTask(task, taskQueue)) {
                TaskDownloadService.logger.e("down_TaskStrategy", "解压失败，再下一次  TaskNum [ " + task.getTaskInfo().getTaskNum() + " ]");
            }
        }

        TaskDownloadService.logger.e("down_TaskStrategy", "\n");

    }

    /**
     * 单个任务完成，开始取下一个任务
     */
    @Override
    public void onTaskComplete(TaskRunnable task) {
        TaskDownloadService.logger.e("down_TaskStrategy", "unZipSuccess 任务完成 task [ " + task.getTaskInfo() + " ] ");

        scheduleNextTask("任务完成， 开始继续取任务 ");
    }

    /**
     * Removes every pending post, including scheduled next-task runs and a pending service stop,
     * then nulls the handler, queue and service.
     */
    public void release() {
        TaskDownloadService.logger.e("down_TaskStrategy", "release");
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        taskQueue = null;
        downloadService = null;
    }


    /**
     * 下载成功
     *
     * @param task 任务
     */
    @Override
    public void onTaskRetry(TaskRunnable task) {
        TaskDownloadService.logger.e("down_TaskStrategy", "onDownSuccess任务完成 task [ " + task.getTaskInfo() + " ]");
        scheduleNextTask("任务完成， 开始继续取任务 ");
    }

    //优先下载指定的任务
    public boolean prioritizeTask(String key) {
        // Returns false only when no task matches the key. A task already downloading still
        // returns true without any change.
        TaskRunnable task = taskQueue.getTaskByKey(key);
        if (task == null) {
            TaskDownloadService.logger.e("down_TaskStrategy", "优先下载该任务 fileName [ " + key + " ] 任务查找失败");
            return false;
        }

        TaskDownloadService.logger.e("down_TaskStrategy", "优先下载该任务 fileName [ " + key + " ] task [ " + task.getTaskInfo() + " ]");
        TaskInfo info = task.getTaskInfo();

        //正在下载的任务
        if (info.getStatus() == TaskState.DOWNING) {
            TaskDownloadService.logger.e("down_TaskStrategy", "优先下载该任务, 下载中, 不处理  taskNum [ " + info.getTaskNum() + " ]");
        } else {
            TaskDownloadService.logger.e("down_TaskStrategy", "优先下载该任务, 没有下载, 优先下载 taskNum [ " + info.getTaskNum() + " ]");
            // Both retry counters are reset so earlier failures do not send this task down the
            // skip paths in onTaskError or onTaskFailed. Its priority is set to 2.
            info.setUnZipErrorRetryTimes(0);
            info.setDownErrorRetryTimes(0);
            info.setPriority(2);

            // The task is marked NORMAL and inserted at index 0, so it is the next one taken from
            // the queue.
            taskQueue.updateTaskStatus(task, TaskState.NORMAL);
            taskQueue.addTask(0, task);

            //可以下载直接下载， 有下载时取移除最后一个下载的任务
            if (DownloadThreadPool.hasIdleThread()) {
                TaskDownloadService.logger.e("down_TaskStrategy", "优先下载该任务 ,有空闲线程，直接下载 taskNum [ " + info.getTaskNum() + " ]");
                DownloadThreadPool.submitTask(task, taskQueue);
            } else {
                TaskRunnable lastTask = DownloadThreadPool.getLastTask();
                if (lastTask != null) {
                    TaskDownloadService.logger.e("down_TaskStrategy", "优先下载该任务 ,但没有空闲线程，取消下载一个 task [ "
                            + lastTask.getTaskInfo() + " ]");
                    lastTask.pause();
                }
            }
        }

        return true;
    }
}
