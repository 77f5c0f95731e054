/*
 * Runs a download service on top of DownloadManager5, TaskStrategy and DownloadThreadPool, and
 * tracks its life with two flags. start clears stopped, sets running, lazily builds the task
 * manager and scheduler, initialises the pool and submits work to idle threads. resume does the
 * same without touching running, and pause only stops the current tasks. stopService releases the
 * pool, listeners and managers and sets stopped. After that, addTasks, addPriorityTask and
 * registerListener refuse work until start or resume runs. Task lists are returned only while
 * running is true.
 */
package com.baidu.media;

import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.service.DownLoadService;

import java.util.ArrayList;
import java.util.List;

public class TaskDownloadService implements DownloadService2 {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Built together with the task manager by ensureInitialized and registered with
     * DownloadListenerHub; it answers priority requests.
     */
    private TaskStrategy scheduler;

    private DownloadManager5 taskManager;

    /**
     * Single dispatcher wrapping the registered DownloadCallback5; created on the first
     * registerListener and released by releaseResources.
     */
    private DownloadDispatcher listenerHolder;

    public static final TaggedLogger logger = new TaggedLogger("ERLog_down_log", true);


    /**
     * Both flags are volatile, so calls from different threads see changes without locking;
     * stopped blocks new work, and running gates getTasks and isLive.
     */
    private volatile boolean stopped = false; // 服务是否已停止
    private volatile boolean running = false; // 服务是否运行


    /**
     * Teardown runs in order: stop the running tasks, shut down the shared manager, drop the hub
     * listeners, then release the dispatcher, scheduler and task manager and set them to null so
     * ensureInitialized can rebuild them. Any exception is logged and ends the teardown at that
     * step, leaving the flags unchanged.
     */
    private void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            stopTasks();
            DownloadManager2.getInstance().shutdown();
            DownloadListenerHub.getInstance().removeAllListeners();
            if (listenerHolder != null) {
                listenerHolder.stopTask();
                listenerHolder.release();
                listenerHolder = null;
            }
            if (scheduler != null) {
                scheduler.release();
                scheduler = null;
            }
            if (taskManager != null) {
                taskManager.release();
                taskManager = null;
            }
            DownLoadService.stop();
            stopped = true;
            running = false;
        } catch (Exception e) {
            logger.error("downService", "release error " + Log.getStackTraceString(e));
        }
    }

    /**
     * Resets DownloadProgress and releases DownloadThreadPool; exceptions are logged rather than
     * thrown to the caller.
     */
    private void stopTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (taskManager != null) {
                taskManager.startAll();
            }
            DownloadProgress.reset();
            DownloadThreadPool.release();
        } catch (Exception e) {
            logger.error("downService", "stop error " + Log.getStackTraceString(e));
        }
    }


    /**
     * Builds each object only while it is null, and registers the scheduler with the hub only when
     * it is created, so repeated calls reuse the existing instances.
     */
    private void ensureInitialized() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (taskManager == null) {
            taskManager = new DownloadManager5();
        }
        if (scheduler == null) {
            scheduler = new TaskStrategy(taskManager, this);
            DownloadListenerHub.getInstance().addListener(scheduler);
        }
    }

    @Override
    public void resume() {
        // Unlike start, this leaves running unchanged, so after stopService the service still
        // reports itself not live and getTasks keeps returning an empty list until start is
        // called.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25261, new Class[0], Void.TYPE).isSupported) {
            logger.error("downService", "恢复服务 ");
            stopped = false;
            ensureInitialized();
            DownloadThreadPool.init();
            logger.error("downService", "\n------------------ 恢复服务，线程数量 [ " + DownloadManager2.getInstance().getThreadCount() + " ] 空闲线程 [ " + DownloadThreadPool.getIdleCount() + " ] ------------------ ");
            DownloadThreadPool.submitIdleTasks(taskManager);
        }
    }

    @Override
    public void pause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25260, new Class[0], Void.TYPE).isSupported) {
            logger.error("downService", "暂停服务 ");
            stopTasks();
        }
    }

    @Override
    public DownloadManager2 getDownloadManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25258, new Class[0], DownloadManager2.class);
        if (proxy.isSupported) {
            return (DownloadManager2) proxy.result;
        }
        return DownloadManager2.getInstance();
    }


    @Override
    public void cancelTask(long totalSize) {
        // Ignored when the task manager has not been created yet.
        if (!PatchProxy.proxy(new Object[]{new Long(totalSize)}, this, changeQuickRedirect, false, 25266, new Class[]{Long.TYPE}, Void.TYPE).isSupported && taskManager != null) {
            taskManager.setTotalSize(totalSize);
        }
    }

    @Override
    public boolean isLive() {
        return running;
    }

    @Override
    public List<DownloadTaskInfo> getTasks() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25268, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns a new empty list rather than null when the service is not running or not
        // initialised, so callers can iterate without checks.
        if (!running) {
            logger.error("downService", "服务已经结束，getTask is null");
            return new ArrayList();
        } else if (taskManager == null) {
            logger.error("downService", "服务未初始化，getTask is null");
            return new ArrayList();
        } else {
            return taskManager.getTaskInfos();
        }
    }

    @Override
    public boolean addPriorityTask(String taskId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 25264, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (stopped) {
            logger.error("downService", "服务已经结束，不再支持优先下载");
            return false;
        }
        // Builds the scheduler on demand, so a priority request made before start still reaches
        // it.
        ensureInitialized();
        return scheduler.prioritizeTask(taskId);
    }

    @Override
    public void addTasks(@NonNull List<DownloadTaskInfo> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 25267, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (stopped) {
                logger.error("downService", "服务已经结束，不再接受新的任务");
                return;
            }
            logger.error("downService", "添加任务 size [ " + list.size() + " ] taskInfo [ " + list + " ]");
            ensureInitialized();
            // Tasks are queued in the manager; they are submitted at once only when the pool
            // reports an idle thread.
            taskManager.addTasks(list);
            if (DownloadThreadPool.hasIdleThread()) {
                logger.error("downService", "添加任务 ,有空闲线程，直接添加");
                DownloadThreadPool.submitIdleTasks(taskManager);
            }
        }
    }

    @Override
    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25259, new Class[0], Void.TYPE).isSupported) {
            logger.error("downService", "开启服务 ");
            stopped = false;
            // Only start sets running to true; stopped is cleared first so a service restarted
            // after stopService accepts tasks again.
            running = true;
            ensureInitialized();
            DownloadThreadPool.init();
            logger.error("downService", "\n------------------ 开启服务，线程数量 [ " + DownloadManager2.getInstance().getThreadCount() + " ] 空闲线程 [ " + DownloadThreadPool.getIdleCount() + " ] ------------------ ");
            // Hands queued tasks to idle pool threads right after the pool is initialised.
            DownloadThreadPool.submitIdleTasks(taskManager);
        }
    }


    @Override
    public void stopService() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25262, new Class[0], Void.TYPE).isSupported) {
            logger.error("downService", "彻底停止服务 ");
            releaseResources();
        }
    }

    @Override
    public void registerListener(DownloadCallback5 downloadCallback5) {
        if (!PatchProxy.proxy(new Object[]{downloadCallback5}, this, changeQuickRedirect, false, 25263, new Class[]{DownloadCallback5.class}, Void.TYPE).isSupported) {
            if (stopped) {
                logger.error("downService", "服务已经结束，不再接受注册监听");
                return;
            }
            // The dispatcher is created and placed first in the hub only once; later registrations
            // only swap the callback it forwards to.
            if (listenerHolder == null) {
                listenerHolder = new DownloadDispatcher(downloadCallback5);
                DownloadListenerHub.getInstance().addListenerFirst(listenerHolder);
            }
            listenerHolder.setListener(downloadCallback5);
        }
    }
}
