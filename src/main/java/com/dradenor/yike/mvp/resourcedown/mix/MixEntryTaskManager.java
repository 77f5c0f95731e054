/*
 * Coordinates a list of entry tasks and tells one listener when they have all succeeded or when
 * any one fails. The constructor attaches a shared inner listener to every task. Download events
 * come in through notifyDownloadStatus, which either forwards them to each task or, on OnComplete,
 * makes every task executable. continueExecute then starts whatever tasks can run. Completion is
 * checked after each task success and after each continueExecute pass, and onDone is called on
 * every check that finds all tasks successful. release detaches the listener, cleans and drops the
 * tasks, and forgets the callback.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.TaskInfo;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.DownloadEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MixEntryTaskManager {
    private static final String TAG = "MixEntryTaskManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor and cleared by release. Both the inner listener and continueExecute
     * read it at call time.
     */
    private TaskManagerListener callback;
    /**
     * One listener instance is shared by all tasks. It reads callback when it fires, so it stops
     * reporting once release has set callback to null.
     */
    private EntryTask.TaskListener listener = new EntryTask.TaskListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart(EntryTask task) {
            MixDownloadPresenterV2.L.e(MixEntryTaskManager.TAG, "onStart，任务开始 task = " + task);
        }

        // Each success rechecks the whole list, so onDone follows a success only when no other
        // task is still unsuccessful.
        public void onSuccess(EntryTask task) {
            if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 77241, new Class[]{EntryTask.class}, Void.TYPE).isSupported) {
                MixDownloadPresenterV2.L.e(MixEntryTaskManager.TAG, "onFinish，任务完成 task = " + task);
                if (MixEntryTaskManager.this.isAllFinished()) {
                    MixDownloadPresenterV2.L.e(MixEntryTaskManager.TAG, "onFinish，检查所有任务，执行完成");
                    if (MixEntryTaskManager.this.callback != null) {
                        TaskManagerListener currentCallback = MixEntryTaskManager.this.callback;
                        if (currentCallback != null) {
                            currentCallback.onDone();
                        }
                    }
                }
            }
        }

        // A single failure is passed on right away. The other tasks are left as they are, and
        // isAllFinished stays false until that task reports success.
        public void onFail(EntryTask task, String msg) {
            if (!PatchProxy.proxy(new Object[]{task, msg}, this, changeQuickRedirect, false, 77242, new Class[]{EntryTask.class, String.class}, Void.TYPE).isSupported) {
                MixDownloadPresenterV2.L.e(MixEntryTaskManager.TAG, "onFail，任务失败 task = " + task);
                if (MixEntryTaskManager.this.callback != null) {
                    TaskManagerListener currentCallback = MixEntryTaskManager.this.callback;
                    if (currentCallback != null) {
                        currentCallback.onFail(task, msg);
                    }
                }
            }
        }
    };
    /**
     * Held by reference, so release clearing it also empties the list the caller passed in.
     */
    private List<EntryTask> taskList;

    public interface TaskManagerListener {
        void onDone();

        void onFail(EntryTask entryTask, String str);
    }

    /**
     * Every task gets the shared listener here, before any execution starts. Tasks are not run
     * until an event or continueExecute arrives.
     */
    public MixEntryTaskManager(List<EntryTask> taskList, TaskManagerListener callback) {
        this.taskList = taskList;
        this.callback = callback;
        for (EntryTask task : taskList) {
            task.setTaskListener(this.listener);
        }
    }

    /**
     * Returns true only when every task reports success. An empty list gives true, so
     * continueExecute on an emptied manager finds it finished.
     */
    public boolean isAllFinished() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77239, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        for (EntryTask entryTask : this.taskList) {
            if (!entryTask.isTaskSuccess()) {
                return false;
            }
        }
        return true;
    }

    public void continueExecute() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77237, new Class[0], Void.TYPE).isSupported) {
            MixDownloadPresenterV2.L.e(TAG, "continueExecute 执行");
            for (EntryTask entryTask : this.taskList) {
                // Running tasks are skipped, so a repeat pass does not start them twice. A task
                // that is neither running nor executable waits for a later event.
                if (!entryTask.isTaskRunning() && entryTask.isExecutable()) {
                    MixDownloadPresenterV2.L.e(TAG, "continueExecute，执行task = " + entryTask);
                    entryTask.executeTask();
                }
            }
            // This check runs after every pass, so repeated events after all tasks succeed call
            // onDone again each time while a callback is set.
            if (isAllFinished()) {
                MixDownloadPresenterV2.L.e(TAG, "continueExecute，检查所有任务，执行完成");
                TaskManagerListener taskManagerListener = this.callback;
                if (taskManagerListener != null) {
                    taskManagerListener.onDone();
                }
            }
        }
    }

    public void notifyDownloadStatus(DownloadEvent event, TaskInfo taskInfo) {
        if (!PatchProxy.proxy(new Object[]{event, taskInfo}, this, changeQuickRedirect, false, 77240, new Class[]{DownloadEvent.class, TaskInfo.class}, Void.TYPE).isSupported) {
            MixDownloadPresenterV2.L.e(TAG, "notifyDownloadStatus，notification = " + event + ", 下载task = " + taskInfo);
            // OnComplete is not forwarded to the tasks. Instead each task is made executable,
            // whatever it was waiting for, and the pass below starts any that are not already
            // running.
            if (event == DownloadEvent.OnComplete) {
                MixDownloadPresenterV2.L.e(TAG, "notifyDownloadStatus，强制所有任务开始执行");
                for (EntryTask entryTask : this.taskList) {
                    entryTask.setExecutable(true);
                }
                continueExecute();
                return;
            }
            // Each task receives the event before the pass below, so any change it makes to its
            // own state is seen when isExecutable is checked.
            for (EntryTask entryTask2 : this.taskList) {
                entryTask2.notifyDownloadStatus(event, taskInfo);
            }
            continueExecute();
        }
    }

    /**
     * The listener is removed from all tasks before cleanTask, so a task that finishes or fails
     * during cleanup does not reach the manager.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77238, new Class[0], Void.TYPE).isSupported) {
            for (EntryTask entryTask : this.taskList) {
                entryTask.setTaskListener(null);
            }
            for (EntryTask entryTask2 : this.taskList) {
                entryTask2.cleanTask();
            }
            // After this the list is empty and callback is null. A later event runs no tasks, and
            // isAllFinished returns true but finds no callback to call.
            this.taskList.clear();
            this.callback = null;
        }
    }
}
