/*
 * Base class for one entry step, tracking its status from INIT through RUNNING to SUCCESS or FAIL
 * and reporting each change to one TaskListener. Subclasses implement executeTask and call
 * taskStart before taskSuccess or taskError; in QA or debug builds, ending a task that is not
 * RUNNING throws. Both ending methods set the status and call cleanTask on the calling thread.
 * They then post the listener callback to the main looper, so listeners run on the main thread
 * even when a task ends on a background thread.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.AppContext2;
import com.baidu.media.DownloadEvent;
import com.baidu.media.TaskInfo;
import com.baidu.media.LiveLogDownloadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class EntryTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callbacks are posted to the main thread, and each is dropped if no listener is set at the
     * moment the posted runnable runs.
     */
    public interface TaskListener {
        void onStart(EntryTask task);

        void onSuccess(EntryTask task);

        void onFail(EntryTask task, String msg);
    }

    public enum TaskStatus {
        INIT,
        RUNNING,
        SUCCESS,
        FAIL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    protected static final String TAG = "MixEntryTask";

    private TaskStatus status = TaskStatus.INIT;
    private boolean isExecutable;//是否需要执行任务标志位

    private TaskListener listener;

    /****************************************************
     * 构造器
     ****************************************************/
    public EntryTask(boolean isExecutable) {
        this.isExecutable = isExecutable;
    }

    /****************************************************
     * 公开方法
     ****************************************************/
    public boolean isExecutable() {
        return isExecutable;
    }

    /**
     * 任务是否执行中,执行中的状态包括：RUNNING, SUCCESS, FAIL
     */
    public boolean isTaskRunning() {
        // INIT is the only not-running state, so this stays true after the task has succeeded or
        // failed.
        return status != TaskStatus.INIT;
    }

    /**
     * 任务是否已执行成功
     */
    public boolean isTaskSuccess() {
        return status == TaskStatus.SUCCESS;
    }

    /**
     * 执行任务
     */
    public abstract void executeTask();

    /**
     * Only turns the flag on: false followed by setExecutable(true) gives true, and a later
     * setExecutable(false) leaves it true.
     */
    public void setExecutable(boolean executable) {
        if (!isExecutable) {
            isExecutable = executable;
        }
    }

    public void setTaskListener(TaskListener listener) {
        this.listener = listener;
    }

    public abstract void cleanTask();

    public final void taskError(final String msg) {
        // When the Robust redirect reports isSupported, its implementation has run and the status,
        // cleanup and listener steps here are skipped.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 77114, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Outside QA and debug builds the check is skipped, and the task moves to FAIL from any
        // status, including INIT.
        if (status != TaskStatus.RUNNING && AppContext2.isQaOrDebug()) {
            throw new RuntimeException("没有执行任务开启方法taskStart");
        }
        LiveLogDownloadTask.INSTANCE.getLogger().d("AiTaskManager taskError task = " + getClass().getSimpleName() + ", msg = " + msg);
        status = TaskStatus.FAIL;
        // cleanTask runs synchronously before onFail is posted, so cleanup is done before the
        // listener hears of the failure.
        cleanTask();
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77118, new Class[0], Void.TYPE).isSupported || EntryTask.this.listener == null) {
                    return;
                }
                EntryTask.this.listener.onFail(EntryTask.this, msg);
            }
        });
    }

    public final void taskStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The status changes at once on the calling thread, while onStart is delivered later on
        // the main thread.
        status = TaskStatus.RUNNING;
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77116, new Class[0], Void.TYPE).isSupported || EntryTask.this.listener == null) {
                    return;
                }
                EntryTask.this.listener.onStart(EntryTask.this);
            }
        });
    }

    public final void taskSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (status != TaskStatus.RUNNING && AppContext2.isQaOrDebug()) {
            throw new RuntimeException("没有执行任务开启方法taskStart");
        }
        LiveLogDownloadTask.INSTANCE.getLogger().d("AiTaskManager taskSuccess task = " + getClass().getSimpleName());
        status = TaskStatus.SUCCESS;
        // As in taskError, cleanup finishes before onSuccess is posted.
        cleanTask();
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77117, new Class[0], Void.TYPE).isSupported || EntryTask.this.listener == null) {
                    return;
                }
                EntryTask.this.listener.onSuccess(EntryTask.this);
            }
        });
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77115, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "{" + getClass().getSimpleName() + ", isExecutable=" + this.isExecutable + ", status=" + this.status + "}";
    }

    /**
     * Field initializers run before the constructor body, so the handler exists from construction
     * despite being declared last; because it is bound to the main looper, callers need no looper
     * of their own.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void notifyDownloadStatus(DownloadEvent downloadEvent, TaskInfo taskInfo);
}
